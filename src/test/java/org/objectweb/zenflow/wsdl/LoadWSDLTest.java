/*
 * Tests for LoadWSDL. openWSDLFile must build the messages, port types, operations, faults and
 * partner link type of order.wsdl into a CWSDLData. A reference to an undefined message is
 * reported as a semantic error, while a path that doesn't exist is an error with a code and one
 * dialog message. LoadAllWsdlFiles follows an import into a second document. Each loader gets a
 * TestFrame, which records dialog messages instead of showing them; CGenerateWsdlCodeTest reuses
 * it.
 */
package org.objectweb.zenflow.wsdl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

public class LoadWSDLTest {

  /**
   * JUnit gives each test a fresh temporary folder and deletes it afterwards; it holds the
   * nonexistent file and the written shop documents.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** A frame that keeps the messages it is asked to show (MyFrameSWT and MyFrameAWT need dialogs of their own). */
  public static class TestFrame extends MyFrame {
    /**
     * Holds one "title: message" string per openDialogMessage call, in call order.
     */
    public List<String> messages = new ArrayList<String>();
    public void openDialogMessage(String title, String message) { messages.add(title + ": " + message); }
    /**
     * Answers any file chooser with null.
     */
    public File showOpenDialog() { return null; }
    /**
     * All other dialog openers are empty, so a call to any of them has no effect in these tests.
     */
    public void openAssignDialog(CAssign o, CGraphObject root) {}
    public void openCaseDialog(CCase o) {}
    public void openCatchDialog(CCatch o) {}
    public void openCompensateDialog(CCompensate o) {}
    public void openInvokeDialog(CInvoke o, CGraphObject root) {}
    public void openLinkgDialog(CLinkLine o) {}
    public void openOnAlarmDialog(COnAlarm o) {}
    public void openOnMessageDialog(COnMessage o, CGraphObject root) {}
    public void openPickDialog(CPick o) {}
    public void openProcessDefinitionDialog(CMainObject o) {}
    public void openReceiveDialog(CReceive o, CGraphObject root) {}
    public void openReplyDialog(CReply o, CGraphObject root) {}
    public void openScopeDialog(CScope o, CGraphObject root) {}
    public void openSnippetDialog(CSnippet o, CGraphObject root) {}
    public void openThrowDialog(CThrow o) {}
    public void openWaitDialog(CWait o) {}
    public void openWhileDialog(CWhileActivity o) {}
    public void openStandartAttDialog(CGraphObject o) {}
  }

  public static String resource(String name) throws Exception {
    // Turns a class-path resource under /wsdl/ into a file-system path, because the loaders take
    // path strings; going through toURI decodes escapes such as %20 in folder names.
    return new File(LoadWSDLTest.class.getResource("/wsdl/" + name).toURI()).getPath();
  }

  /** Port types, operations, messages and the partner link type of order.wsdl, as either loader leaves them. */
  public static void assertOrderData(CWSDLData data) {
    // The semantic result's text is the failure message, so a failed check shows what was
    // reported.
    assertTrue(data.getSemanticResult().toString(), data.isSemanticOkay());
    assertEquals(3, data.getMessages().length);
    CMessage request = data.findMessageByName("OrderRequest");
    // Parts keep document order, item before amount, and a part's type is stored without its
    // prefix.
    assertEquals("item", request.getSons()[0].getName());
    assertEquals("amount", request.getSons()[1].getName());
    assertEquals("int", ((CPart)request.getSons()[1]).getType());

    assertEquals(2, data.getPortTypes().length);
    CPortType orderPT = data.findPortTypeByName("OrderPT");
    COperation place = orderPT.findSonByName("place");
    // assertSame checks that the operation points at the same CMessage instance that the data's
    // message lookup returns.
    assertSame(request, place.getInputMessage());
    assertSame(data.findMessageByName("OrderResponse"), place.getOutputMessage());
    CFaultWsdl fault = (CFaultWsdl)place.getSons()[0];
    assertEquals("rejected", fault.getName());
    assertEquals("OrderFault", fault.getMessage().getName());
    COperation cancel = orderPT.findSonByName("cancel");
    // cancel is one-way: it reuses the request message and has no output message and no faults.
    assertSame(request, cancel.getInputMessage());
    assertNull(cancel.getOutputMessage());
    assertEquals(0, cancel.getSons().length);

    CPartnerLinkType lt = data.findPartnerLinkTypeByName("OrderLT");
    // Each role's first son is the port type object itself, the same instance the data's lookup
    // returns.
    assertTrue(lt.isDefinedBothRoles());
    assertSame(orderPT, lt.findSonByName("seller").getSons()[0]);
    assertSame(data.findPortTypeByName("CallbackPT"), lt.findSonByName("buyer").getSons()[0]);
  }

