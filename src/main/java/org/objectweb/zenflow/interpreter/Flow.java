package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;

/** Runs the branches of a flow in parallel, one thread each, and waits for all of them. */
public class Flow extends Interpreter
{
  private CFlowActivity flow;

  public Flow(CFlowActivity the_flow)
  {
    flow = the_flow;
  }

  public int interpret()
  {
    CGraphObject branches[] = flow.getTheListObject();
    for (int i = 0; branches[i] != null; i++)
      l_thread.addThread(this, branches[i]);
    return l_thread.waitThreads();
  }
}
