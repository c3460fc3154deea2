package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;

/**
 * Runs the first case whose condition holds, else the otherwise. The cases stand before the
 * otherwise among the children. With no case holding and no otherwise it completes.
 */
public class Switch extends Interpreter
{
  private CSwitchActivity theswitch;

  public Switch(CSwitchActivity the_switch)
  {
    theswitch = the_switch;
  }

  public int interpret()
  {
    int result = 0;
    CGraphObject cases[] = theswitch.getTheListObject();
    for (int i = 0; (cases[i] != null) && (result == 0); i++)
      result = cases[i].getType().isCase() ? runActivity(cases[i]) : runSons((CObjectComplex) cases[i]);
    return (result == 0) ? 1 : result;
  }
}
