/*
 * Round-trip test for CGenerateWsdlCode. It loads order.wsdl, marks the elements of its own
 * namespace and gives them the tns prefix, then writes them with writeOwnElements. The written
 * file is loaded back with LoadWSDL and, separately, through WSDLFileLocationController. Each
 * result is compared with the source data through describe, which gives order-independent text of
 * port types, operations and messages.
 */
package org.objectweb.zenflow.wsdlVisitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.dialogClasses.controllers.WSDLFileLocationController;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPart;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CXMLNSDefinitions;
import org.objectweb.zenflow.wsdl.LoadWSDL;
import org.objectweb.zenflow.wsdl.LoadWSDLTest.TestFrame;

public class CGenerateWsdlCodeTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Fails the test unless the file loads and passes the semantic check. It then attaches the
   * namespace table, which later calls read back through getCDefinitions.
   */
  static CWSDLData load(String path) {
    CWSDLData data = new CWSDLData();
    CXMLNSDefinitions defs = new CXMLNSDefinitions();
    assertTrue(new LoadWSDL(data, defs).openWSDLFile(new TestFrame(), path) >= 0);
    assertTrue(data.getSemanticResult().toString(), data.isSemanticOkay());
    data.setCDefinitions(defs);
    return data;
  }

  /** The port types, operations and messages of a data set, as text in name order (wsdl4j keeps no document order). */
  static String describe(CWSDLData data) {
    // The TreeSet sorts whole entries, one per port type with its operations and one per message,
    // so the comparison doesn't depend on element order at that level.
    TreeSet<String> text = new TreeSet<String>();
    for (CPortType pt : data.getPortTypes()) {
      String ops = "portType " + pt.getName() + "\n";
      for (Object o : pt.getSons()) {
        COperation op = (COperation)o;
        // A missing output message is written as "-", so one-way operations compare too.
        ops += "  operation " + op.getName() + " in " + op.getInputMessage().getName()
          + " out " + (op.getOutputMessage() == null ? "-" : op.getOutputMessage().getName())
          + " faults " + op.getSons().length + "\n";
      }
      text.add(ops);
    }
    for (CMessage m : data.getMessages()) {
      text.add("message " + m.getName() + " parts " + m.getSons().length + "\n");
    }
    return text.toString();
  }

  @Test
  public void generatedWsdlLoadsBackWithTheSameElements() throws Exception {
    CWSDLData data = load(new File(getClass().getResource("/wsdl/order.wsdl").toURI()).getPath());
    // Passes the table index of urn:test:order as the namespace whose elements the data defines,
    // then prefixes those elements with tns.
    data.setDefinedWdlElements(data.getCDefinitions().findXmlnsURI("urn:test:order"));
    data.insertNamespaceNewWsdlElements("tns");

    File out = folder.newFile("generated.wsdl");
    // writeOwnElements returns true when the file was written.
    assertTrue(new CGenerateWsdlCode(null, "tns", out.getPath()).writeOwnElements(data));
    // A location that can't be written (here a folder) is refused
    assertFalse(new CGenerateWsdlCode(null, "tns", folder.getRoot().getPath()).writeOwnElements(data));

    CWSDLData loaded = load(out.getPath());
    assertEquals(describe(data), describe(loaded));
    // describe leaves out partner link types, so OrderLT's two roles are checked directly.
    assertEquals(2, loaded.findPartnerLinkTypeByName("OrderLT").getSons().length);

    // The process's WSDL files dialog reads it through wsdl4j
    Settings.wsdlCacheDirectory = folder.newFolder("cache");
    WSDLFileLocationController controller = new WSDLFileLocationController(new TestFrame(), new CMainObject());
    controller.loadLocal(out);
    // The test moves the working data into the final data before reading it back with
    // getFinalWSDLData.
    controller.updateRealDataFromWorkingData();
    CWSDLData added = controller.getFinalWSDLData();
    assertEquals(describe(data), describe(added));
    CPart item = (CPart)added.findMessageByName("OrderRequest").getSons()[0];
    // The part's type reference is an index into the added data's own namespace table, and the URI
    // stored at that index must be recognised as XML Schema.
    assertTrue(CXMLNSDefinitions.isXMLSchemaURI(added.getCDefinitions().getXmlnsUriAt(item.getTypeReference())));
  }
}
