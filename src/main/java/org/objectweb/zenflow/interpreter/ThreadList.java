package org.objectweb.zenflow.interpreter;

import java.util.Enumeration;
import java.util.Vector;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;

/** The threads of a flow's branches, and the lowest result any of them gave. */
public class ThreadList
{
  private Vector l_threads = new Vector();
  private int result = 1;

  /** Starts a thread that runs the branch as a child of the flow's interpreter. */
  public void addThread(final Interpreter flow, final CGraphObject branch)
  {
    Thread thread = new Thread()
    {
      public void run()
      {
        setResult(flow.runActivity(branch));
      }
    };
    l_threads.addElement(thread);
    thread.start();
  }

  private synchronized void setResult(int branchresult)
  {
    if (branchresult < result) result = branchresult;
  }

  /** Waits for every thread; returns 1 when all branches completed, else the lowest result. */
  public int waitThreads()
  {
    Enumeration threads = l_threads.elements();
    try
    {
      while (threads.hasMoreElements())
        ((Thread) threads.nextElement()).join();
    }
    catch (InterruptedException e)
    {
      return -1;
    }
    return result;
  }
}
