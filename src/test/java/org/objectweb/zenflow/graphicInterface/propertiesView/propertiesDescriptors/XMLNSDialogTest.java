package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.LoadWSDL;

/**
 * The XMLNS references dialog of the plug-in.
 */
public class XMLNSDialogTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /** The first widget of a type under c, or null. */
  private static <T extends Control> T find(Control c, Class<T> type) {
    if (type.isInstance(c)) return type.cast(c);
    if (c instanceof Composite) {
      for (Control child : ((Composite) c).getChildren()) {
        T t = find(child, type);
        if (t != null) return t;
      }
    }
    return null;
  }

  /** Once a dialog with this title opens, its text goes into the returned holder and it closes. */
  private static String[] readAndClose(Display display, String title) {
    String[] shown = new String[1];
    display.timerExec(500, () -> {
      for (Shell s : display.getShells()) {
        if (title.equals(s.getText())) {
          shown[0] = find(s, Text.class).getText();
          s.close();
        }
      }
    });
    return shown;
  }

  /** The messages the loaded WSDL defines follow the heading in the message dialog. */
  @Test
  public void messagesShowWhatTheWsdlDataPrints() throws Exception {
    CMainObject root = new CMainObject();
    CWSDLData wsdl = root.getWSDLData();
    String path = new File(getClass().getResource("/org/objectweb/zenflow/dialogClasses/shop.wsdl").toURI()).getPath();
    assertTrue(new LoadWSDL(wsdl, wsdl.getCDefinitions()).openWSDLFile(new MyFrameAWT(null), path) >= 0);
    // Bound to a prefix, as the XMLNS references of a process are.
    wsdl.assignDefinedReference(wsdl.getCDefinitions().findXmlnsURI("urn:test:shop"), "tns");
    Display display = Display.getDefault();
    String[] shown = readAndClose(display, "Known messages");
    new XMLNSDialog(new Shell(display), null, root).messagesPressed();
    assertTrue(shown[0], shown[0].contains("OrderRequest"));
  }

  /**
   * Compile Selected on the process's own document (its target namespace is its location) shows
   * what it loaded, marks the row compiled and loads its elements so that choosing the document
   * in Define WSDL elements marks them as the process's own, which Save WSDL writes again.
   */
  @Test
  public void compiledOwnDocumentKeepsItsElementsOwn() throws Exception {
    File doc = folder.newFile("d.wsdl");
    String loan = new String(Files.readAllBytes(new File(getClass().getResource("/org/objectweb/zenflow/graphicInterface/loan.wsdl").toURI()).toPath()), "UTF-8");
    Files.write(doc.toPath(), loan.replace("urn:loan:wsdl", doc.getPath()).getBytes("UTF-8"));
    CMainObject root = new CMainObject();
    root.getBPELData().setXmlns(new ObjectList(new Object[][] {{"default", doc.getPath(), Boolean.FALSE}}));
    Display display = Display.getDefault();
    XMLNSDialog dialog = new XMLNSDialog(new Shell(display), null, root);
    dialog.create();
    Table table = find(dialog.getShell(), Table.class);
    table.setSelection(0);
    String[] shown = readAndClose(display, "New wsdl files/URL loaded");
    dialog.compilePressed();
    // The message lists the loaded elements after its heading, and the row shows it compiled.
    assertTrue(shown[0], shown[0].substring(shown[0].indexOf("BPEL4WS process:")).contains("loanLT"));
    assertEquals("Yes", table.getItem(0).getText(2));
    // OK after the compile alone keeps the row's compiled flag.
    dialog.okPressed();
    assertEquals(Window.OK, dialog.getReturnCode());
    assertEquals(Boolean.TRUE, root.getBPELData().getXmlns()[0][2]);

    // What CNewServiceLinkSWT.updateServicesList does when the document is chosen
    CWSDLData wsdl = root.getWSDLData();
    wsdl.setDefinedWdlElements(wsdl.getCDefinitions().findXmlnsURI(doc.getPath()));
    assertEquals("loanLT", wsdl.getMyOwnServices()[0].getName());
    assertEquals("loanPT", wsdl.getMyOwnPorttypes()[0].getName());
  }
}
