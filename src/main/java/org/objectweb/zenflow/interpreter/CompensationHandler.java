package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CCompensationHandler;

/** Runs the activity of a scope's compensation handler. */
public class CompensationHandler extends Interpreter
{
  private CCompensationHandler handler;

  public CompensationHandler(CCompensationHandler the_handler)
  {
    handler = the_handler;
  }

  public int interpret()
  {
    return runSons(handler);
  }
}
