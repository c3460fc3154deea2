package org.objectweb.zenflow.dialogClasses;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.objectweb.zenflow.dialogClasses.controllers.VariablesDefinitionDialogController;
import org.objectweb.zenflow.layout.GridPanelFactory;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.CWSDLData;

/**
 *  A dialog for managing a list of variables (name, messageType, type, element): the process
 *  variables or those of a scope. It is the Swing twin of VariablesDefinitionDialogSWT.
 */

public class VariablesDefinitionDialog extends JDialog {

  private JButton ok = new JButton("OK");
  private JButton cancel = new JButton("Cancel");
  private JButton add = new JButton("Add variable");
  private JButton remove = new JButton("Remove selected");

  private JLabel message = new JLabel("Error messages");

  private JLabel variableName_st = new JLabel("New variable name");
  private JTextField variableName_tf = new JTextField(15);

  private JLabel className_st = new JLabel("New variable class");
  private JComboBox className_cb;

  private JLabel variableType_st = new JLabel("New variable type");
  private JComboBox variableType_cb = new JComboBox();

  /**
   * The list of variables, rows {name, messageType, type, element} with at most one of the last
   * three set
   */
  private ObjectList the_variables;

  /**
   * A copy of this.the_variables
   * Used to actualize it on exit with the OK button
   */
  private ObjectList varsCopy;

  private boolean modified = false;

  private CWSDLData the_wsdl_data;

  private VariablesTableModel tableModel;
  private JTable variablesTable;

