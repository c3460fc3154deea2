package org.objectweb.zenflow.wsdl;

import org.objectweb.zenflow.wsdlVisitor.CWsdlVisitor;

/**
 * <p><b>COperation</b> represents the opeartions held by a port type in a WSDL document. COperation is a
 * daughter of CWSDLObject.
 *
 */
public class COperation extends CWSDLObject
{
  /**
    * Is message that is entered by the operation.
    */
  CMessage inputmessage=null;

  /**
    * Is message that is written by the operation.
    */
  CMessage outputmessage=null;

  /**
    * Is a list of faults which may happen when the operation runs.
    */
  CFaultWsdl[] l_faults= new CFaultWsdl[0];

  /**
   * Constructs a COperation, it does nothing.
   */
  public COperation(){}

  /**
   * Constructs a COperation.
   * @param isFromNewProcess  boolean showing if the object is created in the BPEL docuement or not.
   * @param name is the name of the new object.
   */
  public COperation(boolean isFromNewProcess,String name)
  {
    super(isFromNewProcess,name);
  }

  /**
   * Constructs a COperation.
   * By default we say its isFromNewProcess is false.
   * @param name is the name of the new object.
   */
  public COperation(String name)
  {
    super(false,name);
  }

  /**
   * Inserts a CMessage associated to the operation, no mather if it is input or output, it is introduced into
   * the correspondent message (input or output).
   * @param the_son is CMessage to be inserted into the operation.
   * @param pos is the position it has to be inserted, 0 if input message, any other value if output message.
   */
  public void InsertSonAt(CWSDLObject the_son, int pos){
    // Only 0 selects the input message; every other value, negatives included, overwrites the
    // output message. A son that is not a CMessage throws ClassCastException.
    if (pos==0)
    {
      this.inputmessage=(CMessage)the_son;
    }else
    {
      this.outputmessage=(CMessage)the_son;
    }
  }

  /**
   * Inserts the_son, a fault, at the end of the fault list of this operation.
   * @param the_son is a CFaultWsdl which is the son of this object.
   */
  public void insertSon(CWSDLObject the_son){
    // We have to increment the array.
    int i=0;

    // Grows by one slot per fault; the order of insertion is kept.
    CFaultWsdl[]  the_new_list= new CFaultWsdl[l_faults.length+1];

    for (i=0;i<this.l_faults.length;i++)
    {
      the_new_list[i]=this.l_faults[i];
    }

    // i equals the old length here, so the fault is appended last. A son that is not a CFaultWsdl
    // throws ClassCastException.
    the_new_list[i]=(CFaultWsdl)the_son;

    this.l_faults=the_new_list;

  }

  /**
  * Gets the array of sons of an operation (all the faultmessages).
  * @return is the array of CWSDLObjects which are the sons of this operation.
  */
  public CWSDLObject[] getSons(){
    return this.l_faults;
  }


  /**
   * The array's runtime type must be CFaultWsdl[]; any other array type throws ClassCastException
   * even if its entries are faults.
   */
  public void setSons(CWSDLObject[] newSons){
   this.l_faults=(CFaultWsdl[])newSons;
  }

  /**
   * Sets a message as an input message of the operation.
   * @param the_message is the new message to be inserted into inputmessage of the COperation.
   */
  public void setInputMessage(CMessage the_message)
  {
    inputmessage=the_message;
  }

  /**
   * Sets a message as an output message of the operation.
   * @param the_message is the new message to be inserted into outputmessage of the COperation.
   */
  public void setOutputMessage(CMessage the_message)
  {
    outputmessage=the_message;
  }

  /**
   * Gets the input message of this operation.
   * @return is the CMessage linked to this operation as an input message.
   */
  public CMessage getInputMessage()
  {
    return inputmessage;
  }

  /**
   * Gets the output message of this operation.
   * @return is the CMessage linked to this operation as an output message.
   */
  public CMessage getOutputMessage()
  {
    return outputmessage;
  }


  /**
   * It is used in the WSDL minimizer algorithm which visits the WSDL document selecting
   * the information needed. Visits this operation and its faultmessages.
   * @param the_visitor is CWsdlVisitor which visits this operation.
   * @return always 1.
   */
  public int visitNode(CWsdlVisitor the_visitor)
  {
    the_visitor.visitPrefixOperation(this);

    // The visitor sees the operation prefix, then each fault in order, then the suffix. The input
    // and output messages are not visited from an operation.
    for (int i=0;i<this.l_faults.length;i++)
    {
      // Faults are not null-checked here, unlike the null checks in the other visit loops.
      l_faults[i].visitNode(the_visitor);
    }

    the_visitor.visitSuffixOperation(this);
    return 1;
  }


  /**
   * This method goes from the input caller (a operation usually) to its recursive sons, and it changes its new_wsdl_element
   * parameter, assigning 'true' to this field if the_ns coincides with the prefix reference, or assigning 'false' to
   * this parameter (which let us know that the given operation is not owned by the BPEL4WS document, so this operation and
   * its associated sons must not be put into the 'main' WSDL, because in the 'main' WSDL there are redundance, so, it must be without the additional defined wsdl
   * ports (included in other wsdls files associated to the BPEL4WS document).
   * @param the_ns it is the integer that holds the namespace to test if the operation belongs to the tagetnamespace we are visiting, or not.
   */
  public void setDefinedWsdlNsReference(int the_ns)
  {

    // The base rule marks the operation by comparing its prefix ID with the_ns.
    super.setDefinedWsdlNsReference(the_ns);

    // Only faults are marked; the input and output messages keep whatever flag they already had.
    CWSDLObject[] l_obj= this.getSons();
    for (int i=0;i<l_obj.length;i++)
    {
        if (l_obj[i]!=null)
        {
           l_obj[i].setDefinedWsdlNsReference(the_ns);
        }
    }
  }



}
