package org.objectweb.zenflow.interpreter;

/** An incoming message matches neither the process's definitions nor a waiting thread */
public class NoMessageMatchException extends Exception
{
  public NoMessageMatchException ()
  {
    super();
  }

  public NoMessageMatchException (String reason)
  {
    super(reason);
  }
}
