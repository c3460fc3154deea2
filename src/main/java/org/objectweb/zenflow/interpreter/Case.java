package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CCase;

/** A case of a switch: runs its activity when its condition holds. */
public class Case extends Interpreter
{
  private CCase thecase;

  public Case(CCase the_case)
  {
    thecase = the_case;
  }

  /** Returns 0 when the condition does not hold, so the switch goes on to the next case. */
  public int interpret()
  {
    if (!toBoolean(thecase.getCondition())) return 0;
    return runSons(thecase);
  }
}
