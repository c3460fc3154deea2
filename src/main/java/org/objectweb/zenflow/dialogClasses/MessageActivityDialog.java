package org.objectweb.zenflow.dialogClasses;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

/**
 * The part the receive, onMessage and invoke dialogs share: the variable, port type, operation
 * and partner link lists that follow each other, the correlation table, OK and Cancel, and for
 * an activity its name, join condition and suppress join failure. Each dialog writes its own
 * node in store().
 */
abstract class MessageActivityDialog<N extends CGraphObject> extends JDialog implements ActionListener, ItemListener{

  private JPanel contentpane;

  private JButton okay=new JButton("OK");
  private JButton cancel=new JButton("Cancel");
  protected JLabel st_variable=new JLabel("Variable: ");
  private JLabel st_partnerLink=new JLabel("Partner Link: ");
  private JLabel st_porttype=new JLabel("Port type: ");
  private JLabel st_operation=new JLabel("Operation: ");
  protected JComboBox porttype=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  protected JComboBox operation=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  protected JComboBox variable=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  protected JComboBox partnerLink=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  private JLabel st_name=new JLabel("Name: ");
  private JTextField name=new JTextField("Default");
  private JLabel st_joincondition=new JLabel("Join condition: ");
  private JTextField joincondition=new JTextField("Default");
  private JCheckBox suppressjoinfailure=new JCheckBox("Suppress join failure?", false);
  private JButton add_correlation=new JButton("Add this --->");
  private JButton remove_correlation = new JButton("Remove selected");
  private JLabel st_correlation_name=new JLabel("Select a correlation:");
  protected JComboBox correlation_name=new JComboBox();
  protected JCheckBox initiation_options=new JCheckBox("Initiate ?", false);
  private CCorrelationTableModel mimodel;
  private JTable correlations_table;
  // The columns of the correlation table: the set's name, the initiate flag (shown as a check
  // box), and whatever a dialog adds after them.
  protected String[] titles={"Correlation name","Initiate"};
  protected Class[] types={String.class, Boolean.class};

  private Frame the_parent;
  private CMainObject my_root;

  protected N mynode;
  private String stored_partnerLink;

  private Object the_correlations[][];

  private ObjectList l_partnerLinks;
  private ObjectList l_variables;
  private CWSDLData wsdl_data;
  private CPartnerLinkType actual_service;
  private CPortType actual_porttype;

  protected MessageActivityDialog(Frame parent, N node, CGraphObject the_root, String dialog_name, String title) {
    super(parent, true);
    setName(dialog_name);
    setTitle(title);
    this.the_parent = parent;
    this.mynode=node;
    this.my_root = (CMainObject) the_root;
    wsdl_data = my_root.getWSDLData();
    l_partnerLinks = my_root.getBPELData().getPartnerLinkList();
    l_variables = new ObjectList();
    // Only the variables visible from this node: the name in column 0, the message type in
    // column 1.
    my_root.getVisibleVariables(my_root, mynode, l_variables, true);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    //Loads previous defined partner links, after NOTDEFINED
    Object[][] l_aux1 = l_partnerLinks.getListObjects();
    for (int i=0; i<l_partnerLinks.getNumberObjects(); i++) {
      partnerLink.addItem(l_aux1[i][0]);
    }

    //Loads previous defined correlations
    the_correlations = my_root.getBPELData().getCorrelationSets().getListObjects();
    for (int i=0; i<the_correlations.length; i++) {
      correlation_name.addItem(the_correlations[i][0]);
    }
  }

