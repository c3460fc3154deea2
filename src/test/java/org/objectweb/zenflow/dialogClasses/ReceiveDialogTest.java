/*
 * Opens the receive activity's dialog on a fresh process from DialogDriver.process() and drives
 * its controls by component name. Choosing the partner link "customer" fills in the port type,
 * operation and variable that depend on it. Cancel must leave the CReceive at its undefined
 * values, and OK must write every choice, including one correlation row. The second test picks an
 * operation whose input message has no declared variable: it expects a warning, then an OK that
 * stores the operation with the variable undefined and no correlations.
 */
package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;

public class ReceiveDialogTest {

  private CMainObject root;
  private CReceive receive;

  @Before
  public void setUp() throws Exception {
    // A new process and receive are built for every test, so a choice written in one test is never
    // seen by another.
    root = DialogDriver.process();
    receive = new CReceive(1);
    root.insertActivity(receive);
  }

  /** Opens the dialog the way a double click does, and picks the partner link "customer". */
  private void openOnCustomer() {
    DialogDriver.later(new Runnable() {
      public void run() {
        // defineNode shows the dialog, so it runs through DialogDriver.later while this thread
        // goes on to pick the partner link.
        receive.defineNode(new MyFrameAWT(null), root);
      }
    });
    DialogDriver.select("ReceiveDialog_partnerLink", "customer");
  }

  @Test
  public void okWritesTheChoicesAndCancelLeavesTheReceive() {
    openOnCustomer();
    DialogDriver.check("ReceiveDialog_createinstance", true);
    DialogDriver.click("ReceiveDialog_cancel");
    DialogDriver.waitClosed("ReceiveDialog");
    // NOTDEFINED is the value a new receive holds, so this shows Cancel wrote nothing.
    assertEquals(CDefineGraphics.NOTDEFINED, receive.getPartnerLink());
    assertFalse(receive.getCreateInstance());

    openOnCustomer();
    // The port type, operation and variable follow the partner link: the seller role's ShopPT,
    // its first operation "order" and the variable of its input message.
    assertEquals("tns:ShopPT", ((JComboBox) DialogDriver.find("ReceiveDialog_porttype")).getSelectedItem());
    DialogDriver.type("ReceiveDialog_name", "takeOrder");
    DialogDriver.check("ReceiveDialog_createinstance", true);
    DialogDriver.check("ReceiveDialog_initiation_options", true);
    // One correlation is added. The expected row {0, TRUE} pairs index 0 with the initiation box
    // checked just before it.
    DialogDriver.click("ReceiveDialog_add_correlation");
    DialogDriver.click("ReceiveDialog_okay");
    DialogDriver.waitClosed("ReceiveDialog");
    assertEquals("customer", receive.getPartnerLink());
    assertEquals("tns:ShopPT", receive.getPortType());
    assertEquals("order", receive.getOperation());
    assertEquals("order", receive.getVariable());
    assertEquals("takeOrder", receive.getName());
    assertTrue(receive.getCreateInstance());
    assertArrayEquals(new Object[][]{{Integer.valueOf(0), Boolean.TRUE}}, receive.getCorrelations());
  }

  @Test
  public void anOperationWithoutVariableOfItsMessageIsRefused() {
    openOnCustomer();
    DialogDriver.select("ReceiveDialog_operation", "cancel");
    // The warning text is read through DialogDriver.answer before the dialog is confirmed.
    assertTrue(DialogDriver.answer(null).contains("No variable declared for input message type tns:CancelRequest"));
    DialogDriver.click("ReceiveDialog_okay");
    DialogDriver.waitClosed("ReceiveDialog");
    assertEquals("cancel", receive.getOperation());
    assertEquals(CDefineGraphics.NOTDEFINED, receive.getVariable());
    // No correlation was added in this round, so the receive holds none at all rather than an
    // empty array.
    assertNull(receive.getCorrelations());
  }
}
