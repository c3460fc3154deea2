package org.objectweb.zenflow.wsdlVisitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CXMLNSDefinitions;
import org.objectweb.zenflow.wsdl.LoadWSDL;
import org.objectweb.zenflow.wsdl.LoadWSDLTest.TestFrame;

public class CGenerateWsdlCodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  static CWSDLData load(String path) {
    CWSDLData data = new CWSDLData();
    CXMLNSDefinitions defs = new CXMLNSDefinitions();
    assertTrue(new LoadWSDL(data, defs).openWSDLFile(new TestFrame(), path) >= 0);
    assertTrue(data.getSemanticResult().toString(), data.isSemanticOkay());
    data.setCDefinitions(defs);
    return data;
  }

  /** The port types, operations and messages of a data set, as text. */
  static String describe(CWSDLData data) {
    String text = "";
    for (CPortType pt : data.getPortTypes()) {
      text += "portType " + pt.getName() + "\n";
      for (Object o : pt.getSons()) {
        COperation op = (COperation)o;
        text += "  operation " + op.getName() + " in " + op.getInputMessage().getName()
          + " out " + (op.getOutputMessage() == null ? "-" : op.getOutputMessage().getName())
          + " faults " + op.getSons().length + "\n";
      }
    }
    for (CMessage m : data.getMessages()) {
      text += "message " + m.getName() + " parts " + m.getSons().length + "\n";
    }
    return text;
  }

  @Test
  public void generatedWsdlLoadsBackWithTheSameElements() throws Exception {
    CWSDLData data = load(new File(getClass().getResource("/wsdl/order.wsdl").toURI()).getPath());
    data.setDefinedWdlElements(data.getCDefinitions().findXmlnsURI("urn:test:order"));
    data.insertNamespaceNewWsdlElements("tns");

    File out = folder.newFile("generated.wsdl");
    CGenerateWsdlCode generator = new CGenerateWsdlCode(null, "tns", out.getPath());
    generator.visitPrefixDefinition(data.getCDefinitions());
    for (CPartnerLinkType plt : data.getMyOwnServices())
      plt.visitNode(generator);
    for (CPortType pt : data.getMyOwnPorttypes())
      pt.visitNode(generator);
    for (CMessage m : data.getMyOwnMessages())
      m.visitNode(generator);
    generator.visitSuffixDefinition(data.getCDefinitions());
    assertTrue(generator.CloseFile());

    CWSDLData loaded = load(out.getPath());
    assertEquals(describe(data), describe(loaded));
    assertEquals(2, loaded.findPartnerLinkTypeByName("OrderLT").getSons().length);
  }
}
