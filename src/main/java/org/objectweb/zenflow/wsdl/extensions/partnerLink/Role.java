package org.objectweb.zenflow.wsdl.extensions.partnerLink;

import javax.xml.namespace.QName;

/**
 * A role of a partnerLinkType: its name and the qualified name of its port type.
 */
public interface Role {

  String getName();

  QName getPortTypeName();
}
