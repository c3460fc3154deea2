package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;

/** Runs the while's activities in order for as long as its condition holds. */
public class While extends Interpreter
{
  private CWhileActivity thewhile;

  public While(CWhileActivity the_while)
  {
    thewhile = the_while;
  }

  public int interpret()
  {
    int result = 1;
    while ((result > 0) && toBoolean(thewhile.getCondition()))
      result = runSons(thewhile);
    return result;
  }
}
