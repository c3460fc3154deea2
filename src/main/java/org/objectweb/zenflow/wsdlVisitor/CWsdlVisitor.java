/*
 * Declares sixteen callbacks, a prefix one and a suffix one for each of eight WSDL element kinds,
 * from the definition down to the part; a concrete visitor implements all of them, even those it
 * does not need.
 */
package org.objectweb.zenflow.wsdlVisitor;

import org.objectweb.zenflow.wsdl.CWSDLObject;

/**
 * <b>CWsdlVisitor</b> is the visitor of the WSDL elements: each CWSDLObject calls the prefix
 * method of its kind, visits its sons, then calls the suffix method.
 */
public abstract class CWsdlVisitor
{

  /**
   * Each callback gets the visited element typed as the common CWSDLObject and returns an int
   * status to its caller.
   */
  public abstract int visitPrefixDefinition(CWSDLObject the_generator);

  public abstract int visitSuffixDefinition(CWSDLObject the_generator);

  public abstract int visitPrefixPartnerLinkType(CWSDLObject the_generator);

  public abstract int visitSuffixPartnerLinkType(CWSDLObject the_generator);

  public abstract int visitPrefixRole(CWSDLObject the_generator);

  public abstract int visitSuffixRole(CWSDLObject the_generator);

  public abstract int visitPrefixPorttype(CWSDLObject the_generator);

  public abstract int visitSuffixPorttype(CWSDLObject the_generator);

  public abstract int visitPrefixOperation(CWSDLObject the_generator);

  public abstract int visitSuffixOperation(CWSDLObject the_generator);

  public abstract int visitPrefixMessage(CWSDLObject the_generator);

  public abstract int visitSuffixMessage(CWSDLObject the_generator);

  /**
   * Faults have their own pair rather than sharing the message pair.
   */
  public abstract int visitPrefixFaultMessage(CWSDLObject the_generator);

  public abstract int visitSuffixFaultMessage(CWSDLObject the_generator);

  public abstract int visitPrefixPart(CWSDLObject the_generator);

  public abstract int visitSuffixPart(CWSDLObject the_generator);
}