  @Test
  public void openWSDLFileLoadsMessagesPortTypesAndPartnerLinkType() throws Exception {
    CWSDLData data = new CWSDLData();
    CXMLNSDefinitions defs = new CXMLNSDefinitions();
    LoadWSDL loader = new LoadWSDL(data, defs);
    // A return of zero or more means the load succeeded; afterwards the document's target
    // namespace must be marked in the namespace table.
    assertTrue(loader.openWSDLFile(new TestFrame(), resource("order.wsdl")) >= 0);
    assertOrderData(data);
    assertTrue(defs.isAlreadyDefined("urn:test:order"));
  }

  @Test
  public void undefinedMessageIsReported() throws Exception {
    CWSDLData data = new CWSDLData();
    LoadWSDL loader = new LoadWSDL(data, new CXMLNSDefinitions());
    // The load itself still succeeds; the undefined message shows up only in the semantic result,
    // whose row 0, column 1 text names it as missing.
    assertTrue(loader.openWSDLFile(new TestFrame(), resource("undefined-message.wsdl")) >= 0);
    assertFalse(data.isSemanticOkay());
    assertTrue(data.getSemanticResult().getValueAt(0, 1).toString().contains("Missing"));
  }

  @Test
  public void unreadableFileIsAnError() {
    TestFrame frame = new TestFrame();
    LoadWSDL loader = new LoadWSDL(new CWSDLData(), new CXMLNSDefinitions());
    // The path lies in the empty temporary folder and so never exists. The call must return a
    // negative value, put error code 2 in the first row of the error table, and send exactly one
    // message to the frame.
    assertTrue(loader.openWSDLFile(frame, new File(folder.getRoot(), "none.wsdl").getPath()) < 0);
    assertEquals(Integer.valueOf(2), loader.getErrors().getValueAt(0, 0));
    assertEquals(1, frame.messages.size());
  }

  /** Writes shop.wsdl and the types.wsdl it imports, whose namespace is its location. */
  public static File writeShop(File dir) throws Exception {
    // The URI of types.wsdl is replaced for @TYPES@ in both documents. As a result, shop.wsdl
    // imports it by its absolute location and types.wsdl declares that same location as its
    // namespace.
    File types = new File(dir, "types.wsdl");
    String typesURI = types.toURI().toString();
    for (String name : new String[]{"shop.wsdl", "types.wsdl"}) {
      String text = new String(Files.readAllBytes(Paths.get(resource(name))), StandardCharsets.UTF_8);
      Files.write(new File(dir, name).toPath(), text.replace("@TYPES@", typesURI).getBytes(StandardCharsets.UTF_8));
    }
    return new File(dir, "shop.wsdl");
  }

  @Test
  public void loadAllWsdlFilesLoadsTheImportedDocument() throws Exception {
    // The same namespace table goes to the constructor and to LoadAllWsdlFiles. A port type from
    // shop.wsdl must reach the part defined in types.wsdl. Finally, -1 from isDefinitionsCompleted
    // means no namespace in the table is still waiting to be loaded.
    File shop = writeShop(folder.getRoot());
    CWSDLData data = new CWSDLData();
    CXMLNSDefinitions defs = new CXMLNSDefinitions();
    LoadWSDL loader = new LoadWSDL(data, defs);
    assertTrue(loader.LoadAllWsdlFiles(new TestFrame(), shop.getPath(), defs) >= 0);
    assertTrue(data.getSemanticResult().toString(), data.isSemanticOkay());
    assertEquals("item", data.findPortTypeByName("ShopPT").findSonByName("buy").getInputMessage().getSons()[0].getName());
    assertTrue(defs.isAlreadyDefined(new File(folder.getRoot(), "types.wsdl").toURI().toString()));
    assertEquals(-1, defs.isDefinitionsCompleted());
  }
}
