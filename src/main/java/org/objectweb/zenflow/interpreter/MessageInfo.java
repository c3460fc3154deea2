/*
 * Describes a message by process, port type and operation names plus a Vector of MessageParameter
 * values, and matches two messages on the three names followed by a check on their parameters;
 * instances are Serializable.
 */
package org.objectweb.zenflow.interpreter;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/** Keeps the info about the incoming message */
public class MessageInfo implements Serializable
{
  private static final long serialVersionUID = 5977035288914962980L;

  public String process;
  public String portype;
  public String operation;
  public Vector parameters;
  public MessageInfo (String process, String portype, String operation, Vector parameters)
  {
    this.process = process;
    this.portype = portype;
    this.operation = operation;
    this.parameters = parameters;
  }
  /**
   * Sums the hashes of the three names only, so objects that differ just in parameters, which
   * equals may still match, share one hash.
   */
  public int hashCode()
  {
    return (process.hashCode() + portype.hashCode() + operation.hashCode());
  }
  public boolean equals(Object obj)
  {
    MessageInfo comparate = (MessageInfo) obj;
    if (comparate.process.equals(this.process) && comparate.portype.equals(this.portype) &&
        comparate.operation.equals(this.operation))
    {
      if (comparate.parameters.equals(this.parameters)) return true;
      else if (comparate.parameters.size() == 0) return true;
      else
      {
        // Otherwise each of obj's parameters must be found in this one's, compared by
        // MessageParameter.equals; e.g. obj [a] matches this [a, b], but obj [a, c] does not.
        Enumeration compenum = comparate.parameters.elements();
        while (compenum.hasMoreElements())
        {
          MessageParameter correlation = (MessageParameter) compenum.nextElement();
          if (!(this.parameters.contains(correlation))) return false;
        }
        return true;
      }
    }
    else
      return false;
  }
  public MessageInfo ()
  {
    this.process = null;
    this.portype = null;
    this.operation = null;
    this.parameters = new Vector();
  }
}
