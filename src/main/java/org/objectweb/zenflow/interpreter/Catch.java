package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;

/** Handles the fault the fault handler chose it for. */
public class Catch extends Interpreter
{
  private CCatch thecatch;

  public Catch(CCatch the_catch)
  {
    thecatch = the_catch;
  }

  /** The catch's fault variable receives the value of the variable the fault was thrown with. */
  public int interpret()
  {
    if (!thecatch.getFaultVariable().equals(CDefineGraphics.NOTDEFINED))
      variables.put(thecatch.getFaultVariable(), variables.get(getFvariable()));
    return runSons(thecatch);
  }
}