  /**
   * Builds the form, with the port type row at y=top below the variable rows, and selects the
   * node's stored values. The dialogs call it from their constructors once their own fields
   * exist, as the lists it fills may include theirs.
   */
  protected void build(int top, String the_partnerLink, String the_portType, String the_operation,
                       String the_variable, Object[][] correlations) {
    try {
      jbInit(top, the_partnerLink, the_portType, the_operation, the_variable, correlations);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit(int top, String the_partnerLink, String the_portType, String the_operation,
                      String the_variable, Object[][] correlations) throws Exception {

    this.contentpane = (JPanel) this.getContentPane();
    contentpane.setLayout(new AbsoluteLayout());
    // The absolute coordinates below are laid out for this fixed size, so resizing is turned off.
    this.setSize(new Dimension(650, top+400));
    this.setResizable(false);

    place(st_variable, 10, 10, 140, 24);
    variable.setBorder(BorderFactory.createLineBorder(Color.black));
    place(variable, 150, 10, 140, 30);
    place(st_porttype, 10, top, 140, 24);
    place(porttype, 150, top, 140, 30);
    place(st_operation, 10, top+40, 140, 24);
    place(operation, 150, top+40, 140, 30);
    place(st_partnerLink, 10, top+80, 140, 24);
    place(partnerLink, 150, top+80, 140, 30);
    porttype.addItemListener(this);
    operation.addItemListener(this);
    partnerLink.addItemListener(this);

    // Only activities have the standard attributes.
    if (mynode.isActivity()) {
      place(st_name, 340, 10, 120, 24);
      place(name, 460, 10, 140, 30);
      place(st_joincondition, 340, 50, 120, 24);
      place(joincondition, 460, 50, 140, 30);
      place(suppressjoinfailure, 340, 90, 200, 30);
      name.setText(mynode.getName());
      joincondition.setText(mynode.getJoinCondition());
      this.suppressjoinfailure.setSelected(mynode.getSuppresJoinFailure());
      this.name.setName(getName()+"_name");
      this.joincondition.setName(getName()+"_joincondition");
      this.suppressjoinfailure.setName(getName()+"_suppressjoinfailure");
    }

    /*********** Correlation table ****************/

    // The node stores each correlation as {Integer index into the_correlations, Boolean
    // initiate, ...}; the table shows the set's name instead, and OK maps it back to the index.
    Object[][] rows = new Object[correlations == null ? 0 : correlations.length][];
    for (int i=0; i<rows.length; i++) {
      rows[i] = correlations[i].clone();
      rows[i][0] = the_correlations[((Integer) correlations[i][0]).intValue()][0];
    }
    mimodel = new CCorrelationTableModel(rows);
    correlations_table = new JTable(mimodel);
    JScrollPane jsp=new JScrollPane(correlations_table);
    jsp.setName(getName()+"_correlationsTableScrollPane");

    place(jsp, 72, top+130, 500, 120);
    place(remove_correlation, 10, top+270, 180, 25);
    place(add_correlation, 10, top+300, 180, 25);
    place(st_correlation_name, 210, top+270, 150, 30);
    place(correlation_name, 210, top+300, 150, 25);
    place(initiation_options, 405, top+300, 180, 25);
    place(okay, 130, top+340, 160, 25);
    place(cancel, 300, top+340, 160, 25);
    okay.addActionListener(this);
    cancel.addActionListener(this);
    add_correlation.addActionListener(this);
    remove_correlation.addActionListener(this);

    // The stored values are selected in cascade order: partner link, port type, operation, then
    // variable. Each handler is called directly so the next list is filled even if no event fired.
    stored_partnerLink = the_partnerLink;
    if (preselect(partnerLink, the_partnerLink))
      partnerLink_changed();

    // The sentinels are appended after the preselection, so they are never picked by it.
    partnerLink.addItem("<New Partner>");
    partnerLink.addItem("<New Service Link>");

    if (preselect(porttype, the_portType))
      porttype_changed();
    if (preselect(operation, the_operation))
      operation_changed();
    preselect(variable, the_variable);

    // Sets the name for the developper

    this.okay.setName(getName()+"_okay");
    this.cancel.setName(getName()+"_cancel");
    this.porttype.setName(getName()+"_porttype");
    this.operation.setName(getName()+"_operation");
    this.variable.setName(getName()+"_variable");
    this.partnerLink.setName(getName()+"_partnerLink");
    this.add_correlation.setName(getName()+"_add_correlation");
    this.remove_correlation.setName(getName()+"_remove_correlation");
    this.correlation_name.setName(getName()+"_correlation_name");
    this.initiation_options.setName(getName()+"_initiation_options");
    this.correlations_table.setName(getName()+"_correlations_table");
  }

  /**
   * Adds a component to the form at the given place and size.
   */
  protected void place(Component c, int x, int y, int width, int height) {
    AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
    pCons.x=x;
    pCons.y=y;
    pCons.width=width;
    pCons.height=height;
    contentpane.add(c, pCons);
  }

  /**
   * Selects a stored value in its combo; a value missing from the list is added with the
   * NOWSDLELEMENT prefix. Returns false when no value was stored (NOTDEFINED).
   */
  protected boolean preselect(JComboBox the_combo, String the_value) {
    the_combo.setSelectedItem(the_value);
    if (the_value.compareTo(CDefineGraphics.NOTDEFINED)==0)
      return false;
    if (the_combo.getSelectedItem().toString().compareTo(the_value) != 0) {
      the_combo.addItem(CDefineGraphics.NOWSDLELEMENT + the_value);
      the_combo.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + the_value);
    }
    return true;
  }

  protected void reset(JComboBox the_combo) {
    the_combo.removeAllItems();
    the_combo.addItem(CDefineGraphics.NOTDEFINED);
  }

  /**
   * The combo's selection, or the_previous when the selection carries the NOWSDLELEMENT prefix:
   * a value not found in the WSDL or BPEL lists, or a placeholder message, so the node keeps its
   * previous value.
   */
  protected String selected(JComboBox the_combo, String the_previous) {
    String the_value = the_combo.getSelectedItem().toString();
    return the_value.startsWith(CDefineGraphics.NOWSDLELEMENT) ? the_previous : the_value;
  }

  /**
   * The rows of the correlation table with each set name turned back into its index in
   * the_correlations; an empty table gives null rather than a zero-length array.
   */
  protected Object[][] correlationRows() {
    if (correlations_table.getRowCount() == 0)
      return null;
    Object[][] rows = new Object[correlations_table.getRowCount()][correlations_table.getColumnCount()];
    for (int i=0; i<rows.length; i++) {
      for (int k=0; k<the_correlations.length; k++) {
        String correlationName = (String) the_correlations[k][0];
        if (correlationName.compareTo((String)correlations_table.getValueAt(i,0)) == 0)
          rows[i][0] = Integer.valueOf(k);
      }
      for (int j=1; j<rows[i].length; j++)
        rows[i][j] = correlations_table.getValueAt(i,j);
    }
    return rows;
  }

  /**
   * Writes the dialog's choices into the node; OK calls it.
   */
  protected abstract void store();

  /**
   * The row that "Add this" adds to the correlation table.
   */
  protected Object[] newCorrelation() {
    return new Object[]{correlation_name.getSelectedItem(), Boolean.valueOf(initiation_options.isSelected())};
  }

  /**
   * Closing the window is treated like Cancel, so none of the edits reach the node.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      dispose();

    super.processWindowEvent(e);
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource()==okay) {
      if (mynode.isActivity()) {
        mynode.setName(this.name.getText());
        mynode.setJoinCondition(this.joincondition.getText());
        mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected());
      }
      store();
      dispose();
    }
    else if (e.getSource()==cancel) { dispose(); }
    // The selected index is -1 when no correlation sets are defined, and then nothing is added.
    else if ((e.getSource()==add_correlation) && (this.correlation_name.getSelectedIndex()>=0))
      this.mimodel.addRow(newCorrelation());
    else if ((e.getSource()==remove_correlation) && (this.correlations_table.getSelectedRow() >= 0))
      this.mimodel.removeRow(this.correlations_table.getSelectedRow());
  }

  /**
   * Only SELECTED events are handled. Refilling a combo selects its first item, so rebuilding one
   * list also runs the handler of the next one down the chain.
   */
  public void itemStateChanged(ItemEvent e) {
    if (e.getStateChange()!=ItemEvent.SELECTED)
      return;
    if (e.getSource()==partnerLink)
      partnerLink_changed();
    else if (e.getSource()==porttype)
      porttype_changed();
    else
      operation_changed();
  }

  private void partnerLink_changed() {
    int service_pos = this.l_partnerLinks.findByName((String) this.partnerLink.getSelectedItem());

    // A negative position means the selection is not a real partner link: NOTDEFINED, a
    // sentinel, or a name shown with the NOWSDLELEMENT prefix.
    if (service_pos < 0) {
      if ( (partnerLink.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) ||
           (partnerLink.getSelectedItem().toString().compareTo("<New Partner>")==0) ||
           (partnerLink.getSelectedItem().toString().compareTo("<New Service Link>")==0)  ) {
        reset(this.porttype);
      }
      if (partnerLink.getSelectedItem().toString().compareTo("<New Partner>")==0) {
        PartnerLinksDialog dlg;
        dlg = new PartnerLinksDialog(the_parent, my_root.getBPELData().getPartnerLinkList(), my_root, my_root.getWSDLData());
        dlg.display();
        updatePartnerLinkList();
      }
      if (partnerLink.getSelectedItem().toString().compareTo("<New Service Link>")==0) {
        NewServiceLink dlg;
        dlg = new NewServiceLink(the_parent, my_root);
        dlg.display();
        partnerLink.setSelectedIndex(0);
      }
      return;
    }
    // Column 3 of the partner link list holds the partnerLinkType name.
    String service_string = (String) this.l_partnerLinks.getValueAt(service_pos, 3);
    CPartnerLinkType serv1 = wsdl_data.findPartnerLinkTypeByName(service_string);
    if (serv1 != null) {
      actual_service = serv1;
      CWSDLObject[] serv_roles = serv1.getSons();
      this.porttype.removeAllItems();
      // The role and port type arrays end at their first null entry.
      for(int i=0; (i<serv_roles.length) && (serv_roles[i] != null); i++) {
        CPortType[] serv_porttypes = (CPortType[]) serv_roles[i].getSons();
        for (int j=0; (j<serv_porttypes.length) && (serv_porttypes[j] != null); j++) {
          // Port types are listed as "reference:name", only those the WSDL data can resolve.
          if(wsdl_data.findPortTypeByNameAndReference(serv_porttypes[j].getName(),
                                                      serv_porttypes[j].getReferenceString()) != null)
            this.porttype.addItem(serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName());
        }
      }
      if(this.porttype.getItemCount() == 0)
        this.porttype.addItem(CDefineGraphics.NOTDEFINED);
    }
  }

  private void porttype_changed() {
    if (this.porttype.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) {
      reset(this.operation);
      return;
    }
    // If no partnerLinkType has been resolved yet, the operation list is left unchanged.
    if (actual_service != null) {
      // "tns:OrderPT" gives the name "OrderPT". Without a colon the name stays empty.
      String buf_porttype = (String) this.porttype.getSelectedItem();
      int pos = buf_porttype.indexOf(':');
      String nameporttype = (pos < 0) ? "" : buf_porttype.substring(pos + 1);
      CPortType the_portType = actual_service.findPortTypeByName(nameporttype);
      if (the_portType == null) {
        JOptionPane.showMessageDialog(this, "No portTypes defined for this partnerLinkType", "",JOptionPane.INFORMATION_MESSAGE);
        return;
      }
      actual_porttype = the_portType;
      COperation[] l_operations = (COperation[]) the_portType.getSons();
      this.operation.removeAllItems();
      for (int i=0; (i<l_operations.length) && (l_operations[i] != null); i++) {
        this.operation.addItem(l_operations[i].getName());
      }
      if(this.operation.getItemCount() == 0)
        this.operation.addItem(CDefineGraphics.NOTDEFINED);
    }
  }

  private void operation_changed() {
    if (this.operation.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0)
      operationSelected(null);
    else if (actual_porttype != null) {
      COperation the_operation = actual_porttype.findSonByName((String)this.operation.getSelectedItem());
      if (the_operation != null)
        operationSelected(the_operation);
    }
  }

  /**
   * Fills the variable lists for the chosen operation, or resets them when it is null (none
   * chosen). Receive and onMessage get the operation's input message into their variable.
   */
  protected void operationSelected(COperation the_operation) {
    if (the_operation == null)
      reset(this.variable);
    else
      fillVariables(this.variable, the_operation.getInputMessage(), "input");
  }

  /**
   * Offers in a combo the variables whose message type (column 1 of the variable list, in
   * "reference:name" form) is the given message. Placeholders carry the NOWSDLELEMENT prefix,
   * so OK never stores them.
   */
  protected void fillVariables(JComboBox the_combo, CMessage the_message, String direction) {
    the_combo.removeAllItems();
    if (the_message==null) {
      the_combo.addItem(CDefineGraphics.NOWSDLELEMENT+"No "+direction+" message defined.");
      return;
    }
    String messageType = the_message.getReferenceString()+":"+the_message.getName();
    Object[][] varList = l_variables.getListObjects();
    if(varList != null) {
      for(int i=0; i<varList.length; i++) {
        String currentMessageType = (String) varList[i][1];
        if((currentMessageType!= null) && currentMessageType.equals(messageType)) {
          the_combo.addItem(varList[i][0]);
        }
      }
    }
    if(the_combo.getItemCount() == 0) {
      the_combo.addItem(CDefineGraphics.NOWSDLELEMENT+"No variable of type "+messageType);
      JOptionPane.showMessageDialog(this,
                                    "No variable declared for "+direction+" message type "
                                    + messageType
                                    + ".\nDeclare it please.", "",JOptionPane.INFORMATION_MESSAGE);
    }
  }

  /**
   * Rebuilds the partner link combo after PartnerLinksDialog may have changed the list. It falls
   * back to the node's stored value when only NOTDEFINED ends up selected. The sentinels are
   * appended again at the end.
   */
  private void updatePartnerLinkList() {
    this.partnerLink.removeAllItems();
    l_partnerLinks = my_root.getBPELData().getPartnerLinkList();
    Object[][] l_aux1 = l_partnerLinks.getListObjects();
    for (int i=0; i<l_partnerLinks.getNumberObjects(); i++) {
      this.partnerLink.addItem(l_aux1[i][0]);
    }
    if(partnerLink.getSelectedItem() == null)
      partnerLink.addItem(CDefineGraphics.NOTDEFINED);
    if (partnerLink.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) {
      preselect(this.partnerLink, stored_partnerLink);
      partnerLink_changed();
    }
    partnerLink.addItem("<New Partner>");
    partnerLink.addItem("<New Service Link>");
  }

  private class CCorrelationTableModel extends MyTableModel{
    public CCorrelationTableModel(Object[][] data){
      super(data);
    }
    public int getColumnCount(){
      return titles.length;
    }
    public String getColumnName(int c){
      return titles[c];
    }
    public Class getColumnClass(int c){
      return types[c];
    }
  }
}
