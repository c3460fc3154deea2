/*
 * Opens the SWT WSDL locations dialog without blocking, on a controller that has loaded
 * order.wsdl. It finds the table and buttons by walking the shell's widget tree and fires
 * Selection events at them directly. The test checks that the namespace heads the table, that
 * Remove is enabled only on the file's row, and that OK closes the dialog and commits the working
 * data, which marks the controller modified. The cache directory goes into a temporary folder so
 * the load writes no cache outside it.
 */
package org.objectweb.zenflow.dialogClasses.loadWSDL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.dialogClasses.controllers.WSDLFileLocationController;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameSWT;

/**
 * The WSDL location dialog of the plug-in.
 */
public class WSDLFileLocationSWTTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * JUnit builds a new test instance for each test method, so each test gets its own shell on the
   * default display, disposed after it.
   */
  private final Shell shell = new Shell(Display.getDefault());

  @After
  public void close() {
    shell.dispose();
  }

  /**
   * The search is depth-first over the children and returns the first match. A text filter is only
   * applied when one is given, and the match is then cast to Button, so text may only be given
   * when searching for buttons.
   */
  private static Control find(Composite parent, Class type, String text) {
    Control[] children = parent.getChildren();
    for (int i = 0; i < children.length; i++) {
      if (type.isInstance(children[i])
          && (text == null || text.equals(((Button) children[i]).getText()))) return children[i];
      if (children[i] instanceof Composite) {
        Control found = find((Composite) children[i], type, text);
        if (found != null) return found;
      }
    }
    return null;
  }

  private static void press(Control control) {
    // Listeners run directly with an empty event, with no real mouse input and no event loop
    // needed.
    control.notifyListeners(SWT.Selection, new Event());
  }

  /**
   * The loaded file is listed under its namespace; only its row can be removed; OK hands the
   * working data to the process data.
   */
  @Test
  public void listsFilesAndKeepsThemOnOk() throws Exception {
    Settings.wsdlCacheDirectory = folder.newFolder("cache");
    File wsdl = new File(getClass().getResource("/wsdl/order.wsdl").toURI());
    WSDLFileLocationController controller = new WSDLFileLocationController(new MyFrameSWT(shell, true), new CMainObject());
    controller.loadLocal(wsdl);
    // Loading alone does not mark the controller modified; only the OK below does.
    assertFalse(controller.isModified());

    WSDLFileLocationSWT dialog = new WSDLFileLocationSWT(shell, controller);
    // The dialog is set not to block, so open() returns at once and the test can drive the dialog.
    dialog.setBlockOnOpen(false);
    dialog.open();
    Table table = (Table) find(dialog.getShell(), Table.class, null);
    Button remove = (Button) find(dialog.getShell(), Button.class, "Remove WSDL file");
    assertEquals("Namespace URI : urn:test:order", table.getItem(0).getText());
    table.select(1);
    press(table);
    // Row 1 sits between the namespace heading and the file row, and selecting it keeps Remove
    // disabled.
    assertFalse(remove.getEnabled());
    table.select(2);
    press(table);
    assertTrue(remove.getEnabled());
    assertTrue(table.getItem(2).getText().trim().endsWith("/wsdl/order.wsdl"));

    press(find(dialog.getShell(), Button.class, IDialogConstants.OK_LABEL));
    // A null shell after OK means the dialog has closed and disposed its window.
    assertNull(dialog.getShell());
    assertTrue(controller.isModified());
    assertEquals(2, controller.getFinalWSDLData().getPortTypes().length);
  }
}
