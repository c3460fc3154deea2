package org.objectweb.zenflow.interpreter;

import java.util.Vector;

/**
 * A thread waiting in MessageServer.WaitForMessage: the process, port type and operation of the
 * message it waits for, and the parameters the message must carry (none: any message of them).
 */
public class MessageWaiterInfo extends MessageInfo
{
  /** Set by ReceiveNewMessage when a message for this waiter has arrived */
  boolean m_received = false;

  public MessageWaiterInfo (String process, String portype, String operation, Vector parameters)
  {
    super(process, portype, operation, parameters);
  }
}
