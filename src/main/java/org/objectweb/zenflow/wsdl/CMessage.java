package org.objectweb.zenflow.wsdl;

import org.objectweb.zenflow.wsdlVisitor.CWsdlVisitor;

/**
 * <p><b>CMessage</b> represents a message of a wsdl document. CMessage
 * is a daughter of CWSDLObject.
 *
 */
public class CMessage extends CWSDLObject
{
  /**
   * It is the information managed by a message
   */
  CPart[] the_parts=new CPart[0];

  /**
   * Constructs a message of a wsdl document.
   */
  public CMessage(){}

  /**
   * Constructs a message of a wsdl document.
   * @param isFromNewProcess  boolean showing if the message is defined in the BPEL docuement or not.
   * @param name is the name of the message.
   */
  public CMessage(boolean isFromNewProcess, String name)
  {
    super(isFromNewProcess,name);
  }


  /**
   * Constructs a message of a wsdl document.
   * By default, we say its isFromNewProcess is false.
   * @param name is the name of the message.
   */
  public CMessage(String name)
  {
    super(false,name);
  }


  /**
   * Inserts a <b>CPart</b> as a daughter of a message, in CMessage is the only
   * posibility that a message has, so there is no need to use InsertSonAt(CPart,pos), we
   * can not introduce it into the position.
   * @param the_son is a <b>CPart</b> which is the son of a message.
   */
  public void insertSon(CWSDLObject the_son){
    // We have to increment the array.
    int i=0;

    // The array grows by exactly one slot per insert and the old entries are copied, so n inserts
    // cost O(n²) copies. For example, 3 parts become a new array of 4.
    CPart[]  the_new_list= new CPart[the_parts.length+1];

    for (i=0;i<this.the_parts.length;i++)
    {
      the_new_list[i]=this.the_parts[i];
    }

    // After the loop i equals the old length, so the new part takes the last slot (index 3 in the
    // example above). A son that is not a CPart throws ClassCastException.
    the_new_list[i]=(CPart)the_son;

    this.the_parts=the_new_list;
  }

  /**
   * Gets the array of parts sons of a message.
   * @return is the array of sons of a message.
   */
  public CWSDLObject[] getSons(){
    return this.the_parts;
  }

  /**
   * Sets the parts of this message.
   * @param newSons is the new array of CPart to be set as sons of the message.
   */
  public void setSons(CWSDLObject[] newSons){
   // The array's runtime type must be CPart[]. A CWSDLObject[] holding only CParts still throws
   // ClassCastException.
   this.the_parts=(CPart[])newSons;
  }

  /**
   * It is used in the WSDL minimizer algorithm which visits the WSDL document selecting
   * the information needed.
   * @param the_visitor is CWsdlVisitor which visits this message.
   * @return always 1.
   */
  public int visitNode(CWsdlVisitor the_visitor)
  {
    the_visitor.visitPrefixMessage(this);

    // Entries are not null-checked, so every slot in an array given to setSons must hold a part.
    for (int i=0;i<the_parts.length;i++)
    {
      the_parts[i].visitNode(the_visitor);
    }

    the_visitor.visitSuffixMessage(this);
    return 1;
  }

  /**
   * Shows that this WSDL object is a message.
   * @return always true.
   */
  public boolean isMessage()
  {
    return true;
  }

  /**
   * This method goes from the input caller (a porttype usually) to its recursive sons, and it changes its new_wsdl_element
   * parameter, assigning 'true' to this field if the_ns coincides with the name reference, or assigning 'false' to
   * this parameter (which let us know that the given message is not owned by the BPEL4WS document, so this message and
   * its associated sons must not be put into the 'main' WSDL, because in the 'main' WSDL there are redundance, so it must be without the additional defined wsdl
   * ports (included in other wsdls files associated to the BPEL4WS document).
   * @param the_ns it is the integer that holds the namespace to test if the message belongs to the tagetnamespace we are visiting, or not.
   */
  public void setDefinedWsdlNsReference(int the_ns)
  {

    // A message compares its name reference, while the inherited version compares the prefix ID.
    if (this.getNameReference() == the_ns)
    {
         this.setNewWsdlElement(true);
    }else
    {
         this.setNewWsdlElement(false);
    }

    // Parts keep the base rule, so each part is marked by its own prefix ID against the same
    // the_ns.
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
