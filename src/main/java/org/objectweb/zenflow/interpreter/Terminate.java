package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CTerminate;

/** Stops the process: a negative result that is not a fault. */
public class Terminate extends Interpreter
{
  public Terminate(CTerminate the_terminate)
  {
  }

  public int interpret()
  {
    setFault(false, null, null);
    return -1;
  }
}
