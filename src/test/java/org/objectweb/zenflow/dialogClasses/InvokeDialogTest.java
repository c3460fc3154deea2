/*
 * Drives the Invoke dialog of an invoke added to the shared test process, opening it as a double
 * click would and picking the partner link "customer". One test compares Cancel against OK after
 * the same steps. The other picks an operation whose input message has no variable and checks what
 * the dialog then keeps.
 */
package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;

public class InvokeDialogTest {

  private CMainObject root;
  private CInvoke invoke;

  @Before
  public void setUp() throws Exception {
    root = DialogDriver.process();
    invoke = new CInvoke(1);
    root.insertActivity(invoke);
  }

  /** Opens the dialog the way a double click does, and picks the partner link "customer". */
  private void openOnCustomer() {
    DialogDriver.later(new Runnable() {
      public void run() {
        invoke.defineNode(new MyFrameAWT(null), root);
      }
    });
    DialogDriver.select("InvokeDialog_partnerLink", "customer");
  }

  @Test
  public void okWritesTheChoicesAndCancelLeavesTheInvoke() {
    openOnCustomer();
    DialogDriver.click("InvokeDialog_add_correlation");
    DialogDriver.click("InvokeDialog_cancel");
    DialogDriver.waitClosed("InvokeDialog");
    // Cancel discards both the picked partner link and the added correlation: the input variable
    // stays NOTDEFINED and the correlation list is still null rather than empty.
    assertEquals(CDefineGraphics.NOTDEFINED, invoke.getInputVariable());
    assertNull(invoke.getCorrelations());

    openOnCustomer();
    // The operation "order" sends an OrderRequest and gets back an OrderResponse, so each
    // variable list holds the one variable of that message type.
    DialogDriver.select("InvokeDialog_pattern_options", "out");
    DialogDriver.click("InvokeDialog_add_correlation");
    DialogDriver.click("InvokeDialog_okay");
    DialogDriver.waitClosed("InvokeDialog");
    // Port type and operation were never picked here; they follow from the partner link
    // "customer", and the two variables follow from the message types of "order".
    assertEquals("customer", invoke.getPartnerLink());
    assertEquals("tns:ShopPT", invoke.getPortType());
    assertEquals("order", invoke.getOperation());
    assertEquals("order", invoke.getInputVariable());
    assertEquals("receipt", invoke.getOutputVariable());
    // The single added correlation row ends with the pattern "out", which was selected before the
    // add.
    assertArrayEquals(new Object[][]{{Integer.valueOf(0), Boolean.FALSE, "out"}}, invoke.getCorrelations());
  }

  @Test
  public void anOperationWithoutVariableOfItsMessageIsRefused() {
    // The input variable is set before opening, so the test can see that refusing "cancel" keeps
    // this earlier value rather than clearing it.
    invoke.setInputVariable("order");
    openOnCustomer();
    DialogDriver.select("InvokeDialog_operation", "cancel");
    assertTrue(DialogDriver.answer(null).contains("No variable declared for input message type tns:CancelRequest"));
    DialogDriver.click("InvokeDialog_okay");
    DialogDriver.waitClosed("InvokeDialog");
    assertEquals("cancel", invoke.getOperation());
    assertEquals("order", invoke.getInputVariable());
    // "cancel" is one-way: the invoke gets no output variable.
    assertEquals(CDefineGraphics.NOTDEFINED, invoke.getOutputVariable());
  }
}
