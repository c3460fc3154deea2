/*
 * Drives the OnMessage dialog of an onMessage branch placed in a pick of the shared test process,
 * opening it as a double click would. The tests compare Cancel with OK after the same steps. They
 * also check that picking the partner link fills in port type, operation and variable, and that an
 * operation whose input message has no variable leaves the variable undefined.
 */
package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;

public class OnMessageDialogTest {

  private CMainObject root;
  private COnMessage onMessage;

  @Before
  public void setUp() throws Exception {
    root = DialogDriver.process();
    CPick pick = new CPick(1);
    root.insertActivity(pick);
    onMessage = new COnMessage(2);
    pick.insertActivityByLast(onMessage);
  }

  /** Opens the dialog the way a double click does, and picks the partner link "customer". */
  private void openOnCustomer() {
    DialogDriver.later(new Runnable() {
      public void run() {
        onMessage.defineNode(new MyFrameAWT(null), root);
      }
    });
    DialogDriver.select("OnMessageDialog_partnerLink", "customer");
  }

  @Test
  public void okWritesTheChoicesAndCancelLeavesTheOnMessage() {
    openOnCustomer();
    DialogDriver.click("OnMessageDialog_add_correlation");
    DialogDriver.click("OnMessageDialog_cancel");
    DialogDriver.waitClosed("OnMessageDialog");
    // Even the partner link picked before Cancel is discarded, and the added correlation leaves
    // the list null.
    assertEquals(CDefineGraphics.NOTDEFINED, onMessage.getPartnerLink());
    assertNull(onMessage.getCorrelations());

    openOnCustomer();
    // The port type, operation and variable follow the partner link: the seller role's ShopPT,
    // its first operation "order" and the variable of its input message.
    assertEquals("tns:ShopPT", ((JComboBox) DialogDriver.find("OnMessageDialog_porttype")).getSelectedItem());
    // Checking the initiation option before the add makes the correlation row's flag TRUE, as
    // asserted below; InvokeDialogTest adds without checking it and stores FALSE.
    DialogDriver.check("OnMessageDialog_initiation_options", true);
    DialogDriver.click("OnMessageDialog_add_correlation");
    DialogDriver.click("OnMessageDialog_okay");
    DialogDriver.waitClosed("OnMessageDialog");
    assertEquals("customer", onMessage.getPartnerLink());
    assertEquals("tns:ShopPT", onMessage.getPortType());
    assertEquals("order", onMessage.getOperation());
    assertEquals("order", onMessage.getVariable());
    assertArrayEquals(new Object[][]{{Integer.valueOf(0), Boolean.TRUE}}, onMessage.getCorrelations());
  }

  @Test
  public void anOperationWithoutVariableOfItsMessageIsRefused() {
    openOnCustomer();
    DialogDriver.select("OnMessageDialog_operation", "cancel");
    // answer(null) returns the shown message's text; the refusal does not stop OK from storing the
    // operation.
    assertTrue(DialogDriver.answer(null).contains("No variable declared for input message type tns:CancelRequest"));
    DialogDriver.click("OnMessageDialog_okay");
    DialogDriver.waitClosed("OnMessageDialog");
    assertEquals("cancel", onMessage.getOperation());
    assertEquals(CDefineGraphics.NOTDEFINED, onMessage.getVariable());
    // With no variable of type tns:CancelRequest, the variable stays NOTDEFINED and no correlation
    // is written.
    assertNull(onMessage.getCorrelations());
  }
}
