/*
 * Drives the document commands of the main window: the start dialog, new, open, save as .zen or
 * .bpel, reload, and the split or tabbed layout of a document. Each test gets its own WSDL cache
 * folder, and every window is disposed after it. Documents are the tabs of the pane named
 * "InterfaceMark_documents", checked by title and count. The static helpers createProcess,
 * startApplication, openLoan and openLoanWithItsWsdl are shared, and EditingTest also uses
 * createProcess.
 */
package org.objectweb.zenflow.graphicInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.choose;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.click;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.find;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.later;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.resource;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.sync;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.type;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.window;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.dialogClasses.controllers.WSDLFileLocationController;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameSWT;

/**
 * The documents of the main window: start, new, open, save, reload, views.
 */
public class InterfaceMarkTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Before
  public void useTemporaryCache() throws Exception {
    Settings.wsdlCacheDirectory = folder.newFolder("cache");
  }

  @After
  public void closeWindows() {
    WindowDriver.disposeAll();
  }

  static JTabbedPane documents() {
    return (JTabbedPane) find("InterfaceMark_documents");
  }

  /**
   * The XPath 1.0 URI is entered as both the query and the expression language of a new process.
   */
  static final String XPATH = "http://www.w3.org/TR/1999/REC-xpath-19991116";

  /** Fills the attributes asked for a new process. */
  static void createProcess(String name) {
    type("ProcessDefinitionDialog_name_tf", name);
    // The namespace is derived from the name; for example, "edited" gives "urn:edited".
    type("ProcessDefinitionDialog_targetNamespace_tf", "urn:" + name);
    type("ProcessDefinitionDialog_queryLanguage_tf", XPATH);
    type("ProcessDefinitionDialog_expressionLanguage_tf", XPATH);
    click("ProcessDefinitionDialog_ok");
    // The dialog must have closed, which shows that OK accepted the values.
    assertFalse(WindowDriver.showing("ProcessDefinitionDialog_ok"));
  }

  static void startApplication() {
    // InterfaceMark.main runs through later with no arguments, and the tests then find the start
    // dialog or window it shows.
    later(new Runnable() {
      public void run() {
        InterfaceMark.main(new String[0]);
      }
    });
  }

  static InterfaceMark openLoan() throws Exception {
    InterfaceMark frame = window();
    click("InterfaceMark_openBPEL");
    // choose answers the file chooser, and sync runs before the loaded document is read.
    choose(resource("/bpel/loan11.bpel"));
    sync();
    return frame;
  }

  static String mainSequenceName(InterfaceMark frame) {
    // The name is that of the activity returned by hasActivity on the process root.
    return frame.getData().getRootGraph().hasActivity().getName();
  }

  @Test
  public void startCreatesANewProcessAndNewAddsAnother() {
    startApplication();
    click("StartApplication_startNew");
    createProcess("first");
    InterfaceMark frame = (InterfaceMark) find("InterfaceMark");
    // The first new document is titled "New Process" and the second "New Process 1", and getData
    // follows the document created last.
    assertEquals("New Process", documents().getTitleAt(0));
    assertEquals("first", frame.getData().getBPELData().getName());

    click("InterfaceMark_new");
    createProcess("second");
    assertEquals(2, documents().getTabCount());
    assertEquals("New Process 1", documents().getTitleAt(1));
    assertEquals("second", frame.getData().getBPELData().getName());
  }

  @Test
  public void startLoadsAnExistingProcess() throws Exception {
    startApplication();
    click("StartApplication_startExisting");
    choose(resource("/bpel/loan11.bpel"));
    sync();
    assertEquals("loan11.bpel", documents().getTitleAt(0));
    assertEquals("main", mainSequenceName((InterfaceMark) find("InterfaceMark")));
  }

  @Test
  public void closedStartDialogLeavesAnEmptyWindow() {
    startApplication();
    // The start dialog is closed by a window-closing event rather than by one of its buttons.
    final Window start = (Window) find("StartApplication");
    later(new Runnable() {
      public void run() {
        start.dispatchEvent(new WindowEvent(start, WindowEvent.WINDOW_CLOSING));
      }
    });
    InterfaceMark frame = (InterfaceMark) find("InterfaceMark");
    // With no document there is no data, so only commands such as new and uddi stay enabled.
    assertNull(frame.getData());
    assertTrue(find("InterfaceMark_new").isEnabled());
    assertFalse(find("InterfaceMark_save").isEnabled());
    assertFalse(find("InterfaceMark_sequence").isEnabled());
    assertFalse(find("InterfaceMark_variables").isEnabled());
    assertFalse(find("InterfaceMark_viewClipBoard").isEnabled());
    assertTrue(find("InterfaceMark_uddi").isEnabled());
  }

  /** loan11.bpel, once loan.wsdl is known to the WSDL cache for its namespace. */
  static InterfaceMark openLoanWithItsWsdl() throws Exception {
    // The controller is built with a dummy frame and an empty main object only to fill the cache.
    // loadLocal must come before updateRealDataFromWorkingData, which writes the working data to
    // the real cache.
    WSDLFileLocationController cache = new WSDLFileLocationController(new MyFrameSWT(null, true), new CMainObject());
    cache.loadLocal(resource("loan.wsdl"));
    cache.updateRealDataFromWorkingData();
    return openLoan();
  }

  /** As in the plug-in, the files known for the namespaces of the process are loaded with it. */
  @Test
  public void openBPELLoadsTheWsdlFilesOfTheProcess() throws Exception {
    InterfaceMark frame = openLoanWithItsWsdl();
    assertEquals("loan11.bpel", documents().getTitleAt(0));
    assertTrue(frame.getStateBar().state.getText().endsWith("loan11.bpel"));
    // Finding the port type "loanPT" shows that loan.wsdl was loaded with the process.
    assertNotNull(frame.getData().getWsdlData().findPortTypeByName("loanPT"));
  }

  @Test
  public void savedProcessOpensAgain() throws Exception {
    InterfaceMark frame = openLoan();
    click("InterfaceMark_save");
    // The name is given without an extension, and the document is saved and titled as loan.zen.
    choose(new File(folder.getRoot(), "loan"));
    sync();
    assertEquals("loan.zen", documents().getTitleAt(0));

    click("InterfaceMark_open");
    choose(new File(folder.getRoot(), "loan.zen"));
    sync();
    assertEquals(2, documents().getTabCount());
    assertEquals("loan.zen", documents().getTitleAt(1));
    CObjectComplex main = (CObjectComplex) frame.getData().getRootGraph().hasActivity();
    assertEquals("main", main.getName());
    // The reopened main sequence keeps its name and its six activities.
    assertEquals(6, main.getNObjects());
  }

  @Test
  public void savedAsBPELAndReloaded() throws Exception {
    InterfaceMark frame = openLoan();
    click("InterfaceMark_saveBPEL");
    // The name "out" is written as out.bpel.
    choose(new File(folder.getRoot(), "out"));
    sync();
    File out = new File(folder.getRoot(), "out.bpel");
    String code = new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
    assertTrue(code, code.contains("<sequence name=\"main\""));
    assertEquals("out.bpel", documents().getTitleAt(0));

    // The main sequence is renamed in the file on disk, so the reload must read the file again to
    // show "again".
    Files.write(out.toPath(), code.replace("name=\"main\"", "name=\"again\"").getBytes(StandardCharsets.UTF_8));
    click("InterfaceMark_reload");
    sync();
    assertEquals("again", mainSequenceName(frame));
  }

  @Test
  public void viewsAreSplitOrTabbed() {
    InterfaceMark frame = window();
    // The layout chosen before new applies to the document created next, and each is found by its
    // panel's component name.
    click("InterfaceMark_splitView");
    click("InterfaceMark_new");
    createProcess("split");
    assertNotNull(find(frame.getData(), "MyDataPanel_splitView"));
    click("InterfaceMark_tabView");
    click("InterfaceMark_new");
    createProcess("tabbed");
    assertNotNull(find(frame.getData(), "MyDataPanel_tabbedView"));
  }
}
