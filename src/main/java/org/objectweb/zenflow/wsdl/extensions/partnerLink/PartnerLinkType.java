package org.objectweb.zenflow.wsdl.extensions.partnerLink;

import javax.wsdl.extensions.ExtensibilityElement;
import javax.xml.namespace.QName;

/**
 * A BPEL partnerLinkType, read and written as an extensibility element of a WSDL definition.
 */
public interface PartnerLinkType extends ExtensibilityElement {

  QName qName = new QName("http://schemas.xmlsoap.org/ws/2003/05/partner-link/", "partnerLinkType");

  String getName();

  Role getFirstRole();

  Role getSecondRole();
}
