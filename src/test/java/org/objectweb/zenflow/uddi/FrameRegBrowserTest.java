/*
 * Drives the UDDI registry browser through Swing against a registry process started from
 * stubs/uddi-registry on a free localhost port. Every user action is posted to the event thread
 * with later, which then waits until the queue is idle. Windows and components are found by
 * polling with a 20-second limit. One test connects, searches with no hits and with a name,
 * selects a row to open the Services dialog and downloads the WSDL, comparing it with the stub's
 * file. The other checks that a failed connection is reported and that the browser still connects
 * afterwards.
 */
package org.objectweb.zenflow.uddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The UDDI browser against the registry stand-in of stubs/uddi-registry, started on a free port
 * of localhost. The browser keeps its recent addresses in address.uddi and the downloaded WSDL in
 * file.wsdl, both in the working directory; the tests remove them. The main window's tests start
 * the registry and drive the browser with the public members.
 */
public class FrameRegBrowserTest {

  /**
   * The process is started once for the whole class and destroyed after the last test.
   */
  private static Process registry;
  /**
   * The registry's inquiry and WSDL URLs on the chosen port, set once before any test runs.
   */
  public static String inquiry;
  private static String wsdl;

  @BeforeClass
  public static void startRegistry() throws Exception {
    int port = freePort();
    registry = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/uddi-registry/UddiRegistry.java",
        String.valueOf(port), "stubs/uddi-registry/registry.xml").redirectErrorStream(true).start();
    // The stand-in prints one line once it listens.
    new BufferedReader(new InputStreamReader(registry.getInputStream())).readLine();
    // The returned line itself is discarded; reading it only blocks until the registry is ready
    // for connections.
    inquiry = "http://localhost:" + port + "/inquiry";
    wsdl = "http://localhost:" + port + "/wsdl/LoanApproval.wsdl";
  }

  @AfterClass
  public static void stopRegistry() {
    registry.destroy();
  }

  /**
   * This runs both before and after each test, so no test starts with files another left, and none
   * leaves them behind.
   */
  @Before
  @After
  public void removeFiles() {
    new File("address.uddi").delete();
    new File("file.wsdl").delete();
  }

  @Test
  public void browsesOrganisationsAndDownloadsTheWsdlOfABinding() throws Exception {
    Window browser = openBrowser();
    connect(browser, inquiry);
    assertTrue(progress().contains("Connection established"));
    // The table's first column holds the organisation names, read here in row order.
    assertEquals("[Cedar Bank, Bluebird Shipping, Acme Loans]", column(browser, 0).toString());

    search(browser, "zz");
    // The registry finds nothing, so there is nothing to filter either.
    assertEquals("No organizations were found.", answer());
    assertEquals("There is no organizations to filter.", answer());
    // Both message boxes must be answered before the progress dialog can be read.
    assertTrue(progress().contains("Search established"));
    assertEquals("[]", column(browser, 0).toString());

    search(browser, "acme");
    assertTrue(progress().contains("Search established"));
    assertEquals("[Acme Loans]", column(browser, 0).toString());
    assertEquals("[Ana Lopez]", column(browser, 2).toString());
    // The contact cells keep a leading space and a trailing newline exactly as the browser formats
    // them.
    assertEquals("[ 555-0101\n]", column(browser, 3).toString());
    assertEquals("[ ana.lopez@acme.example\n]", column(browser, 4).toString());

    // Selecting the row shows the organisation's services and the WSDL its binding points to.
    final JTable table = (JTable) find(browser, JTable.class, null);
    // The selection is set on the event thread; selecting the row is what opens the Services
    // dialog.
    later(new Runnable() {
      public void run() {
        table.setRowSelectionInterval(0, 0);
      }
    });
    Window services = window("Services");
    String text = ((JTextArea) find(services, JTextArea.class, null)).getText();
    assertTrue(text, text.contains("Service Name: LoanApproval"));
    assertTrue(text, text.contains("Binding Access URI: " + wsdl));
    assertEquals(wsdl, ((JComboBox) find(services, JComboBox.class, null)).getSelectedItem());
    // Clicking the link downloads the WSDL into file.wsdl, which is then compared line by line
    // with the file the registry serves.
    click(services, "Click here");
    assertTrue(progress().contains("WSDL Connection"));
    assertEquals(Files.readAllLines(new File("stubs/uddi-registry/wsdl/LoanApproval.wsdl").toPath()),
        Files.readAllLines(new File("file.wsdl").toPath()));

    close(services);
    close(browser);
  }

  @Test
  public void aRegistryWhereNothingAnswersIsReportedAndTheBrowserStaysUsable() throws Exception {
    Window browser = openBrowser();
    // A freshly freed port has nothing listening, so the connection fails quickly instead of
    // reaching the registry.
    connect(browser, "http://localhost:" + freePort() + "/inquiry");
    assertTrue(progress().contains("Connection could not been established"));
    assertEquals(0, ((JTable) find(browser, JTable.class, null)).getRowCount());

    connect(browser, inquiry);
    assertTrue(progress().contains("Connection established"));
    assertEquals(3, column(browser, 0).size());
    close(browser);
  }

  /**
   * Binding port 0 lets the system pick an unused port; the port is closed again at once, so it is
   * only known to have been free at that moment.
   */
  private static int freePort() throws Exception {
    ServerSocket socket = new ServerSocket(0);
    socket.close();
    return socket.getLocalPort();
  }

  private static Window openBrowser() {
    later(new Runnable() {
      public void run() {
        new FrameRegBrowser(null);
      }
    });
    // The title starts with a space, and window matches titles exactly.
    return window(" UDDI Registry Browser");
  }

  public static void connect(Window browser, final String address) {
    final JComboBox addresses = (JComboBox) find(browser, JComboBox.class, null);
    later(new Runnable() {
      public void run() {
        addresses.setSelectedItem(address);
      }
    });
    click(browser, "Connect");
  }

  private static void search(Window browser, final String name) {
    // With a text and a non-button kind, the search returns the text field placed right after the
    // label of that text.
    final JTextField field = (JTextField) find(browser, JTextField.class, "  Org. Name Key Word: ");
    later(new Runnable() {
      public void run() {
        field.setText(name);
      }
    });
    click(browser, " Search ");
  }

  /** The text of the progress dialog once its OK button is enabled; then OK closes it. */
  public static String progress() {
    Window dialog = window("UDDI Connection");
    final AbstractButton ok = (AbstractButton) find(dialog, AbstractButton.class, "OK");
    long end = System.currentTimeMillis() + 20000;
    // The OK button stays disabled while the browser is working, so an enabled button means the
    // message text is complete.
    while (!ok.isEnabled()) {
      assertTrue("OK never enabled", System.currentTimeMillis() < end);
      pause();
    }
    String text = ((JTextArea) find(dialog, JTextArea.class, null)).getText();
    later(new Runnable() {
      public void run() {
        ok.doClick();
      }
    });
    // later has already waited for the event queue, so the click has run and the dialog must be
    // hidden by now.
    assertTrue(!dialog.isShowing());
    return text;
  }

  /** Answers the message box showing and returns its message. */
  private static String answer() {
    // A null title matches the first showing dialog that contains a JOptionPane.
    final JOptionPane pane = (JOptionPane) find(window(null), JOptionPane.class, null);
    final AbstractButton ok = (AbstractButton) find(pane, AbstractButton.class, null);
    later(new Runnable() {
      public void run() {
        ok.doClick();
      }
    });
    // The message is read after the click is processed; the pane object keeps it after its dialog
    // closes.
    return String.valueOf(pane.getMessage());
  }

  private static List<Object> column(Window browser, int column) {
    JTable table = (JTable) find(browser, JTable.class, null);
    List<Object> values = new ArrayList<Object>();
    for (int row = 0; row < table.getRowCount(); row++)
      values.add(table.getValueAt(row, column));
    return values;
  }

  public static void click(Window window, String text) {
    final AbstractButton button = (AbstractButton) find(window, AbstractButton.class, text);
    later(new Runnable() {
      public void run() {
        button.doClick();
      }
    });
  }

  public static void close(final Window window) {
    later(new Runnable() {
      public void run() {
        window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
      }
    });
  }

  /**
   * The showing dialog of that title (a message box when the title is null), waiting for it.
   */
  public static Window window(String title) {
    // Each round first drains the event queue, so windows opened by earlier posted actions are
    // showing before the scan.
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end) {
      sync();
      Window[] windows = Window.getWindows();
      for (int i = 0; i < windows.length; i++) {
        // Only showing Dialogs count: with a title they must match it exactly, and without one
        // they must contain an option pane.
        if (windows[i].isShowing() && windows[i] instanceof Dialog
            && (title == null ? search(windows[i], JOptionPane.class, null) != null
                : title.equals(((Dialog) windows[i]).getTitle())))
          return windows[i];
      }
      pause();
    }
    throw new AssertionError("not shown: " + title);
  }

  /**
   * The first component of that kind, waiting for it; with a text, the button of that text or the
   * field that follows the label of that text.
   */
  public static Component find(Container root, Class kind, String text) {
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end) {
      sync();
      Component found = search(root, kind, text);
      if (found != null)
        return found;
      pause();
    }
    throw new AssertionError("not shown: " + kind.getName() + " " + text);
  }

  /**
   * Searches depth first in component order. A component matches when it is of the kind and either
   * no text is given or it is a button with that text. A label with that text instead yields its
   * next sibling, if that sibling is of the kind.
   */
  private static Component search(Container parent, Class kind, String text) {
    Component[] children = parent.getComponents();
    for (int i = 0; i < children.length; i++) {
      Component c = children[i];
      if (kind.isInstance(c) && (text == null || c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())))
        return c;
      if (text != null && c instanceof JLabel && text.equals(((JLabel) c).getText()) && kind.isInstance(children[i + 1]))
        return children[i + 1];
      if (c instanceof Container) {
        Component found = search((Container) c, kind, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** Runs later on the event thread, since it may open a modal dialog, and waits until idle. */
  private static void later(Runnable r) {
    // The Runnable is posted rather than run with invokeAndWait, because a modal dialog it opens
    // would block that call. The empty sync still returns, since Swing keeps processing events
    // while a modal dialog is open.
    SwingUtilities.invokeLater(r);
    sync();
  }

  private static void sync() {
    try {
      // invokeAndWait of an empty task returns only after every event queued before it has run.
      SwingUtilities.invokeAndWait(new Runnable() {
        public void run() {
        }
      });
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  private static void pause() {
    try {
      // Short sleep between polling rounds; an interrupt is rethrown unchecked so a stuck wait
      // fails the test.
      Thread.sleep(50);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }
}
