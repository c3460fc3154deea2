package org.objectweb.zenflow.wsdl;

import org.objectweb.zenflow.wsdlVisitor.CWsdlVisitor;

/**
 * <p><b>CPart</b> represents a part of a WSDL file, used by a message
 * CPart is daughter of CWSDLObject.
 *
 */
public class CPart extends CWSDLObject
{
  /**
   * Type of the part.
   */
  String type;

  /**
   * Number of the type.
   */
  int type_reference;

  /**
   * Is the constructor of the class.
   */
  public CPart(){}

  /**
   * It does nothing, it is reached from a message.
   * @param the_son is a CWSDLObject.
   */
  public void insertSon(CWSDLObject the_son){
  }


  /**
   * Returns the sons of the objects as a CWSDLObject, there is no sons of a part.
   * @return the array of sons of a part, which is null.
   */
  public CWSDLObject[] getSons(){
    // A part is a leaf, so any caller walking sons must check for null.
    return null;
  }

  /**
   * Ignored: a part has no sons to replace.
   */
  public void setSons(CWSDLObject[] newSons){
  }


  /**
   * Gets the type of the part.
   * @return the type of the part element as a String.
   */
  public String getType()
  {
    return type;
  }

  /**
   * Gets the uid of the part.
   * @return the_reference is  the uid of the type of the part.
   */
  public int getTypeReference()
  {
    // 0 until setTypeReference is called.
    return type_reference;
  }

  /**
   * Sets the type of a part.
   * @param the_type is the new type of a new part.
   */
  public void setType(String the_type)
  {
    type=the_type;
  }

  /**
   * Sets the reference of the type of a part.
   * @param the_reference is the new int with the uid of the type of the part.
   */
  public void setTypeReference(int the_reference)
  {
    type_reference=the_reference;
  }

  /**
   * Visits this part with the given visitor.
   * @param the_visitor is the CWsdlVisitor which visits this part.
   *
   * @return always returns 1.
   */
  public int visitNode(CWsdlVisitor the_visitor)
  {
    // Leaf visit with no children between prefix and suffix.
    the_visitor.visitPrefixPart(this);
    the_visitor.visitSuffixPart(this);
    return 1;
  }

}
