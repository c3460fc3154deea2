package org.objectweb.zenflow.wsdl;

import org.objectweb.zenflow.wsdlVisitor.CWsdlVisitor;

/**
 * <p><b>CFaultWsdl</b> represents a fault for an operation.
 * CFault is a daughter of CWSDLObject.
 *
 */
public class CFaultWsdl extends CWSDLObject
{
  /**
   * Message of the fault.
   */
  CMessage messagename=null;

  /**
   * Constructs a fault.
   */
  public CFaultWsdl(){}

  /**
   * Gets the message that follows the fault.
   * @return a <b>CMessage</b> representing the message that follows the fault.
   */
  public CMessage getMessage()
  {
    // May be null: the no-argument constructor leaves the message unset until setMessage or
    // insertSon runs.
    return this.messagename;
  }

  /**
   * Sets a new message associated to this fault.
   * @param the_message is the new <b>CMessage</b> which follows the fault.
   */
  public void setMessage(CMessage the_message)
  {
    this.messagename=the_message;
  }

  /**
   * Inserts the message, the daughter of a fault.
   * @param the_son is a <b>CMessage.</b>
   */
  public void insertSon(CWSDLObject the_son){
    // Replaces rather than appends, so a fault holds at most one message and the last insert wins.
    // A son that is not a CMessage throws ClassCastException.
    this.messagename=(CMessage)the_son;
  }

  /**
   * Gets the sons of a fault; a fault keeps no array of sons.
   * @return always null.
   */
  public CWSDLObject[] getSons(){
    // Callers walking sons must check for null here; a fault's message is reached only through
    // getMessage.
    return null;
  }

  /**
   * Does nothing, a fault keeps no array of sons.
   * @param newSons is an array of <b>CWSDLObject</b>, ignored.
   */
  public void setSons(CWSDLObject[] newSons){
  }

  /**
   * Visits this CFaultWsdl using the visitor design pattern.
   * @param the_visitor is the CWsdlVisitor which visits.
   * @return always 1.
   */
  public int visitNode(CWsdlVisitor the_visitor)
  {
    // Leaf visit: the fault's message is not visited from here.
    the_visitor.visitPrefixFaultMessage(this);
    the_visitor.visitSuffixFaultMessage(this);
    return 1;
  }

}
