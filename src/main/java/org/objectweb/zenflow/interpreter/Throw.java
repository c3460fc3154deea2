package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CThrow;

/** Raises a fault with the throw's fault name and variable. */
public class Throw extends Interpreter
{
  private CThrow thethrow;

  public Throw(CThrow the_throw)
  {
    thethrow = the_throw;
  }

  public int interpret()
  {
    setFault(true, thethrow.getFaultName(), thethrow.getFaultVariable());
    return -1;
  }
}
