package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertEquals;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.wsdl.CFaultWsdl;
import org.objectweb.zenflow.wsdl.COperation;

/**
 * The plug-in's dialog of an operation's messages and faults.
 */
public class CNewOperationSWTTest {

  /** The first widget of a type under c, or null: the first text field is the input message. */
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

  /** Remove Selected takes the selected faults out of the operation. */
  @Test
  public void removedFaultsLeaveTheOperation() throws Exception {
    CMainObject root = DialogDriver.process();
    COperation cancel = root.getWSDLData().getPortTypes()[0].findSonByName("cancel");
    for (String name : new String[] {"late", "gone", "lost"}) {
      CFaultWsdl fault = new CFaultWsdl();
      fault.setName(name);
      fault.setNSPrefix(cancel.getReferenceString());
      cancel.insertSon(fault);
    }
    Display display = Display.getDefault();
    final CNewOperationSWT dialog = new CNewOperationSWT(new Shell(display), root, cancel);
    display.asyncExec(() -> {
      find(dialog.getShell(), Table.class).setSelection(new int[] {0, 2});
      dialog.buttonPressed(21);
      dialog.buttonPressed(IDialogConstants.OK_ID);
    });
    dialog.open();
    assertEquals(1, cancel.getSons().length);
    assertEquals("gone", cancel.getSons()[0].getName());
  }

  /** The messages defined here are the process's own, so Save WSDL writes them. */
  @Test
  public void aNewMessageIsTheProcessOwn() throws Exception {
    CMainObject root = DialogDriver.process();
    COperation cancel = root.getWSDLData().getPortTypes()[0].findSonByName("cancel");
    Display display = Display.getDefault();
    final CNewOperationSWT dialog = new CNewOperationSWT(new Shell(display), root, cancel);
    display.asyncExec(() -> {
      find(dialog.getShell(), Text.class).setText("CancelNotice");
      dialog.buttonPressed(IDialogConstants.OK_ID);
    });
    dialog.open();
    assertEquals("CancelNotice", root.getWSDLData().getMyOwnMessages()[0].getName());
  }
}
