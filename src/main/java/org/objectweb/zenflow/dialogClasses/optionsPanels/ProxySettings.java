package org.objectweb.zenflow.dialogClasses.optionsPanels;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.objectweb.zenflow.layout.GridPanelFactory;

/**
 * The "Network" tab of the options dialog. It sets the HTTP proxy that every URL connection of
 * the application uses (remote WSDL files, UDDI registries) through the JVM properties
 * http.proxyHost and http.proxyPort. OptionsDialog reads nothing from its tabs, so each change is
 * applied as soon as it is made; an invalid port is refused with a message and not applied.
 */
public class ProxySettings extends JPanel {

  private JCheckBox useProxy_cb = new JCheckBox("Use a proxy server");
  private JLabel host_st = new JLabel("HTTP proxy host");
  private JTextField host_tf = new JTextField(20);
  private JLabel port_st = new JLabel("Port");
  private JTextField port_tf = new JTextField(6);
  private JLabel message = new JLabel("Error messages");

  public ProxySettings() {
    this.setName("ProxySettings");
    try {
      init();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void init() throws Exception {
    GridPanelFactory gpf = new GridPanelFactory();

    // The fields start from the proxy in force, for example one given with -Dhttp.proxyHost.
    String host = System.getProperty("http.proxyHost");
    useProxy_cb.setSelected(host != null);
    host_tf.setText(host);
    port_tf.setText(System.getProperty("http.proxyPort"));
    host_tf.setEnabled(useProxy_cb.isSelected());
    port_tf.setEnabled(useProxy_cb.isSelected());

    Component[] components = {host_st, host_tf, port_st, port_tf};
    JPanel formPanel = gpf.newGridPanel(components, 2, 0, 1/2d, 10, 10);
    formPanel.setName("ProxySettings_formPanel");

    message.setPreferredSize(new Dimension(300, 20));
    message.setMinimumSize(new Dimension(300, 20));

    Component[] panelComp = {useProxy_cb, formPanel, message};
    JPanel panel = gpf.newConstrainedGridPanel(panelComp, 1, 5, 5);
    panel.setName("ProxySettings_panel");
    this.add(panel);

    displayErrorMessage(null);

    useProxy_cb.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        host_tf.setEnabled(useProxy_cb.isSelected());
        port_tf.setEnabled(useProxy_cb.isSelected());
        apply();
      }
    });
    DocumentListener changed = new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        apply();
      }
      public void removeUpdate(DocumentEvent e) {
        apply();
      }
      public void changedUpdate(DocumentEvent e) {
        apply();
      }
    };
    host_tf.getDocument().addDocumentListener(changed);
    port_tf.getDocument().addDocumentListener(changed);

    useProxy_cb.setName("ProxySettings_useProxy_cb");
    host_tf.setName("ProxySettings_host_tf");
    port_tf.setName("ProxySettings_port_tf");
    message.setName("ProxySettings_message");
  }

  /**
   * Writes the fields into the JVM proxy properties. Without the check box, or with an empty
   * host, no proxy is used; an empty port leaves the default port (80).
   */
  private void apply() {
    String host = host_tf.getText().trim();
    String port = port_tf.getText().trim();
    if (!useProxy_cb.isSelected() || host.length() == 0) {
      System.clearProperty("http.proxyHost");
      System.clearProperty("http.proxyPort");
      displayErrorMessage(null);
      return;
    }
    if (port.length() > 0) {
      int number;
      try {
        number = Integer.parseInt(port);
      } catch (NumberFormatException e) {
        number = 0;
      }
      if (number < 1 || number > 65535) {
        displayErrorMessage("The port must be a number from 1 to 65535");
        return;
      }
      System.setProperty("http.proxyPort", port);
    } else {
      System.clearProperty("http.proxyPort");
    }
    System.setProperty("http.proxyHost", host);
    displayErrorMessage(null);
  }

  /**
   * Shows an error message on a yellow background, or hides the label when msg is empty.
   */
  private void displayErrorMessage(String msg) {
    if (msg == null || msg.trim().equals("")) {
      message.setVisible(false);
    } else {
      message.setText("<HTML><BODY BGCOLOR=\"#ffff00\">" + msg + "</BODY></HTML>");
      message.setVisible(true);
    }
  }
}
