/*
 * Drives the Assign dialog of an assign placed in the shared test process, opening it through the
 * activity's defineNode and working its widgets by component name. Each test checks what the
 * dialog leaves in the assign's copy list after Cancel or OK.
 */
package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;

public class AssignDialogNewTest {

  private CMainObject root;
  private CAssign assign;

  @Before
  public void setUp() throws Exception {
    root = DialogDriver.process();
    assign = new CAssign(1);
    root.insertActivity(assign);
  }

  private void open() {
    // defineNode runs through DialogDriver.later, and find then looks the dialog up by its name
    // before any widget is touched.
    DialogDriver.later(new Runnable() {
      public void run() {
        assign.defineNode(new MyFrameAWT(null), root);
      }
    });
    DialogDriver.find("AssignDialogNew");
  }

  /** Adds the copy of the part "item" of "order" into the part "id" of "receipt". */
  private void addCopy() {
    DialogDriver.select("AssignDialogNew_partFrom1CB", "item");
    DialogDriver.select("AssignDialogNew_variableTo1CB", "receipt");
    DialogDriver.select("AssignDialogNew_partTo1CB", "id");
    DialogDriver.click("AssignDialogNew_add");
  }

  @Test
  public void okWritesTheCopyAndCancelLeavesTheAssign() {
    open();
    addCopy();
    DialogDriver.click("AssignDialogNew_cancel");
    DialogDriver.waitClosed("AssignDialogNew");
    // A copy added and then cancelled is dropped, so the list stays empty.
    assertEquals(0, assign.getCopyList().length);

    open();
    addCopy();
    JList list = (JList) DialogDriver.find("AssignDialogNew_copyList");
    assertEquals("    <from variable=\"order\"  part=\"item\"/>", list.getModel().getElementAt(1));
    DialogDriver.click("AssignDialogNew_okay");
    DialogDriver.waitClosed("AssignDialogNew");
    // Each side is stored as a number, the variable name and the part attribute with its leading
    // space, matching the text of the visible list.
    assertArrayEquals(new Object[][]{{Integer.valueOf(1), "order", " part=\"item\"", Integer.valueOf(1), "receipt", " part=\"id\""}},
                      assign.getCopyList());
  }

  @Test
  public void aDefinitionWithoutExpressionIsRefused() {
    open();
    DialogDriver.select("AssignDialogNew_fromTypeCB", "<from expression=\"general-expr\"/>");
    DialogDriver.click("AssignDialogNew_add");
    // answer(null) returns the text of the message that the refused Add shows.
    assertEquals("Definition is not valid: from part not filled correctly.", DialogDriver.answer(null));
    DialogDriver.click("AssignDialogNew_okay");
    DialogDriver.waitClosed("AssignDialogNew");
    // OK still closes the dialog after the refusal, and nothing reaches the copy list.
    assertEquals(0, assign.getCopyList().length);
  }
}
