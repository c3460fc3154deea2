package org.objectweb.zenflow.dialogClasses;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.objectweb.zenflow.layout.GridPanelFactory;

/**
 *  A dialog for managing a list of correlation sets (name, properties)
 */

public class CorrelationSetsDialog extends JDialog implements ListSelectionListener {

  private JButton ok = new JButton("OK");
  private JButton cancel = new JButton("Cancel");
  private JButton add = new JButton("Add");
  private JButton remove = new JButton("Remove selected");

  private JLabel message = new JLabel("Error messages");

  private JLabel corSetName_st = new JLabel("name");
  private JTextField corSetName_tf = new JTextField(10);

  private JLabel corSetProperties_st = new JLabel("properties");
  private JTextField corSetProperties_tf = new JTextField(20);

  /**
   * The list of correlation sets
   */
  private ObjectList correlationSets;

  /**
   * A table model to handle correlation sets 
   */
  private CorrelationSetsTableModel tableModel;
  /**
   * The table of correlation sets
   */
  private JTable correlationSetsTable;

  /**
   * A copy of this.correlationSets
   * Used to actualize it on exit with the OK button 
   */
  private ObjectList corSetsCopy;

  /**
   * @param owner The parent frame in case there is no parent dialog
   * @param corSets The list of correlation sets to be displayed
   */
  public CorrelationSetsDialog(JFrame owner, ObjectList corSets) {
    super(owner, true);
    this.setName("CorrelationSetsDialog");
    try {
      init(corSets);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * @param owner The parent dialog
   * @param corSets The list of correlation sets to be displayed
   */
  public CorrelationSetsDialog(JDialog owner, ObjectList corSets) {
    super(owner, true);
    try {
      init(corSets);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Initializes the various components of the Dialog
   * @param corSets The list of correlation sets to be displayed
   * @exception java.lang.Exception 
   */
  private void init(ObjectList corSets) throws Exception {
    this.setResizable(true);
    this.setTitle("Correlation sets");

    // Needed so that processWindowEvent receives the window-closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    correlationSets = corSets;
    // Edits go to this copy, so Cancel or closing the window leaves the caller's list untouched.
    // The original is only overwritten from the copy in ok_actionPerformed.
    corSetsCopy = correlationSets.getCopy();

    GridPanelFactory gpf = new GridPanelFactory();

    tableModel = new CorrelationSetsTableModel(corSetsCopy.getListObjects());

    correlationSetsTable = new JTable(tableModel);
    JScrollPane jsp = new JScrollPane(correlationSetsTable);
    jsp.setName("CorrelationSetsDialog_correlationSetsTableScrollPanel");
    jsp.setPreferredSize(new Dimension(650, 200));

    correlationSetsTable.getSelectionModel().addListSelectionListener(this);

    Component[] components = {corSetName_st, corSetProperties_st, corSetName_tf, corSetProperties_tf};

    JPanel newSetForm = gpf.newConstrainedGridPanel(components, 2, 5, 5);
    newSetForm.setMaximumSize(new Dimension(800, 20));
    newSetForm.setName("CorrelationSetsDialog_newSetForm");

    // Gives each pair of buttons the same size as its wider partner so they line up.
    add.setPreferredSize(remove.getPreferredSize());
    ok.setPreferredSize(cancel.getPreferredSize());
    message.setPreferredSize(new Dimension(200, 20));
    message.setMinimumSize(new Dimension(200, 20));

    JPanel validateButtons = new JPanel();
    validateButtons.setName("CorrelationSetsDialog_validateButtons");
    validateButtons.add(message);
    validateButtons.add(add);
    validateButtons.add(remove);
    validateButtons.add(ok);
    validateButtons.add(cancel);
    validateButtons.setMaximumSize(new Dimension(800, 20));

    Component[] dialogComp = {jsp, newSetForm, validateButtons};

    JPanel dialogPanel = gpf.newConstrainedGridPanel(dialogComp, 1, 2, 2);
    dialogPanel.setName("CorrelationSetsDialog_dialogPanel");

    Container container = getContentPane();
    container.add(dialogPanel);

    // Hides the message label until there is an error to show.
    displayErrorMessage(null);
    add.addActionListener(

            new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        add_set_actionPerformed(e);
      }
    });
    remove.addActionListener(

            new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        remove_set_actionPerformed(e);
      }
    });
    ok.addActionListener(

            new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        ok_actionPerformed(e);
      }
    });
    cancel.addActionListener(

            new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancel_actionPerformed(e);
      }
    });

    ok.setName("CorrelationSetsDialog_ok");
    cancel.setName("CorrelationSetsDialog_cancel");
    add.setName("CorrelationSetsDialog_add");
    remove.setName("CorrelationSetsDialog_remove");

    corSetName_tf.setName("CorrelationSetsDialog_corSetName_tf");
    corSetProperties_tf.setName("CorrelationSetsDialog_corSetProperties_tf");

    correlationSetsTable.setName("CorrelationSetsDialog_correlationSetsTable");

    this.pack();
  }

  /**
   * the value of String components are reactualized as the index of 
   * the selected row change in the table correlationSetsTable
   */
  public void valueChanged(ListSelectionEvent e) {
    String setName = "";
    String properties = "";
    int selected[] = correlationSetsTable.getSelectedRows();

    // With no row or several rows selected, both text fields are cleared.
    if (selected == null || selected.length != 1) {// several sets (or no set) were selected
      // => values are set to "" 
    } else {
      // Column 0 holds the name and column 1 the properties, both Strings per the model's column
      // types.
      setName = (String) tableModel.getValueAt(selected[0], 0);
      properties = (String) tableModel.getValueAt(selected[0], 1);
    }

    corSetName_tf.setText(setName);
    corSetProperties_tf.setText(properties);
  }

  /**
   * Displays an error message in the JLabel message
   * and eventually makes it visible (if it wasn't)
   * @param msg The message
   */
  private void displayErrorMessage(String msg) {
    if (msg == null || msg.trim().equals("")) { // empty message => label is not displayed
      message.setVisible(false);
    } else {
      // The HTML wrapper lets the JLabel paint a yellow background behind the text.
      message.setText("<HTML><BODY BGCOLOR=\"#ffff00\">" + msg + "</BODY></HTML>");
      message.setVisible(true);
    }
  }

  /**
   * Displays the dialog
   */
  public void display() {
    setModal(true);
    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers the dialog on screen. For example, a 1920x1080 screen and a 700x300 dialog give
    // location (610, 390).
    setLocation((int) dim.getWidth() / 2 - this.getWidth() / 2, (int) dim.getHeight() / 2 - this.getHeight() / 2);
    // The dialog is modal, so this call blocks until it is disposed.
    setVisible(true);
  }

  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      // Closing the window behaves like Cancel: the dialog is disposed and the original list is
      // not updated.
      this.dispose();
    }
    super.processWindowEvent(e);
  }

  /**
   * Returns all the components for adding a new correlation set to defaults 
   * (with "" in the JTextFields and empty error message)
   */
  private void resetAddSetComponents() {
    corSetName_tf.setText(null);
    corSetProperties_tf.setText(null);
    // Also hides any error left over from an earlier attempt.
    displayErrorMessage(null);
  }

  /**
   * Updates the JTable correlationSetsTable with the content of corSetsCopy
   */
  private void updateCorrelationSetsTable() {
    tableModel.removeAll();
    Object[][] data = corSetsCopy.getListObjects();
    for (int i = 0; i < data.length; i++) {
      tableModel.addRow(data[i]);
    }
  }

  /**
   * Called when user clicks the add button
   * @param e The action event
   */
  private void add_set_actionPerformed(ActionEvent e) {
    // add the new correlation set to corSetsCopy provided the name and properties are set
    String name = null;
    String properties = null;
    try {
      name = corSetName_tf.getText();
      // A whitespace-only entry counts as missing, the same as an empty field.
      if ((name != null) && name.trim().equals("")) {
        name = null;
      }
      properties = corSetProperties_tf.getText();
      if ((properties != null) && properties.trim().equals("")) {
        properties = null;
      }
      if ((name == null) || (properties == null)) {
        // Jumps to the catch block, which picks the message from whichever field is still null.
        // The name is tested first, so if both are blank only the name error is shown.
        throw new Exception();
      }
      boolean addOK = true;
      int pos = corSetsCopy.findByName(name, 0);
      if (pos != -1) { // correlation set is already defined - ask to replace

        String oldProperties = (String) corSetsCopy.getValueAt(pos, 1);

        String msg = name + " is already present in the list of correlation sets.\n";
        msg += "Replace <" + name + "," + oldProperties + ">";
        msg += " with <" + name + "," + properties + "> ?";
        // Only YES (option 0) replaces the set. NO, or closing the confirm box (-1), leaves the
        // list and the typed values as they are.
        addOK = (JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog(this, msg, "Confirm operation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE));

      }
      if (addOK) {
        Object[] newSet = {name, properties};
        if (pos != -1) {
          // Replacing in place keeps the set at its existing position, so a name never appears
          // twice in the list.
          corSetsCopy.setValueAt(pos, newSet);
        } else {
          corSetsCopy.insertNewPartner(newSet);
        }
        // The table is rebuilt from the copy after every change, so it always shows corSetsCopy.
        updateCorrelationSetsTable();
        resetAddSetComponents();
      }
    } catch (Exception exc) {
      if (name == null) { // name isn't set
        this.displayErrorMessage("A name must be specified");
      } else if (properties == null) {// properties isn't set
        this.displayErrorMessage("The properties must be specified");
      } else { // unknown error
        // Reached only if both fields were filled but a later step threw.
        this.displayErrorMessage("Operation failed");
      }
    }
  }

  /**
   * Called when user clicks the remove button
   * @param e The action event
   */
  private void remove_set_actionPerformed(ActionEvent e) {
    int[] selected = correlationSetsTable.getSelectedRows();
    for (int i = 0; i < selected.length; i++) {
      String setName = (String) tableModel.getValueAt(selected[i], 0);
      // Rows are looked up by name rather than by index because each delete shifts positions in
      // corSetsCopy. The table is not rebuilt until after the loop, so the selected row indices
      // still match the names read from it.
      corSetsCopy.deleteObject(corSetsCopy.findByName(setName, 0));
    }
    resetAddSetComponents();
    updateCorrelationSetsTable();
  }

  /**
   * Actualizes the original correlation sets list and exits the dialog
   * @param e The action event
   */
  private void ok_actionPerformed(ActionEvent e) {
    correlationSets.actualizeList(corSetsCopy.getListObjects());
    this.dispose();
  }

  /**
   * Exits the dialog without updating the original list
   * @param e The action event
   */
  private void cancel_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  /**
   *  The table model used to display the list of correlation sets
   */

  private class CorrelationSetsTableModel extends MyTableModel {

    //names of the columns
    String[] titles = {"name", "properties"};
    //types of the columns
    Class[] types = new Class[]{String.class, String.class};

    /** 
    * @param data The source data 
    */
    public CorrelationSetsTableModel(Object[][] data) {
      super(data);
    }

    /**
     * Returns the number of columns of the model
     */
    public int getColumnCount() {
      return titles.length;
    }

    /**
     * Returns the name of a column
     */
    public String getColumnName(int c) {
      return titles[c];
    }

    /**
     * Returns the class of the values at the specified column
     */
    public Class getColumnClass(int c) {
      return types[c];
    }
  }
}
