/*
 * Drives the NewServiceLink dialog, where partner link types, roles, port types and operations are
 * added one name prompt at a time, and the NewOperation dialog that defines an operation's
 * messages and faults. The tests check that added elements enter the WSDL data at once, whichever
 * button closes the dialog. The namespace prefix typed in the dialog reaches the process only
 * through OK, and only once something was defined. Each test starts from the shared process with
 * "tns" as its namespace reference.
 */
package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertEquals;

import javax.swing.JList;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;

public class NewServiceLinkTest {

  private CMainObject root;

  @Before
  public void setUp() throws Exception {
    root = DialogDriver.process();
    // The process is tied to the shop namespace and its prefix "tns", the reference that a saved
    // namespace replaces.
    root.setWsdlDocument("urn:test:shop");
    root.setWsdlNsReference("tns");
  }

  private void open() {
    DialogDriver.later(new Runnable() {
      public void run() {
        new NewServiceLink(null, root).display();
      }
    });
    DialogDriver.find("NewServiceLink");
  }

  private void add(String button, String name) {
    // Each add button opens a name prompt, which is answered with the given name.
    DialogDriver.click(button);
    DialogDriver.answer(name);
  }

  @Test
  public void definesServiceLinkTypesAndSavesTheNamespace() {
    open();
    assertEquals("ShopLT", ((JList) DialogDriver.find("NewServiceLink_servicesList")).getModel().getElementAt(0));
    add("NewServiceLink_addServiceButton", "AuctionLT");
    add("NewServiceLink_addRoleButton", "auctioneer");
    add("NewServiceLink_addPortButton", "AuctionPT");
    add("NewServiceLink_addOperationButton", "bid");
    DialogDriver.click("NewServiceLink_defineMessagesButton");
    DialogDriver.type("NewOperation_inputmessage", "BidRequest");
    DialogDriver.click("NewOperation_okay");
    DialogDriver.waitClosed("NewOperation");
    DialogDriver.type("NewServiceLink_nameSpace", "auc");
    DialogDriver.click("NewServiceLink_cancel");
    DialogDriver.waitClosed("NewServiceLink");
    // Elements are defined at once, but only Save gives the process its new namespace.
    CPartnerLinkType auction = root.getWSDLData().findPartnerLinkTypeByName("tns:AuctionLT");
    // The operation defined before Cancel is reachable through the new partner link type, with the
    // input message typed in NewOperation.
    assertEquals("BidRequest", auction.findPortTypeByName("AuctionPT").findSonByName("bid").getInputMessage().getName());
    assertEquals("tns", root.getWsdlNsReference());

    // This row is appended after "order" and "receipt", so it is the last row, and its type's
    // prefix "xtns" ends with "tns".
    root.getBPELData().getVariables().insertRow(new Object[] {"other", "xtns:OrderRequest", null, null});
    open();
    add("NewServiceLink_addServiceButton", "OtherLT");
    DialogDriver.type("NewServiceLink_nameSpace", "auc");
    DialogDriver.click("NewServiceLink_okay");
    DialogDriver.waitClosed("NewServiceLink");
    assertEquals("auc", root.getWsdlNsReference());
    // Row 0 is "order", whose type tns:OrderRequest now carries the saved prefix.
    assertEquals("auc:OrderRequest", root.getBPELData().getVariables().getValueAt(0, 1));
    // Only the prefix itself is renamed, not one that ends with it.
    assertEquals("xtns:OrderRequest", root.getBPELData().getVariables().getValueAt(root.getBPELData().getVariables().getNumberObjects() - 1, 1));
  }

  @Test
  public void anEmptyNameIsRefused() {
    open();
    // An empty answer adds nothing, so the list still holds only ShopLT.
    add("NewServiceLink_addServiceButton", "");
    assertEquals(1, ((JList) DialogDriver.find("NewServiceLink_servicesList")).getModel().getSize());
    DialogDriver.type("NewServiceLink_nameSpace", "auc");
    // Nothing was defined, so Save changes nothing.
    DialogDriver.click("NewServiceLink_okay");
    DialogDriver.waitClosed("NewServiceLink");
    assertEquals("tns", root.getWsdlNsReference());
    assertEquals(1, root.getWSDLData().getPartnerLinkTypes().length);
  }

  /**
   * A fault removed in the operation's dialog leaves the operation, the other one stays, and the
   * unchanged input message is not defined twice.
   */
  @Test
  public void aRemovedFaultLeavesTheOperation() {
    final COperation cancel = root.getWSDLData().getPortTypes()[0].findSonByName("cancel");
    // The count is taken before the dialog opens, so the final check measures only what this
    // dialog adds.
    int messages = root.getWSDLData().getMessages().length;
    DialogDriver.later(new Runnable() {
      public void run() {
        new NewOperation(null, root, cancel).display();
      }
    });
    for (String fault : new String[] {"late", "gone"}) {
      DialogDriver.type("NewOperation_fault_name", fault);
      DialogDriver.type("NewOperation_message_name", fault + "Fault");
      DialogDriver.click("NewOperation_add_fault");
    }
    final JTable faults = (JTable) DialogDriver.find("NewOperation_fault_table");
    DialogDriver.later(new Runnable() {
      public void run() {
        // Row 0 holds "late", the first fault added, so removing the selection leaves "gone".
        faults.setRowSelectionInterval(0, 0);
      }
    });
    DialogDriver.click("NewOperation_remove_fault");
    DialogDriver.click("NewOperation_okay");
    DialogDriver.waitClosed("NewOperation");
    assertEquals(1, cancel.getSons().length);
    assertEquals("gone", cancel.getSons()[0].getName());
    assertEquals(messages + 2, root.getWSDLData().getMessages().length);
  }
}
