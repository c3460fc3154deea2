package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;

/**
 * Runs the compensation handlers of the completed scopes with the scope name given, or of all
 * completed scopes when no name is given; the last completed first.
 */
public class Compensate extends Interpreter
{
  private CCompensate compensate;

  public Compensate(CCompensate the_compensate)
  {
    compensate = the_compensate;
  }

  public int interpret()
  {
    int result = 1;
    setCompensate(true);
    for (int i = (l_scope == null) ? -1 : l_scope.length - 1; (i >= 0) && (result > 0); i--)
      if (compensate.getScope().equals(CDefineGraphics.NOTDEFINED) || compensate.getScope().equals(l_scope[i].getName()))
        result = runActivity(l_scope[i]);
    return result;
  }
}
