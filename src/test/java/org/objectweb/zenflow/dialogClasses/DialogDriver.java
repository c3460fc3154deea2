package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.AbstractButton;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.WindowDriver;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.LoadWSDL;

/**
 * Drives the Swing dialogs from the test thread by component name, as WindowDriver does.
 */
class DialogDriver extends WindowDriver {

  /**
   * A process with shop.wsdl loaded, checked and bound to the prefix "tns", the partner link "customer"
   * (type tns:ShopLT), the variables "order" (tns:OrderRequest) and "receipt"
   * (tns:OrderResponse) and the correlation set "orderId".
   */
  static CMainObject process() throws Exception {
    CMainObject root = new CMainObject();
    CWSDLData wsdl = root.getWSDLData();
    String path = new File(DialogDriver.class.getResource("shop.wsdl").toURI()).getPath();
    assertTrue(new LoadWSDL(wsdl, wsdl.getCDefinitions()).openWSDLFile(new MyFrameAWT(null), path) >= 0);
    // As after every load in the application, the semantic check also links each role to the
    // port type defined with its operations.
    assertTrue(wsdl.isSemanticOkay());
    root.getBPELData().setXmlns(new ObjectList(new Object[][]{{"tns", "urn:test:shop", Boolean.TRUE}}));
    wsdl.assignDefinedReference(wsdl.getCDefinitions().findXmlnsURI("urn:test:shop"), "tns");
    root.getBPELData().getPartnerLinkList().insertRow(new Object[]{"customer", "seller", "NotDefined", "tns:ShopLT"});
    root.getBPELData().getVariables().insertRow(new Object[]{"order", "tns:OrderRequest", null, null});
    root.getBPELData().getVariables().insertRow(new Object[]{"receipt", "tns:OrderResponse", null, null});
    root.getBPELData().getCorrelationSets().insertRow(new Object[]{"orderId", "tns:id"});
    return root;
  }

  static void waitClosed(String name) {
    long end = System.currentTimeMillis() + 10000;
    while (showing(name)) {
      if (System.currentTimeMillis() > end)
        throw new AssertionError("still shown: " + name);
      pause();
    }
  }

  static void check(String name, final boolean selected) {
    final AbstractButton b = (AbstractButton) find(name);
    later(new Runnable() {
      public void run() {
        b.setSelected(selected);
      }
    });
  }
}
