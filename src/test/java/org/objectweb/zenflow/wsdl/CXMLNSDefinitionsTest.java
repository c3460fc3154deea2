package org.objectweb.zenflow.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class CXMLNSDefinitionsTest {

  /**
   * A document read by MyWSDLSax: names refer to the global rows through the document's prefixes,
   * its own namespace is done, and only the other document is left to load.
   */
  @Test
  public void saxReadingFillsTheTableAndMarksTheDocumentDone() throws Exception {
    CWSDLData data = new CWSDLData();
    CXMLNSDefinitions defs = new CXMLNSDefinitions();
    SAXParserFactory.newInstance().newSAXParser().parse(
        getClass().getResourceAsStream("namespaces.wsdl"), new MyWSDLSax(data, defs));

    CMessage message = data.getMessages()[0];
    CPart part = (CPart)message.getSons()[0];
    assertEquals(defs.findXmlnsURI("urn:loan"), message.getNameReference());
    assertEquals("int", part.getType());
    assertEquals(defs.findXmlnsURI("http://www.w3.org/2001/XMLSchema"), part.getTypeReference());
    assertEquals("xsd", defs.getXmlnsPrefixAt(part.getTypeReference()));

    assertTrue(defs.isAlreadyDefined("urn:loan"));
    assertEquals(defs.findXmlnsURI("crm.wsdl"), defs.isDefinitionsCompleted());
    defs.setDefinitionDone("crm.wsdl");
    assertEquals(-1, defs.isDefinitionsCompleted());
  }

  @Test
  public void prefixesAndLookups() {
    CXMLNSDefinitions defs = new CXMLNSDefinitions();
    assertEquals(0, defs.insertDefinition("xmlns:tns=urn:a=b"));
    assertEquals(1, defs.insertDefinition("xmlns=urn:c", 7));
    assertEquals("tns", defs.getXmlnsPrefixAt(0));
    assertEquals("urn:a=b", defs.getXmlnsUriAt(0));
    assertEquals(1, defs.findXmlnsPrefix(""));
    assertEquals(7, defs.getIdReference(1));
    assertEquals(-1, defs.findXmlnsPrefix("xsd"));
    assertEquals(-1, defs.findXmlnsURI("urn:x"));
    assertTrue(CXMLNSDefinitions.isXMLSchemaURI("http://www.w3.org/2001/XMLSchema/"));
  }

  /**
   * The loaders work on a copy and drop it on failure: the copy keeps the uids and marks, and
   * marking it leaves the original alone.
   */
  @Test
  public void copyKeepsRowsAndIsIndependent() {
    CXMLNSDefinitions defs = new CXMLNSDefinitions();
    defs.insertDefinition("xmlns:a=urn:a");
    defs.insertDefinition("xmlns:b=urn:b");
    defs.setDefinitionDone("urn:a");
    CXMLNSDefinitions copy = new CXMLNSDefinitions();
    copy.copyDefinitions(defs);
    assertEquals(1, copy.findXmlnsURI("urn:b"));
    assertTrue(copy.isAlreadyDefined("urn:a"));
    copy.setDefinitionDone("urn:b");
    assertEquals(1, defs.isDefinitionsCompleted());
  }
}
