package org.objectweb.zenflow.wsdl;

import org.objectweb.zenflow.wsdlVisitor.CWsdlVisitor;

/**
 * <b>CWSDLObject</b> represents WSDL elements that have to be represented inside
 * the workflow to avoid minimization (input, output and outputfault messages).
 *
 */
public abstract class CWSDLObject
{

  /**
   * Name of the wsdl element.
   */
  private String name="";

  /**
   * Prefix identifier for the wsdl element.
   */
  private int prefixID=-1;

  /**
   * Name reference for the wsdl element.
   */
  private int name_reference;

  /**
   * Reference in string format  for the wsdl element.
   */
  private String reference_string="";

  /**
   * Boolean showing if the wsdlobjects belongs to BPEL4WS document or not.
   */
  private boolean isDefinedBPEL4WS=false;

  /**
   * Boolean showing if the objects are created in the BPEL document or not
   * due to the parsing of the document, in other words, if they are transform into
   * new elements in the WS-BPEL document.
   */
  private boolean isNewWsdlElement=false;

  /**
  * Returns if the object is created in the BPEL docuement or not.
  * @return boolean showing if the object is created in the BPEL docuement or not.
  */
  public boolean isNewWsdlElement()
  {
    return this.isNewWsdlElement;
  }

  /**
  * Set the value of the field that indicates if the object is created in
  * the BPEL docuement or not.
  * @param the_value is the value for the field that indicates that the
  * object is created in the BPEL docuement.
  */
  public void setNewWsdlElement(boolean the_value)
  {
    this.isNewWsdlElement=the_value;
  }

  /**
  * Constructor of this object. It does nothing.
  */
  public CWSDLObject(){}
  /**
  * Constructor of this object.
  * @param isFromNewProcess  boolean showing if the object is created in the BPEL docuement or not.
  * @param name is the name of the new CWSDLObject.
  */
  public CWSDLObject(boolean isFromNewProcess, String name)
  {
    // isDefinedBPEL4WS becomes true only through this constructor. The no-argument constructor
    // leaves it false and the reference string "".
    this.setNewWsdlElement(isFromNewProcess);
    this.setName(name);
    this.setNSPrefix("");
    this.setDefinedBPEL4WS(true);
  }

  /**
  * Sets the name of this element.
  * @param the_name is the name of the new CWSDLObject.
  */
  public void setName(String the_name){
    this.name=the_name;
  }

  /**
  * Sets the name reference of this element.
  * @param the_reference is the new namespace reference for the name of the CWSDLObject.
  */
  public void setNameReference(int the_reference)
  {
    this.name_reference=the_reference;
  }


 /**
  * Sets the prefix of this element.
  * @param the_reference is the new prefix for this the CWSDLObject.
  */
  public void setPrefixID(int the_reference)
  {
    this.prefixID=the_reference;
  }

  /**
  * Gets the name of the WSDL element.
  * @return the name of the WSDL element.
  */
  public String getName(){
    return this.name;
  }

  /**
  * Gets the name reference for the WSDL element which is the integer that
  * points to the uid of the namespace to make a name unique.
  * @return the name reference for the WSDL element.
  */
  public int getNameReference(){
    // 0 unless setNameReference was called; CMessage and CPartnerLinkType compare this against
    // the_ns.
    return this.name_reference;
  }

  /**
  * Returns the prefix ID of this element.
  * @return is the prefix ID of the namespace of the CWSDLObject.
  */
  public int getReference()
  {
    // Returns the integer prefix ID, not the reference string; defaults to -1.
    return this.prefixID;
  }


  /**
  * Abstract method used for inserting objects in composite patterns of objects in the java
  * code corresponding to the xsd schemas.
  * @param the_son the son that has to be inserted into some CWSDLObject.
  */
  public abstract void insertSon(CWSDLObject the_son);

  /**
   * No-op by default. Only COperation and CRole give positional insertion a meaning, and each
   * gives it a different one.
   */
  public void InsertSonAt(CWSDLObject the_son, int pos)
  {
  }

  /**
  * Abstract void method used for getting the sons of objects in composite patterns of objects in the java
  * code corresponding to the xsd schemas.
  * @return an array of CWSDLObject that contains the sons of the schemas that holds this.
  */
  public abstract CWSDLObject[] getSons();

  /**
  * Abstract void method used for setting the sons of objects in composite patterns of objects in the java
  * code corresponding to the xsd schemas.
  * @param newSons is the new array of CWSDLObject to be assigned as the new sons.
  */
  public abstract void setSons(CWSDLObject[] newSons);

  /**
  * Sets if the object is created in the BPEL docuement or not.
  * @param isDefined is boolean which marks it as created in the BPEL docuement or not.
  */
  public void setDefinedBPEL4WS(boolean isDefined){
    this.isDefinedBPEL4WS=isDefined;
  }

  /**
  * Showing if the object is created in the BPEL docuement or not.
  * @return a boolean indicating if is defined or not.
  */
  public boolean isDefinedInBPEL4WSD()
  {
    return this.isDefinedBPEL4WS;
  }

  /**
  * Sets the prefix associated to this accessible form outside the class.
  * @param the_ref1 is the prefix associated to this information element
  * if it has one associated to it.
  */
  public void setNSPrefix(String the_ref1)
  {
    // This string is what isTheSame compares, so changing it changes which objects removeSon
    // matches.
    this.reference_string=the_ref1;
  }
  /**
  * Gets the namespace associated to this prefix to know if it is included
  * at the service wsdl or at any other wsdl.
  * @return a String with the namespace.
  */
  public String getReferenceString()
  {
    return this.reference_string;
  }

  /**
  * Detects if two CWSDLObjects are equal comparing its names fields and its references String fields.
  * @param other is another CWSDLObject to be checked to see if they are the same object.
  * @return a boolean to show if this object is related to the object other.
  */
  public boolean isTheSame(CWSDLObject other)
  {
    // The classes are not compared, so a message and a port type with equal name and reference
    // string count as the same. A null other throws NullPointerException.
    if (this.getName().compareTo(other.getName())==0 && this.getReferenceString().compareTo(other.getReferenceString())==0)
    {
      return true;
    }
    return false;
  }

  /**
  * Abstract method used for the visitor design pattern.
  * @param the_visitor visitor of the object (to save information of this object), to be used
  * in the visitor design pattern.
  * @return an int returned by the visit
  */
  public abstract int visitNode(CWsdlVisitor the_visitor);

  /**
  * Method used to detect if the WSDL object is a porttype or not.
  * @return a boolean showing if this object is a porttype or not
  */
  public boolean isPorttype()
  {
    return false;
  }

  /**
  * Method used to detect if the WSDL object is a message or not.
  * @return a boolean showing if this object is a message or not
  */
  public boolean isMessage()
  {
    return false;
  }

  /**
  * Marks this element as new ('true') if the_ns coincides with its prefix ID, or as not
  * owned by the BPEL4WS document ('false') otherwise, so it must not be put into the 'main' WSDL.
  * @param the_ns it is the integer that holds the namespace to test if the element belongs to the tagetnamespace we are visiting, or not.
  */
  public void setDefinedWsdlNsReference(int the_ns)
  {
    // prefixID defaults to -1, so calling with -1 marks every object never given a prefix ID as
    // new.
    if (this.getReference() == the_ns)
    {
      this.isNewWsdlElement=true;
    }else
    {
      this.isNewWsdlElement=false;
    }
  }


}
