package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;

/**
 * Hands the scope's fault to the first catch with the fault's name, else to the catch-all. With
 * neither, the fault stays and the result is negative.
 */
public class FaultHandler extends Interpreter
{
  private CFaultHandler handler;

  public FaultHandler(CFaultHandler the_handler)
  {
    handler = the_handler;
  }

  public int interpret()
  {
    CGraphObject catches[] = handler.getTheListObject();
    for (int i = 0; catches[i] != null; i++)
      if (catches[i].getType().isCatch() && ((CCatch) catches[i]).getFaultName().equals(getFname()))
        return runActivity(catches[i]);
    if (handler.hasCatchAll() != null)
      return runSons((CObjectComplex) handler.hasCatchAll());
    return -1;
  }
}
