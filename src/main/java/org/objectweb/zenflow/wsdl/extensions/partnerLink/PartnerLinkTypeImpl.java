/*
 * Plain holder for a partnerLinkType extension element: a name, a required first role, an optional
 * second role, and the element type and required flag that an ExtensibilityElement carries.
 */
package org.objectweb.zenflow.wsdl.extensions.partnerLink;

import javax.xml.namespace.QName;

public class PartnerLinkTypeImpl implements PartnerLinkType {

  private String name;
  private Role firstRole;
  private Role secondRole;
  private Boolean required;
  private QName elementType;

  /**
   * Name and first role must be non-null; a null second role means the partnerLinkType has one
   * role, and marshall then writes a single role element.
   */
  public PartnerLinkTypeImpl(String name, Role firstRole, Role secondRole) throws IllegalArgumentException {
    if(name==null) {
      throw new IllegalArgumentException("name cannot be null");
    }
    if(firstRole==null) {
      throw new IllegalArgumentException("firstRole cannot be null");
    }
    this.name = name;
    this.firstRole = firstRole;
    this.secondRole = secondRole;
  }

  public String getName() {
    return name;
  }

  public Role getFirstRole() {
    return firstRole;
  }

  public Role getSecondRole() {
    return secondRole;
  }

  // BEGIN Methods inherited by ExtensibilityElement
  public void setElementType(QName type) {
    this.elementType = type;
  }

  public QName getElementType() {
    return elementType;
  }


  public void setRequired(Boolean required) {
    this.required = required;
  }
  public Boolean getRequired() {
    return this.required;
  }
  // END Methods inherited by ExtensibilityElement

}
