package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CWait;

/**
 * Waits for a number of seconds (for), or until a time given in seconds since 1970 (until).
 * An interruption stops it as a terminate does.
 */
public class Wait extends Interpreter
{
  private CWait wait;

  public Wait(CWait the_wait)
  {
    wait = the_wait;
  }

  public int interpret()
  {
    long time = toLong(wait.getCondition()) * 1000;
    if (!wait.isDefinedFor()) time = time - System.currentTimeMillis();
    try
    {
      if (time > 0) Thread.sleep(time);
    }
    catch (InterruptedException e)
    {
      setFault(false, null, null);
      return -1;
    }
    return 1;
  }
}
