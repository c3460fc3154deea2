package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.LoadWSDL;

/**
 * Drives the Swing dialogs from the test thread by component name. Every action runs later on
 * the event thread, because it may open a modal dialog; sync() then waits until the event thread
 * is idle again (a modal dialog keeps dispatching events).
 */
class DialogDriver {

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

  static void later(Runnable r) {
    SwingUtilities.invokeLater(r);
    sync();
  }

  static void sync() {
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static Component search(Component c, String name, Class kind) {
    if ((name != null && name.equals(c.getName())) || (name == null && kind.isInstance(c)))
      return c;
    if (c instanceof Container) {
      Component[] children = ((Container) c).getComponents();
      for (int i = 0; i < children.length; i++) {
        Component found = search(children[i], name, kind);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  private static Component lookup(String name, Class kind) {
    Window[] windows = Window.getWindows();
    for (int i = 0; i < windows.length; i++) {
      if (windows[i].isShowing()) {
        Component found = search(windows[i], name, kind);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  private static Component waitFor(String name, Class kind) {
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      sync();
      Component found = lookup(name, kind);
      if (found != null)
        return found;
      pause();
    }
    throw new AssertionError("not shown: " + (name != null ? name : kind.getName()));
  }

  private static void pause() {
    try {
      Thread.sleep(50);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /** The showing component of that name, waiting for it to appear. */
  static Component find(String name) {
    return waitFor(name, null);
  }

  /** The first showing component of that kind, waiting for it to appear. */
  static Component find(Class kind) {
    return waitFor(null, kind);
  }

  /** Whether a window of that name is showing now. */
  static boolean showing(String name) {
    sync();
    return lookup(name, null) != null;
  }

  static void waitClosed(String name) {
    long end = System.currentTimeMillis() + 10000;
    while (showing(name)) {
      if (System.currentTimeMillis() > end)
        throw new AssertionError("still shown: " + name);
      pause();
    }
  }

  static void click(String name) {
    final AbstractButton b = (AbstractButton) find(name);
    later(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  static void select(String name, final Object item) {
    final JComboBox c = (JComboBox) find(name);
    later(new Runnable() {
      public void run() {
        c.setSelectedItem(item);
      }
    });
  }

  static void type(String name, final String text) {
    final JTextComponent c = (JTextComponent) find(name);
    later(new Runnable() {
      public void run() {
        c.setText(text);
      }
    });
  }

  static void check(String name, final boolean selected) {
    final AbstractButton b = (AbstractButton) find(name);
    later(new Runnable() {
      public void run() {
        b.setSelected(selected);
      }
    });
  }

  /**
   * Answers the message, confirmation or input box showing (OK or Yes), typing input first if
   * it asks for some, and returns its message.
   */
  static String answer(final String input) {
    final JOptionPane pane = (JOptionPane) waitFor(null, JOptionPane.class);
    String message = String.valueOf(pane.getMessage());
    final AbstractButton first = (AbstractButton) search(pane, null, AbstractButton.class);
    later(new Runnable() {
      public void run() {
        if (input != null)
          ((JTextField) search(pane, null, JTextField.class)).setText(input);
        first.doClick();
      }
    });
    return message;
  }
}