  /**
   * @param owner The parent frame in case there is no parent dialog (the process variables)
   * @param l_variables The list of variables to be displayed
   * @param the_data The WSDL data whose messages can type the variables
   */
  public VariablesDefinitionDialog(JFrame owner, ObjectList l_variables, CWSDLData the_data) {
    super(owner, true);
    this.setName("VariablesDefinitionDialog");
    try {
      init(l_variables, the_data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * @param owner The parent dialog (the scope variables)
   * @param l_variables The list of variables to be displayed
   * @param the_data The WSDL data whose messages can type the variables
   */
  public VariablesDefinitionDialog(JDialog owner, ObjectList l_variables, CWSDLData the_data) {
    super(owner, true);
    this.setName("VariablesDefinitionDialog");
    try {
      init(l_variables, the_data);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void init(ObjectList l_variables, CWSDLData the_data) throws Exception {
    this.setResizable(true);
    this.setTitle("Variables definition");

    // Needed so that processWindowEvent receives the window-closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    the_variables = l_variables;
    the_wsdl_data = the_data;
    // Edits go to this copy, so Cancel or closing the window leaves the caller's list untouched.
    varsCopy = the_variables.getCopy();

    GridPanelFactory gpf = new GridPanelFactory();

    tableModel = new VariablesTableModel(new Object[0][3]);
    updateVariablesTable();
    variablesTable = new JTable(tableModel);
    JScrollPane jsp = new JScrollPane(variablesTable);
    jsp.setName("VariablesDefinitionDialog_variablesTableScrollPanel");
    jsp.setPreferredSize(new Dimension(650, 200));

    VariablesDefinitionDialogController c = new VariablesDefinitionDialogController();
    className_cb = new JComboBox(new String[] {
        c.new VariableClassType("messageType").getDisplayString(),
        c.new VariableClassType("type").getDisplayString(),
        c.new VariableClassType("element").getDisplayString()});
    // The type is typed for the XML Schema classes, and picked among the messages otherwise.
    variableType_cb.setEditable(true);
    displayMessages();

    Component[] components = {variableName_st, className_st, variableType_st,
                              variableName_tf, className_cb, variableType_cb};

    JPanel newVarForm = gpf.newConstrainedGridPanel(components, 3, 5, 5);
    newVarForm.setMaximumSize(new Dimension(800, 20));
    newVarForm.setName("VariablesDefinitionDialog_newVarForm");

    add.setPreferredSize(remove.getPreferredSize());
    ok.setPreferredSize(cancel.getPreferredSize());
    message.setPreferredSize(new Dimension(250, 20));
    message.setMinimumSize(new Dimension(250, 20));

    JPanel validateButtons = new JPanel();
    validateButtons.setName("VariablesDefinitionDialog_validateButtons");
    validateButtons.add(message);
    validateButtons.add(add);
    validateButtons.add(remove);
    validateButtons.add(ok);
    validateButtons.add(cancel);
    validateButtons.setMaximumSize(new Dimension(800, 20));

    Component[] dialogComp = {jsp, newVarForm, validateButtons};

    JPanel dialogPanel = gpf.newConstrainedGridPanel(dialogComp, 1, 2, 2);
    dialogPanel.setName("VariablesDefinitionDialog_dialogPanel");

    Container container = getContentPane();
    container.add(dialogPanel);

    displayErrorMessage(null);
    className_cb.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.SELECTED)
          className_changed();
      }
    });
    add.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        add_variable_actionPerformed(e);
      }
    });
    remove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        remove_variable_actionPerformed(e);
      }
    });
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_actionPerformed(e);
      }
    });
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed(e);
      }
    });

    ok.setName("VariablesDefinitionDialog_ok");
    cancel.setName("VariablesDefinitionDialog_cancel");
    add.setName("VariablesDefinitionDialog_add");
    remove.setName("VariablesDefinitionDialog_remove");
    message.setName("VariablesDefinitionDialog_message");
    variableName_tf.setName("VariablesDefinitionDialog_variableName_tf");
    className_cb.setName("VariablesDefinitionDialog_className_cb");
    variableType_cb.setName("VariablesDefinitionDialog_variableType_cb");
    variablesTable.setName("VariablesDefinitionDialog_variablesTable");

    this.pack();
  }

  /**
   * Displays the dialog, modal and centred on the screen
   */
  public void display() {
    setModal(true);
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    setLocation((int) dim.getWidth() / 2 - this.getWidth() / 2, (int) dim.getHeight() / 2 - this.getHeight() / 2);
    // The dialog is modal, so this call blocks until it is disposed.
    setVisible(true);
  }

  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Closing the window behaves like Cancel.
      this.dispose();
    }
    super.processWindowEvent(e);
  }

  /**
   * Displays an error message in the JLabel message on a yellow background, or empties the label
   * when there is none; the label keeps its room, so the buttons beside it never move
   */
  private void displayErrorMessage(String msg) {
    if (msg == null || msg.trim().equals("")) {
      message.setText("");
    } else {
      message.setText("<HTML><BODY BGCOLOR=\"#ffff00\">" + msg + "</BODY></HTML>");
    }
  }

  /**
   * Offers the messages of the WSDL data as "reference:name" after an empty entry
   */
  private void displayMessages() {
    variableType_cb.removeAllItems();
    variableType_cb.addItem("");
    CMessage[] the_messageTypes = the_wsdl_data.getMessages();
    if (the_messageTypes == null)
      return;
    // The list ends at its first null entry.
    for (int i = 0; i < the_messageTypes.length && the_messageTypes[i] != null; i++) {
      variableType_cb.addItem(the_messageTypes[i].getReferenceString() + ":" + the_messageTypes[i].getName());
    }
  }

  /**
   * The messages are offered for the message type class; the XML Schema types and elements are
   * typed by the user.
   */
  private void className_changed() {
    if (getSelectedClassKey().compareTo("messageType") == 0)
      displayMessages();
    else
      variableType_cb.removeAllItems();
  }

  private String getSelectedClassKey() {
    VariablesDefinitionDialogController c = new VariablesDefinitionDialogController();
    return c.new VariableClassType(null, (String) className_cb.getSelectedItem()).getBpelAttrKey();
  }

  /**
   * Updates the JTable variablesTable with the content of varsCopy. Each row {name, messageType,
   * type, element} is shown as the name, the class of its first set slot, and that slot's value.
   */
  private void updateVariablesTable() {
    VariablesDefinitionDialogController c = new VariablesDefinitionDialogController();
    String[] keys = {"messageType", "type", "element"};
    tableModel.removeAll();
    Object[][] data = varsCopy.getListObjects();
    for (int i = 0; i < data.length; i++) {
      int slot = 1;
      while (slot < 3 && data[i][slot] == null)
        slot++;
      tableModel.addRow(new Object[]{data[i][0], c.new VariableClassType(keys[slot - 1]).getDisplayString(), data[i][slot]});
    }
  }

  /**
   * Called when user clicks the add button: a variable needs a new name and a type, and a
   * message type must be one of the WSDL messages
   */
  private void add_variable_actionPerformed(ActionEvent e) {
    String name = variableName_tf.getText().trim();
    if (name.length() == 0) {
      displayErrorMessage("A name must be specified");
      return;
    }
    if (varsCopy.findByName(name) != -1) {
      displayErrorMessage("Variable " + name + " already exists in this scope");
      return;
    }
    Object selected = variableType_cb.getSelectedItem();
    String variableType = (selected == null) ? "" : selected.toString().trim();
    if (variableType.length() == 0) {
      displayErrorMessage("Variable type must be specified");
      return;
    }
    String cts = getSelectedClassKey();
    String messageType = null;
    String type = null;
    String element = null;
    if (cts.compareTo("messageType") == 0) {
      if (the_wsdl_data.findMessageByName(variableType) == null) {
        displayErrorMessage("Message " + variableType + " is not defined in the WSDL files");
        return;
      }
      messageType = variableType;
    } else if (cts.compareTo("type") == 0) {
      type = variableType;
    } else if (cts.compareTo("element") == 0) {
      element = variableType;
    }
    varsCopy.insertNewPartner(new String[]{name, messageType, type, element});
    modified = true;
    updateVariablesTable();
    variableName_tf.setText(null);
    displayErrorMessage(null);
  }

  /**
   * Called when user clicks the remove button
   */
  private void remove_variable_actionPerformed(ActionEvent e) {
    int[] selected = variablesTable.getSelectedRows();
    for (int i = 0; i < selected.length; i++) {
      // Rows are looked up by name because each delete shifts positions in varsCopy.
      String varName = (String) tableModel.getValueAt(selected[i], 0);
      varsCopy.deleteObject(varsCopy.findByName(varName, 0));
      modified = true;
    }
    updateVariablesTable();
    displayErrorMessage(null);
  }

  /**
   * Actualizes the original list of variables, if it was changed, and exits the dialog
   */
  private void ok_actionPerformed(ActionEvent e) {
    if (modified)
      the_variables.actualizeList(varsCopy.getListObjects());
    this.dispose();
  }

  /**
   * Exits the dialog without updating the original list
   */
  private void cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   *  The table model used to display the list of variables
   */
  private class VariablesTableModel extends MyTableModel {

    String[] titles = {"Name", "Variable Class", "Variable Type"};
    Class[] types = new Class[]{String.class, String.class, String.class};

    public VariablesTableModel(Object[][] data) {
      super(data);
    }

    public int getColumnCount() {
      return titles.length;
    }

    public String getColumnName(int c) {
      return titles[c];
    }

    public Class getColumnClass(int c) {
      return types[c];
    }
  }
}
