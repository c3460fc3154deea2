/*
 * Tests two queries of BPELGlobalData. The first is how setWsdlDocuments adds xmlns rows for
 * namespaces in the WSDL documents map that no row declares yet. The second is how
 * getPLinkTypesWithNoPLink picks the partner link types that no partner link row names.
 */
package org.objectweb.zenflow.projectBPELCompiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CWSDLData;

public class BPELGlobalDataTest {

  /** A namespace of a newly loaded WSDL gets an undefined xmlns row, seen through getXmlns. */
  @Test
  public void setWsdlDocumentsDeclaresNewNamespaces() {
    BPELGlobalData data = new BPELGlobalData();
    // One namespace is already declared as ns1, so the new one gets the next prefix, ns2. That
    // prefix is recorded both in newPrefixes and in an added row flagged FALSE.
    data.setXmlns(new ObjectList(new Object[][] {{"ns1", "urn:known", Boolean.TRUE}}));
    Map docs = new HashMap();
    docs.put("urn:known", new HashMap());
    docs.put("urn:new", new HashMap());
    Map newPrefixes = new HashMap();

    data.setWsdlDocuments(docs, newPrefixes);

    Object[][] xmlns = data.getXmlns();
    assertEquals(2, xmlns.length);
    assertEquals("ns2", newPrefixes.get("urn:new"));
    assertEquals("ns2", xmlns[1][0]);
    assertEquals("urn:new", xmlns[1][1]);
    assertEquals(Boolean.FALSE, xmlns[1][2]);
    // The controller writes the defined flag into the returned rows.
    xmlns[1][2] = Boolean.TRUE;
    // The change shows on the next call, so getXmlns hands out the stored rows themselves rather
    // than copies.
    assertEquals(Boolean.TRUE, data.getXmlns()[1][2]);
  }

  @Test
  public void partnerLinkTypesWithoutPartnerLink() {
    CWSDLData wsdl = new CWSDLData();
    // With no partner link types in the WSDL, the result is null rather than an empty array.
    assertNull(new BPELGlobalData().getPLinkTypesWithNoPLink(wsdl));
    CPartnerLinkType used = new CPartnerLinkType("BuyerLT");
    used.setNSPrefix("tns");
    CPartnerLinkType unused = new CPartnerLinkType("SellerLT");
    unused.setNSPrefix("tns");
    wsdl.insertPartnerLinkType(used);
    wsdl.insertPartnerLinkType(unused);
    BPELGlobalData data = new BPELGlobalData();
    // The row's last column names tns:BuyerLT, the prefixed name of the used type, so only
    // SellerLT is left and a null follows it in the result.
    data.getPartnerLinkList().insertRow(new Object[] {"buyer", "None", "None", "tns:BuyerLT"});

    CPartnerLinkType[] result = data.getPLinkTypesWithNoPLink(wsdl);

    assertSame(unused, result[0]);
    assertNull(result[1]);
  }
}
