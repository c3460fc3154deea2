package org.objectweb.zenflow.graphicInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the main window and the dialogs from the test thread by component name. Every action runs
 * later on the event thread, because it may open a modal dialog; sync() then waits until the event
 * thread is idle again (a modal dialog keeps dispatching events).
 */
public class WindowDriver {

  public static void later(Runnable r) {
    SwingUtilities.invokeLater(r);
    sync();
  }

  public static void sync() {
    try {
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /** A new main window, shown, without the start dialog. */
  static InterfaceMark window() {
    final InterfaceMark[] frame = new InterfaceMark[1];
    later(new Runnable() {
      public void run() {
        frame[0] = new InterfaceMark();
        frame[0].setVisible(true);
      }
    });
    return frame[0];
  }

  static void disposeAll() {
    later(new Runnable() {
      public void run() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++)
          windows[i].dispose();
      }
    });
  }

  /** Also looks into the items of menus, which are not children of the menu bar. */
  private static Component search(Component c, String name, Class kind) {
    if ((name != null && name.equals(c.getName())) || (name == null && kind.isInstance(c)))
      return c;
    Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
        : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
    for (int i = 0; i < children.length; i++) {
      Component found = search(children[i], name, kind);
      if (found != null)
        return found;
    }
    return null;
  }

  private static Component lookup(Component in, String name, Class kind) {
    if (in != null)
      return search(in, name, kind);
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

  private static Component waitFor(Component in, String name, Class kind) {
    long end = System.currentTimeMillis() + 10000;
    while (System.currentTimeMillis() < end) {
      sync();
      Component found = lookup(in, name, kind);
      if (found != null)
        return found;
      pause();
    }
    throw new AssertionError("not shown: " + (name != null ? name : kind.getName()));
  }

  public static void pause() {
    try {
      Thread.sleep(50);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /** The showing component of that name, waiting for it to appear. */
  public static Component find(String name) {
    return waitFor(null, name, null);
  }

  /** The first showing component of that kind, waiting for it to appear. */
  public static Component find(Class kind) {
    return waitFor(null, null, kind);
  }

  /** The component of that name inside c (a popup, for instance). */
  static Component find(Component c, String name) {
    return waitFor(c, name, null);
  }

  /** Whether a window of that name is showing now. */
  public static boolean showing(String name) {
    sync();
    return lookup(null, name, null) != null;
  }

  /** Clicks the button or menu item, which must be enabled. */
  public static void click(String name) {
    click(find(name));
  }

  static void click(Component c) {
    final AbstractButton b = (AbstractButton) c;
    if (!b.isEnabled())
      throw new AssertionError("disabled: " + b.getName());
    later(new Runnable() {
      public void run() {
        b.doClick();
      }
    });
  }

  public static void type(String name, final String text) {
    final JTextComponent c = (JTextComponent) find(name);
    later(new Runnable() {
      public void run() {
        c.setText(text);
      }
    });
  }

  public static void select(String name, final Object item) {
    final JComboBox c = (JComboBox) find(name);
    later(new Runnable() {
      public void run() {
        c.setSelectedItem(item);
      }
    });
  }

  /** Picks the file in the file chooser showing. */
  static void choose(final File file) {
    final JFileChooser chooser = (JFileChooser) find(JFileChooser.class);
    later(new Runnable() {
      public void run() {
        chooser.setSelectedFile(file);
        chooser.approveSelection();
      }
    });
  }

  /**
   * Answers the message, confirmation or input box showing with its first button (OK or Yes),
   * typing input first if it is not null, and returns its message.
   */
  public static String answer(final String input) {
    final JOptionPane pane = (JOptionPane) waitFor(null, null, JOptionPane.class);
    final AbstractButton first = (AbstractButton) search(pane, null, AbstractButton.class);
    later(new Runnable() {
      public void run() {
        if (input != null)
          ((JTextField) search(pane, null, JTextField.class)).setText(input);
        first.doClick();
      }
    });
    return String.valueOf(pane.getMessage());
  }

  static File resource(String path) throws Exception {
    return new File(WindowDriver.class.getResource(path).toURI());
  }
}
