package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.LoadWSDL;

/**
 * The XMLNS references dialog of the plug-in.
 */
public class XMLNSDialogTest {

  /** The text of the first Text under c, or null. */
  private static String text(Control c) {
    if (c instanceof Text) return ((Text) c).getText();
    if (c instanceof Composite) {
      for (Control child : ((Composite) c).getChildren()) {
        String t = text(child);
        if (t != null) return t;
      }
    }
    return null;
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
    String[] shown = new String[1];
    display.timerExec(500, () -> {
      for (Shell s : display.getShells()) {
        if ("Known messages".equals(s.getText())) {
          shown[0] = text(s);
          s.close();
        }
      }
    });
    new XMLNSDialog(new Shell(display), null, root).messagesPressed();
    assertTrue(shown[0], shown[0].contains("OrderRequest"));
  }
}
