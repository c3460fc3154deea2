/*
 * Holds the name and the port type qualified name of a partnerLinkType role exactly as given to
 * the constructor; nothing changes them afterwards.
 */
package org.objectweb.zenflow.wsdl.extensions.partnerLink;

import javax.xml.namespace.QName;

public class RoleImpl implements Role {

  private String name;
  private QName portTypeName;

  public RoleImpl(String name, QName portTypeName) {
    this.name = name;
    this.portTypeName = portTypeName;
  }

  public String getName() {
    return name;
  }

  public QName getPortTypeName() {
    return portTypeName;
  }
}
