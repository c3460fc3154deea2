/*
 * Builds a fixed-size modal dialog with three areas: a list showing three rows per copy statement,
 * a from group and a to group whose type combos switch between CardLayout cards, and Add, Remove,
 * OK and Cancel buttons. jbInit wraps each field in a MyComboBoxAWT, MyTextBoxAWT or MyTextAreaAWT
 * adapter, hands all of them to AssignDialogController, and only then calls init(). The dialog
 * itself turns list rows into statement indexes (row / 3) and rebuilds the list from the
 * controller after each add or remove. The updating flag is shared between the list listener and
 * the code that changes the list selection itself.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.AWTEvent;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.dialogClasses.controllers.AssignDialogController;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.myGraphicsClasses.components.MyComboBoxAWT;
import org.objectweb.zenflow.myGraphicsClasses.components.MyTextBoxAWT;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextAreaAWT;

/**
 * Dialog to edit the copy statements of an assign: the Swing view over AssignDialogController,
 * twin of the plug-in's AssignDialog. The controller works on a copy of the statements, which
 * reaches the assign only through OK.
 */
public class AssignDialogNew extends JDialog implements ActionListener {

  private JPanel contentpane;

  private JButton add = new JButton("Add Definition");
  private JButton remove = new JButton("Remove Selected");
  private JButton okay = new JButton("OK");
  private JButton cancel = new JButton("Cancel");

  // Each copy statement takes three rows: "<copy>", its from and its to.
  private DefaultListModel copyModel = new DefaultListModel();
  /**
   * Rows are plain strings built by updateTable. A row index maps to statement row / 3; for
   * example, rows 3 to 5 belong to statement 1.
   */
  private JList copyList = new JList(copyModel);

  private JComboBox fromTypeCB = new JComboBox();
  private JPanel fromCards = new JPanel(new CardLayout());
  private JComboBox variableFrom1CB = new JComboBox();
  private JComboBox partFrom1CB = new JComboBox();
  private JTextField queryFrom1TFexec = new JTextField();
  private JComboBox partnerLinkFrom2CB = new JComboBox();
  private JComboBox endpointReferenceFrom2CB = new JComboBox();
  private JComboBox variableFrom3CB = new JComboBox();
  private JTextField propertyFrom3TF = new JTextField();
  private JTextField expressionFrom4TF = new JTextField();
  private JTextArea literalValueFrom5TA = new JTextArea();

  private JComboBox toTypeCB = new JComboBox();
  private JPanel toCards = new JPanel(new CardLayout());
  private JComboBox variableTo1CB = new JComboBox();
  private JComboBox partTo1CB = new JComboBox();
  private JTextField queryTo1TFexec = new JTextField();
  private JComboBox partnerLinkTo2CB = new JComboBox();
  private JComboBox variableTo3CB = new JComboBox();
  private JTextField propertyTo3TF = new JTextField();

  private AssignDialogController controller;

  /**
   * Set while the dialog selects the rows of a statement itself, so that this selection does not
   * load the statement again.
   */
  private boolean updating = false;

