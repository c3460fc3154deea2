/*
 * Drives the main window's Edit, Process, View and Tools commands by clicking components named
 * InterfaceMark_* through WindowDriver, then checks the process data under root. Before each test,
 * a fresh copy of loan11.bpel with its WSDL is opened, with the WSDL cache in a temporary folder.
 * The registry needed by the UDDI test is started once for the whole class. After each test, every
 * window is disposed and the global state the tests change is reset: the wait visibility flag, the
 * proxy properties, and files left in the working directory.
 */
package org.objectweb.zenflow.graphicInterface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.objectweb.zenflow.graphicInterface.EditingTest.node;
import static org.objectweb.zenflow.graphicInterface.EditingTest.select;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.answer;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.choose;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.click;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.find;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.later;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.resource;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.type;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.uddi.FrameRegBrowserTest;

/**
 * The commands of the Edit, Process, View and Tools menus of the main window, on loan11.bpel with
 * its WSDL loaded.
 */
public class CommandsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  InterfaceMark frame;
  CMainObject root;

  /** The registry stand-in, for the UDDI browser; AWT's own file dialog, which a test can fill. */
  @BeforeClass
  public static void startRegistry() throws Exception {
    FrameRegBrowserTest.startRegistry();
    System.setProperty("sun.awt.disableGtkFileDialogs", "true");
  }

  @AfterClass
  public static void stopRegistry() {
    FrameRegBrowserTest.stopRegistry();
  }

  @Before
  public void openLoan() throws Exception {
    Settings.wsdlCacheDirectory = folder.newFolder("cache");
    frame = InterfaceMarkTest.openLoanWithItsWsdl();
    // This root graph is the one the tests inspect. After a reload, its replacement is read again
    // from the frame's data.
    root = frame.getData().getRootGraph();
  }

  @After
  public void closeWindows() {
    // The preferences test hides waits, the options test sets the proxy, and the UDDI test picks
    // up file.wsdl from the working directory. Each is undone here so the next test starts from
    // the defaults.
    WindowDriver.disposeAll();
    MyGlobalDef.WAIT_VISIBLE = true;
    System.clearProperty("http.proxyHost");
    System.clearProperty("http.proxyPort");
    new File("address.uddi").delete();
    new File("file.wsdl").delete();
  }

  /** Types the path into the AWT file dialog of that name and presses its OK. */
  static void chooseInFileDialog(String name, final File file) {
    // The last text field among the dialog's direct children is taken as the file name field. OK
    // is the first component of its last child container, which depends on the layout of AWT's own
    // file dialog.
    Component[] parts = ((Container) find(name)).getComponents();
    TextField last = null;
    for (int i = 0; i < parts.length; i++)
      if (parts[i] instanceof TextField)
        last = (TextField) parts[i];
    final TextField fileName = last;
    final Button ok = (Button) ((Container) parts[parts.length - 1]).getComponent(0);
    // The path is set and OK fired through later, like the other window actions, so the dialog
    // handles them while it waits.
    later(new Runnable() {
      public void run() {
        fileName.setText(file.getPath());
        ok.dispatchEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getActionCommand()));
      }
    });
  }

  @Test
  public void clipboardCutsCopiesAndPastesWithinItsRules() {
    CObjectComplex main = (CObjectComplex) node(root, "sequence");
    select(frame, node(root, "while"));
    click("InterfaceMark_cut");
    // Cutting the while leaves the main sequence with 5 of its 6 activities.
    assertEquals(5, main.getNObjects());
    assertNull(node(root, "while"));

    select(frame, node(root, "pick"));
    click("InterfaceMark_paste");
    // A pick refuses the cut while, and the text read must match the refusal exactly, including
    // its spelling.
    assertEquals("Pick activity only allows OnAlarm & OnMesssage", answer(null));
    select(frame, main);
    click("InterfaceMark_paste");
    // Pasted onto the sequence, the while becomes its first activity.
    assertEquals("<while>", main.getTheListObject()[0].toString());
    // After one paste the command is disabled, so the cut activity is pasted only once.
    assertFalse(find("InterfaceMark_paste").isEnabled());

    select(frame, node(root, "switch"));
    click("InterfaceMark_copy");
    // Copying leaves the sequence unchanged: 5 activities plus the pasted while make 6.
    assertEquals(6, main.getNObjects());
    click("InterfaceMark_viewClipBoard");
    assertEquals("<switch>", ((AbstractButton) find("ClipBoardViewer_toggleButton")).getText());
    click("ClipBoardViewer_removeAll");
    FrameRegBrowserTest.close(SwingUtilities.getWindowAncestor(find("ClipBoardViewer_removeAll")));
    // Emptying the clipboard in its viewer disables both Paste and the viewer command.
    assertFalse(find("InterfaceMark_paste").isEnabled());
    assertFalse(find("InterfaceMark_viewClipBoard").isEnabled());
  }

  /** A wait pasted into the flow goes after its link, and the saved file loads back with the link. */
  @Test
  public void anActivityPastedIntoAFlowKeepsItsLinks() throws Exception {
    select(frame, node(root, "wait"));
    click("InterfaceMark_copy");
    select(frame, node(root, "flow"));
    click("InterfaceMark_paste");
    click("InterfaceMark_saveBPEL");
    // The process is saved into the temporary folder, and the sync calls wait until the save and
    // the reload have finished.
    choose(new File(folder.getRoot(), "pasted"));
    WindowDriver.sync();
    click("InterfaceMark_reload");
    WindowDriver.sync();
    CFlowActivity flow = (CFlowActivity) node(frame.getData().getRootGraph(), "flow");
    // The reloaded flow still has its one link, with the wait placed after the flow's first
    // activity and the link "checked" still running from check to the assign.
    assertEquals(1, flow.countLinkLines());
    assertEquals("<wait>", flow.getTheListObject()[1].toString());
    CLinkLine link = (CLinkLine) flow.findLinkByName("checked");
    assertEquals("check", link.getObjectSource().getName());
    assertEquals("<assign>", link.getObjectTarget().toString());
  }

  @Test
  public void processAttributesAndXmlnsReferencesAreEdited() {
    click("InterfaceMark_attributes");
    type("ProcessDefinitionDialog_name_tf", "credit");
    click("ProcessDefinitionDialog_ok");
    assertEquals("credit", root.getBPELData().getName());

    click("InterfaceMark_xmlns");
    type("ProcessDialog_xmlns", "xmlns:crd=\"urn:credit\"");
    click("ProcessDialog_add_xmlns");
    click("ProcessDialog_okay");
    // The existing lns namespace stays first with TRUE; the one added by hand follows with FALSE.
    assertEquals("[[lns, urn:loan:wsdl, true], [crd, urn:credit, false]]", Arrays.deepToString(root.getBPELData().getXmlns()));
  }

  /** The partner link added is the one the partner is given. */
  @Test
  public void variablesPartnerLinksPartnersAndCorrelationSetsAreAdded() {
    BPELGlobalData bpel = root.getBPELData();
    click("InterfaceMark_variables");
    type("VariablesDefinitionDialog_variableName_tf", "answer");
    WindowDriver.select("VariablesDefinitionDialog_variableType_cb", "lns:requestMsg");
    click("VariablesDefinitionDialog_add");
    click("VariablesDefinitionDialog_ok");
    // Row 0 is the variable loan11.bpel already declares, so the new one is row 1.
    assertArrayEquals(new Object[] {"answer", "lns:requestMsg", null, null}, bpel.getVariables().getListObjects()[1]);

    click("InterfaceMark_partnerLinks");
    type("PartnerLinksDialog_partnerLink_name", "bank");
    WindowDriver.select("PartnerLinksDialog_partnerLinkType", "lns:loanLT");
    WindowDriver.select("PartnerLinksDialog_partnerRole", "approver");
    click("PartnerLinksDialog_add_partnerLink");
    click("PartnerLinksDialog_okay");
    // The new partner link row holds an empty string in its second entry, since this test chose no
    // value for that column.
    assertArrayEquals(new Object[] {"bank", "", "approver", "lns:loanLT"}, bpel.getPartnerLinkList().getListObjects()[1]);

    click("InterfaceMark_partners");
    WindowDriver.select("PartnersDialog_partnerLink_cb", "bank");
    type("PartnersDialog_partnerName_tf", "lender");
    click("PartnersDialog_add");
    click("PartnersDialog_ok");
    // Partners are kept in a map keyed by partner link name.
    assertEquals("lender", bpel.getPartners().get("bank"));

    click("InterfaceMark_correlationSets");
    type("CorrelationSetsDialog_corSetName_tf", "amount");
    type("CorrelationSetsDialog_corSetProperties_tf", "lns:amount");
    click("CorrelationSetsDialog_add");
    click("CorrelationSetsDialog_ok");
    assertArrayEquals(new Object[] {"amount", "lns:amount"}, bpel.getCorrelationSets().getListObjects()[1]);
  }

  /** The elements of the WSDL chosen for the process and those defined for it are generated. */
  @Test
  public void wsdlElementsAreDefinedAndTheProcessWsdlIsGenerated() throws Exception {
    click("InterfaceMark_wsdlElements");
    WindowDriver.select("NewServiceLink_wsdlCombo", "lns:urn:loan:wsdl");
    click("NewServiceLink_addServiceButton");
    // The new partner link type's name is typed into the prompt the add button opens, and it is
    // stored with the lns prefix.
    answer("auditLT");
    click("NewServiceLink_okay");
    assertNotNull(root.getWSDLData().findPartnerLinkTypeByName("lns:auditLT"));
    assertEquals("urn:loan:wsdl", root.getWsdlDocument());

    click("InterfaceMark_generateWsdl");
    File out = new File(folder.getRoot(), "loan.wsdl");
    // The generated WSDL is written through the AWT save dialog into the temporary folder. It must
    // hold the loan types together with the added auditLT.
    chooseInFileDialog("CGenerateWsdlCode_CGenerateWsdlCode1_fileDialog", out);
    String code = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    assertTrue(code, code.contains("<plnk:partnerLinkType name=\"loanLT\">"));
    assertTrue(code, code.contains("<portType name=\"loanPT\">"));
    assertTrue(code, code.contains("<message name=\"requestMsg\">"));
    assertTrue(code, code.contains("<plnk:partnerLinkType name=\"auditLT\">"));
  }

  @Test
  public void wsdlHelperLoadsAFileIntoTheProcess() throws Exception {
    click("InterfaceMark_wsdlHelper");
    click("WsdlDialog_InsertWSDL");
    choose(resource("/wsdl/order.wsdl"));
    assertNotNull(root.getWSDLData().findPortTypeByName("OrderPT"));
  }

  /** Hiding waits narrows the while that holds one. */
  @Test
  public void preferencesHideKindsAndTheProcessIsLaidOutAgain() {
    // The while's width is taken before the change, so the relayout after hiding waits can be
    // compared against it.
    int width = node(root, "while").getWidth();
    click("InterfaceMark_preferences");
    click("PreferencesDialog_jWaitCheckBox");
    click("PreferencesDialog_jButtonAccept");
    assertFalse(MyGlobalDef.WAIT_VISIBLE);
    assertTrue(node(root, "while").getWidth() < width);
  }

  @Test
  public void optionsSetTheProxy() {
    click("InterfaceMark_options");
    // The box starts unchecked, so one click turns the proxy on.
    click("ProxySettings_useProxy_cb");
    type("ProxySettings_host_tf", "localhost");
    type("ProxySettings_port_tf", "3128");
    click("OptionsDialog_ok");
    assertEquals("localhost", System.getProperty("http.proxyHost"));
    assertEquals("3128", System.getProperty("http.proxyPort"));
  }

  @Test
  public void aWsdlFromTheRegistryIsLoadedThroughTheWsdlFilesDialog() throws Exception {
    click("InterfaceMark_uddi");
    Window browser = FrameRegBrowserTest.window(" UDDI Registry Browser");
    FrameRegBrowserTest.connect(browser, FrameRegBrowserTest.inquiry);
    FrameRegBrowserTest.progress();
    final JTable organisations = (JTable) FrameRegBrowserTest.find(browser, JTable.class, null);
    later(new Runnable() {
      public void run() {
        // Selecting the organisation row is done through later, and it opens the Services window
        // waited for below.
        organisations.setRowSelectionInterval(2, 2);
      }
    });
    Window services = FrameRegBrowserTest.window("Services");
    FrameRegBrowserTest.click(services, "Click here");
    // The test relies on the services step leaving file.wsdl in the working directory, which is
    // added below and deleted after the test.
    FrameRegBrowserTest.progress();
    FrameRegBrowserTest.close(services);
    FrameRegBrowserTest.close(browser);

    click("InterfaceMark_wsdlFiles");
    Window files = FrameRegBrowserTest.window("WSDL File information");
    FrameRegBrowserTest.click(files, "Add Local WSDL file...");
    choose(new File("file.wsdl").getAbsoluteFile());
    click("DialogMessageAWT_okay");
    FrameRegBrowserTest.click(files, "OK");
    // The loan approval port type comes from the file fetched from the registry, which shows it
    // was loaded into the process.
    assertNotNull(root.getWSDLData().findPortTypeByName("LoanApprovalPT"));
  }
}