  public AssignDialogNew(Frame parent, CAssign node, CMainObject the_root) {
    // The second argument makes the dialog modal, so the parent frame is blocked until the dialog
    // is disposed.
    super(parent, true);
    setName("AssignDialogNew");
    // The controller must exist before jbInit runs, because building the cards calls
    // isAbstractProcess() and the from/to name fields, and the setters receive the adapters.
    controller = new AssignDialogController(node, the_root);
    // Without this mask, processWindowEvent would not receive the window closing event.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      // A failure while building is only printed. The dialog then stays partly built and can still
      // be shown.
      e.printStackTrace();
    }
  }

  private void place(JPanel panel, AbsoluteLayout posLayout, Component c, int x, int y, int width, int height) {
    AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
    pCons.x = x;
    pCons.y = y;
    pCons.width = width;
    pCons.height = height;
    posLayout.setConstraints(c, pCons);
    panel.add(c);
  }

  /**
   * A card of the from or to group: one row of a label and its field for each pair given.
   */
  private JPanel newCard(Component[] pairs) {
    JPanel card = new JPanel();
    AbsoluteLayout posLayout = new AbsoluteLayout();
    card.setLayout(posLayout);
    for (int i = 0; i < pairs.length; i += 2) {
      place(card, posLayout, pairs[i], 0, i * 15, 120, 24);
      // The literal value is a text area, given the height of the whole card.
      place(card, posLayout, pairs[i + 1], 120, i * 15, 385, pairs[i + 1] instanceof JScrollPane ? 85 : 24);
    }
    return card;
  }

  private void jbInit() throws Exception {
    contentpane = (JPanel) this.getContentPane();
    AbsoluteLayout posLayout = new AbsoluteLayout();
    contentpane.setLayout(posLayout);
    // The absolute coordinates below are laid out for this fixed size, so resizing is turned off.
    this.setSize(new Dimension(560, 600));
    this.setResizable(false);
    this.setTitle("Assign Definition");

    // A single interval is enough for the three rows that copyList_selected selects for one
    // statement.
    copyList.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
    JScrollPane jsp = new JScrollPane(copyList);
    jsp.setBorder(BorderFactory.createTitledBorder("Copy Statements"));
    place(contentpane, posLayout, jsp, 10, 10, 530, 180);

    /*********** From definition ****************/
    JPanel fromGroup = new JPanel();
    AbsoluteLayout fromLayout = new AbsoluteLayout();
    fromGroup.setLayout(fromLayout);
    fromGroup.setBorder(BorderFactory.createTitledBorder("From Definition"));
    place(fromGroup, fromLayout, new JLabel("Type:"), 10, 20, 110, 24);
    place(fromGroup, fromLayout, fromTypeCB, 130, 20, 385, 24);
    JScrollPane literalPane = new JScrollPane(literalValueFrom5TA);
    JPanel fromGroup1 = newCard(new Component[]{new JLabel("Variable:"), variableFrom1CB,
        new JLabel("Part:"), partFrom1CB, new JLabel("Query:"), queryFrom1TFexec});
    JPanel fromGroup2 = newCard(new Component[]{new JLabel("PartnerLink:"), partnerLinkFrom2CB,
        new JLabel("Endpoint reference:"), endpointReferenceFrom2CB});
    JPanel fromGroup3 = newCard(new Component[]{new JLabel("Variable:"), variableFrom3CB,
        new JLabel("Property:"), propertyFrom3TF});
    JPanel fromGroup4 = newCard(new Component[]{new JLabel("Expression:"), expressionFrom4TF});
    JPanel fromGroup5 = newCard(new Component[]{new JLabel("Literal Value:"), literalPane});
    // The cards are named by the from kind they edit, so a selected kind shows its card. The
    // variable kind has a query only in an executable process.
    fromCards.add(fromGroup1, controller.isAbstractProcess() ? controller.from1 : controller.from1exec);
    fromCards.add(fromGroup2, controller.from2);
    fromCards.add(fromGroup3, controller.from3);
    fromCards.add(fromGroup4, controller.from4);
    fromCards.add(fromGroup5, controller.from5);
    // Choosing this kind shows an empty panel, so no from fields are visible.
    fromCards.add(new JPanel(), controller.from6abstract);
    place(fromGroup, fromLayout, fromCards, 10, 50, 505, 90);
    place(contentpane, posLayout, fromGroup, 10, 200, 530, 150);

    /*********** To definition ****************/
    JPanel toGroup = new JPanel();
    AbsoluteLayout toLayout = new AbsoluteLayout();
    toGroup.setLayout(toLayout);
    toGroup.setBorder(BorderFactory.createTitledBorder("To Definition"));
    place(toGroup, toLayout, new JLabel("Type:"), 10, 20, 110, 24);
    place(toGroup, toLayout, toTypeCB, 130, 20, 385, 24);
    JPanel toGroup1 = newCard(new Component[]{new JLabel("Variable:"), variableTo1CB,
        new JLabel("Part:"), partTo1CB, new JLabel("Query:"), queryTo1TFexec});
    JPanel toGroup2 = newCard(new Component[]{new JLabel("Partner Link:"), partnerLinkTo2CB});
    JPanel toGroup3 = newCard(new Component[]{new JLabel("Variable:"), variableTo3CB,
        new JLabel("Property:"), propertyTo3TF});
    // The to group has three cards and no empty card.
    toCards.add(toGroup1, controller.isAbstractProcess() ? controller.to1 : controller.to1exec);
    toCards.add(toGroup2, controller.to2);
    toCards.add(toGroup3, controller.to3);
    place(toGroup, toLayout, toCards, 10, 50, 505, 90);
    place(contentpane, posLayout, toGroup, 10, 360, 530, 150);

    place(contentpane, posLayout, add, 10, 525, 125, 25);
    place(contentpane, posLayout, remove, 145, 525, 125, 25);
    place(contentpane, posLayout, okay, 280, 525, 125, 25);
    place(contentpane, posLayout, cancel, 415, 525, 125, 25);

    add.addActionListener(this);
    remove.addActionListener(this);
    okay.addActionListener(this);
    cancel.addActionListener(this);

    fromTypeCB.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // Changing the selection also fires a DESELECTED event for the old item, and that event is
        // ignored. The cast requires the combo items to be strings.
        if (e.getStateChange()==ItemEvent.SELECTED)
          ((CardLayout) fromCards.getLayout()).show(fromCards, (String) fromTypeCB.getSelectedItem());
      }
    });
    toTypeCB.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange()==ItemEvent.SELECTED)
          ((CardLayout) toCards.getLayout()).show(toCards, (String) toTypeCB.getSelectedItem());
      }
    });
    // The part combo is refilled for the chosen variable.
    variableFrom1CB.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // New adapters are made on each change. The controller refills partFrom1CB from the
        // variable now selected.
        if (e.getStateChange()==ItemEvent.SELECTED)
          controller.updatePart(new MyComboBoxAWT(variableFrom1CB), new MyComboBoxAWT(partFrom1CB));
      }
    });
    variableTo1CB.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange()==ItemEvent.SELECTED)
          controller.updatePart(new MyComboBoxAWT(variableTo1CB), new MyComboBoxAWT(partTo1CB));
      }
    });
    copyList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Events fired while the user is still dragging are skipped, so a statement loads once the
        // selection settles. Selections made by the dialog itself are skipped through updating.
        if (!updating && !e.getValueIsAdjusting())
          copyList_selected();
      }
    });

    controller.setFromTypeCB(new MyComboBoxAWT(fromTypeCB));
    controller.setVariableFrom1CB(new MyComboBoxAWT(variableFrom1CB));
    controller.setPartFrom1CB(new MyComboBoxAWT(partFrom1CB));
    controller.setQueryFrom1TFexec(new MyTextBoxAWT(queryFrom1TFexec));
    controller.setPartnerLinkFrom2CB(new MyComboBoxAWT(partnerLinkFrom2CB));
    controller.setEndpointReferenceFrom2CB(new MyComboBoxAWT(endpointReferenceFrom2CB));
    controller.setVariableFrom3CB(new MyComboBoxAWT(variableFrom3CB));
    controller.setPropertyFrom3TF(new MyTextBoxAWT(propertyFrom3TF));
    controller.setExpressionFrom4TF(new MyTextBoxAWT(expressionFrom4TF));
    controller.setLiteralValueFrom5TA(new MyTextAreaAWT(literalValueFrom5TA));
    controller.setToTypeCB(new MyComboBoxAWT(toTypeCB));
    controller.setVariableTo1CB(new MyComboBoxAWT(variableTo1CB));
    controller.setPartTo1CB(new MyComboBoxAWT(partTo1CB));
    controller.setQueryTo1TFexec(new MyTextBoxAWT(queryTo1TFexec));
    controller.setPartnerLinkTo2CB(new MyComboBoxAWT(partnerLinkTo2CB));
    controller.setVariableTo3CB(new MyComboBoxAWT(variableTo3CB));
    controller.setPropertyTo3TF(new MyTextBoxAWT(propertyTo3TF));

    // Fills the combos; the first from and to kinds are then selected, which shows their cards.
    controller.init();
    // If init() left the combo empty, setSelectedIndex(0) throws IllegalArgumentException. If
    // index 0 was already selected, no event fires and the card shown is not changed by this call.
    fromTypeCB.setSelectedIndex(0);
    toTypeCB.setSelectedIndex(0);
    // Fills the list with the statements the controller already holds before the dialog is shown.
    updateTable();

    this.copyList.setName("AssignDialogNew_copyList");
    jsp.setName("AssignDialogNew_copyListScrollPane");
    fromGroup.setName("AssignDialogNew_fromGroup");
    toGroup.setName("AssignDialogNew_toGroup");
    this.fromCards.setName("AssignDialogNew_fromCards");
    this.toCards.setName("AssignDialogNew_toCards");
    this.fromTypeCB.setName("AssignDialogNew_fromTypeCB");
    this.variableFrom1CB.setName("AssignDialogNew_variableFrom1CB");
    this.partFrom1CB.setName("AssignDialogNew_partFrom1CB");
    this.queryFrom1TFexec.setName("AssignDialogNew_queryFrom1TFexec");
    this.partnerLinkFrom2CB.setName("AssignDialogNew_partnerLinkFrom2CB");
    this.endpointReferenceFrom2CB.setName("AssignDialogNew_endpointReferenceFrom2CB");
    this.variableFrom3CB.setName("AssignDialogNew_variableFrom3CB");
    this.propertyFrom3TF.setName("AssignDialogNew_propertyFrom3TF");
    this.expressionFrom4TF.setName("AssignDialogNew_expressionFrom4TF");
    this.literalValueFrom5TA.setName("AssignDialogNew_literalValueFrom5TA");
    literalPane.setName("AssignDialogNew_literalValueScrollPane");
    this.toTypeCB.setName("AssignDialogNew_toTypeCB");
    this.variableTo1CB.setName("AssignDialogNew_variableTo1CB");
    this.partTo1CB.setName("AssignDialogNew_partTo1CB");
    this.queryTo1TFexec.setName("AssignDialogNew_queryTo1TFexec");
    this.partnerLinkTo2CB.setName("AssignDialogNew_partnerLinkTo2CB");
    this.variableTo3CB.setName("AssignDialogNew_variableTo3CB");
    this.propertyTo3TF.setName("AssignDialogNew_propertyTo3TF");
    this.add.setName("AssignDialogNew_add");
    this.remove.setName("AssignDialogNew_remove");
    this.okay.setName("AssignDialogNew_okay");
    this.cancel.setName("AssignDialogNew_cancel");
  }

  /**
   * Closing the window is treated like Cancel, so none of the edits reach the assign.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      cancel();

    // The event is still passed on after dispose, so the default close handling runs as well.
    super.processWindowEvent(e);
  }

  private void cancel() {
    dispose();
  }

  /**
   * The buttons are told apart by object identity, since this one listener serves all four.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource()==add)
      add_actionPerformed();
    else if (e.getSource()==remove)
      remove_actionPerformed();
    else if (e.getSource()==okay) {
      // OK hands the edits to the controller first and then closes the dialog exactly as Cancel
      // does.
      controller.ok();
      cancel();
    }
    else if (e.getSource()==cancel)
      cancel();
  }

  /**
   * A click on any row selects the three rows of its statement and loads the statement into the
   * from and to fields.
   */
  private void copyList_selected() {
    int row = copyList.getSelectedIndex();
    if (row < 0)
      return;
    // Example: clicking row 4 gives statement 1 and selects rows 3 to 5.
    int statement = row / 3;
    // Setting the interval fires valueChanged again. Without the flag, this method would run a
    // second time for the same statement.
    updating = true;
    copyList.setSelectionInterval(statement * 3, statement * 3 + 2);
    updating = false;
    // A true result means the statement could not be loaded; the fields are cleared so they do
    // not show a partial statement.
    if (controller.edit(statement)) {
      controller.resetFields();
      JOptionPane.showMessageDialog(this, controller.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Appends the definition of the fields, or replaces the selected statement if the user says
   * so. A definition the controller finds incomplete is refused with its message.
   */
  private void add_actionPerformed() {
    // By default the new statement goes at index count, which appends it.
    int pos = controller.getNumberOfCopyStatements();
    int row = copyList.getSelectedIndex();
    // The question is asked only when a row is selected and at least one statement exists.
    // Example: with 2 statements and row 4 selected, YES gives pos = 1, and the controller puts
    // the statement at index 1.
    if (row >= 0 && pos > 0) {
      String msg = "Do you want to replace the currently selected copy statement in the table?\n";
      msg += "Press 'NO' to add a new copy statement to the end of the table";
      if (JOptionPane.showConfirmDialog(this, msg, "Confirm Operation", JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION)
        pos = row / 3;
    }
    // A true result means the controller refused the definition. In that case the list is left as
    // it was.
    if (controller.add(pos))
      JOptionPane.showMessageDialog(this, controller.getMessage(), "Warning", JOptionPane.ERROR_MESSAGE);
    else
      updateTable();
  }

  private void remove_actionPerformed() {
    int row = copyList.getSelectedIndex();
    if (row < 0)
      return;
    // Any row of a statement removes the whole statement. The rebuild below also drops the
    // selection.
    controller.remove(row / 3);
    updateTable();
  }

  private void updateTable() {
    // The selection is cleared first: after an add or remove its rows would point at other
    // statements.
    updating = true;
    copyList.clearSelection();
    copyModel.removeAllElements();
    // The count is read from the controller on each pass. Each statement adds three rows, and its
    // from and to rows are indented by four spaces.
    for (int i = 0; i < controller.getNumberOfCopyStatements(); i++) {
      copyModel.addElement("<copy>");
      copyModel.addElement("    " + controller.formatCopyFrom(i));
      copyModel.addElement("    " + controller.formatCopyTo(i));
    }
    // Nothing is selected after a rebuild, so the next Add appends without asking.
    updating = false;
  }
}
