package org.objectweb.zenflow.dialogClasses;

import java.awt.AWTEvent;
import java.awt.Color;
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
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

/**
 * This is the dialog shown when receive activity has to be edited
 */

public class ReceiveDialog extends JDialog implements ActionListener{

  private JPanel contentpane;

  private JButton okay=new JButton("OK");
  private JButton cancel=new JButton("Cancel");
  private JLabel st_variable=new JLabel("Variable: ");
  private JLabel st_partnerLink=new JLabel("Partner Link: ");
  private JLabel st_porttype=new JLabel("Port type: ");
  private JLabel st_operation=new JLabel("Operation: ");
  private JComboBox porttype=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  private JComboBox operation=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  private JComboBox variable=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  private JComboBox partnerLink;
  private JLabel st_name=new JLabel("Name: ");
  private JTextField name=new JTextField("Default");
  private JLabel st_joincondition=new JLabel("Join condition: ");
  private JTextField joincondition=new JTextField("Default");
  private JCheckBox suppressjoinfailure=new JCheckBox("Suppress join failure?", false);
  private JCheckBox createinstance=new JCheckBox("Create instance?", false);
  private JButton add_correlation=new JButton("Add this --->");
  private JButton remove_correlation = new JButton("Remove selected");
  private JLabel st_correlation_name=new JLabel("Select a correlation:");
  private JComboBox correlation_name;
  private JCheckBox initiation_options=new JCheckBox("Initiate ?", false);
  private CCorrelationTableModel mimodel;
  private JTable correlations_table;

  private Frame the_parent;
  private CMainObject my_root;

  private CReceive mynode;

  private String the_partnerLinks[];
  private Object the_correlations[][];

  private ObjectList l_partnerLinks;
  private ObjectList l_variables;
  private CWSDLData wsdl_data;
  private CPartnerLinkType actual_service;
  private CPortType actual_porttype;

  public ReceiveDialog(Frame parent, CReceive node, CGraphObject the_root) {
    super(parent, true);
    setName("ReceiveDialog");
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

    //Loads previous defined partner links
    this.the_partnerLinks = new String[l_partnerLinks.getNumberObjects()];
    Object[][] l_aux1 = l_partnerLinks.getListObjects();
    for (int i=0; i<l_partnerLinks.getNumberObjects(); i++) {
      this.the_partnerLinks[i] = (String) l_aux1[i][0];
    }

    //Loads previous defined correlations
    the_correlations = my_root.getBPELData().getCorrelationSets().getListObjects();
    String[] aux_name_cor = new String[my_root.getBPELData().getCorrelationSets().getNumberObjects()];
    for (int i=0; i<the_correlations.length; i++) {
      aux_name_cor[i] = (String) the_correlations[i][0];
    }
    correlation_name = new JComboBox(aux_name_cor);

    if (the_partnerLinks.length > 0) {
      partnerLink = new JComboBox(the_partnerLinks);
      partnerLink.insertItemAt(CDefineGraphics.NOTDEFINED, 0);
    }
    else
      partnerLink = new JComboBox(new String[]{CDefineGraphics.NOTDEFINED});

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {

    this.contentpane = (JPanel) this.getContentPane();
    AbsoluteLayout posLayout = new AbsoluteLayout();
    contentpane.setLayout(posLayout);
    // The absolute coordinates below are laid out for this fixed size, so resizing is turned off.
    this.setSize(new Dimension(650, 450));
    this.setResizable(false);
    this.setTitle("Receive attributes");

    AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
    pCons.x=10;
    pCons.y=10;
    pCons.width=140;
    pCons.height=24;
    posLayout.setConstraints(st_variable,pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=150;
    pCons.y=10;
    pCons.width=140;
    pCons.height=30;
    variable.setBorder(BorderFactory.createLineBorder(Color.black));
    posLayout.setConstraints(variable,pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=340;
    pCons.y=10;
    pCons.width=120;
    pCons.height=24;
    posLayout.setConstraints(st_name,pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=460;
    pCons.y=10;
    pCons.width=140;
    pCons.height=30;
    posLayout.setConstraints(name, pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=10;
    pCons.y=50;
    pCons.width=140;
    pCons.height=24;
    posLayout.setConstraints(st_porttype,pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=150;
    pCons.y=50;
    pCons.width=140;
    pCons.height=30;
    posLayout.setConstraints(porttype,pCons);
    porttype.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // Only SELECTED events are handled. Refilling a combo selects its first item, so
        // rebuilding one list also runs the handler of the next one down the chain.
        if (e.getStateChange()==ItemEvent.SELECTED)
          porttype_changed(e);
      }
    });

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=340;
    pCons.y=50;
    pCons.width=120;
    pCons.height=24;
    posLayout.setConstraints(st_joincondition,pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=460;
    pCons.y=50;
    pCons.width=140;
    pCons.height=30;
    posLayout.setConstraints(joincondition, pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=10;
    pCons.y=90;
    pCons.width=140;
    pCons.height=24;
    posLayout.setConstraints(st_operation,pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=150;
    pCons.y=90;
    pCons.width=140;
    pCons.height=30;
    posLayout.setConstraints(operation,pCons);
    operation.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange()==ItemEvent.SELECTED)
          operation_changed(e);
      }
    });

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=340;
    pCons.y=90;
    pCons.width=200;
    pCons.height=30;
    posLayout.setConstraints(suppressjoinfailure, pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=10;
    pCons.y=130;
    pCons.width=140;
    pCons.height=24;
    posLayout.setConstraints(st_partnerLink,pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=150;
    pCons.y=130;
    pCons.width=140;
    pCons.height=30;
    posLayout.setConstraints(partnerLink,pCons);
    partnerLink.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange()==ItemEvent.SELECTED)
          partnerLink_changed(e);
      }
    });

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=340;
    pCons.y=130;
    pCons.width=200;
    pCons.height=30;
    posLayout.setConstraints(createinstance, pCons);

    /*********** Correlation table ****************/

    Object[][] correlations = mynode.getCorrelations();
    // The node stores each correlation as {Integer index into the_correlations, Boolean
    // initiate}; the table shows the set's name instead, and OK maps it back to the index.
    if ((correlations != null) && (correlations.length > 0)) {
      Object[][] rows = new Object[correlations.length][2];
      for (int i=0; i< correlations.length; i++) {
        Integer index = (Integer) correlations[i][0];
        rows[i][0] = the_correlations[index.intValue()][0];
        rows[i][1] = correlations[i][1];
      }
      mimodel = new CCorrelationTableModel(rows);
    }
    else {
      mimodel = new CCorrelationTableModel(new Object[0][2]);
    }
    correlations_table = new JTable(mimodel);
    JScrollPane jsp=new JScrollPane(correlations_table);
    jsp.setName("ReceiveDialog_correlationsTableScrollPane");

    pCons=new AbsoluteLayoutConstraints();
    pCons.x=72;
    pCons.y=180;
    pCons.width=500;
    pCons.height=120;
    posLayout.setConstraints(jsp, pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=10;
    pCons.y=320;
    pCons.width=180;
    pCons.height=25;
    posLayout.setConstraints(remove_correlation, pCons);
    remove_correlation.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        remove_correlation_actionPerformed(e);
      }
    });

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=10;
    pCons.y=350;
    pCons.width=180;
    pCons.height=25;
    posLayout.setConstraints(add_correlation, pCons);
    add_correlation.addActionListener(new ActionListener() {
      public void actionPerformed (ActionEvent e) {
        add_correlation_actionPerformed (e);
      }
    });

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=210;
    pCons.y=320;
    pCons.width=150;
    pCons.height=30;
    posLayout.setConstraints (st_correlation_name, pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=210;
    pCons.y=350;
    pCons.width=150;
    pCons.height=25;
    posLayout.setConstraints (correlation_name, pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=405;
    pCons.y=350;
    pCons.width=180;
    pCons.height=25;
    posLayout.setConstraints (initiation_options, pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=130;
    pCons.y=390;
    pCons.width=160;
    pCons.height=25;
    posLayout.setConstraints(okay,pCons);

    pCons = new AbsoluteLayoutConstraints();
    pCons.x=300;
    pCons.y=390;
    pCons.width=160;
    pCons.height=25;
    posLayout.setConstraints(cancel,pCons);

    okay.addActionListener(this);
    cancel.addActionListener(this);

    contentpane.add(variable);
    contentpane.add(st_variable);
    contentpane.add(porttype);
    contentpane.add(st_porttype);
    contentpane.add(operation);
    contentpane.add(st_operation);
    contentpane.add(partnerLink);
    contentpane.add(st_partnerLink);
    contentpane.add(st_name);
    contentpane.add(name);
    contentpane.add(st_joincondition);
    contentpane.add(joincondition);
    contentpane.add(suppressjoinfailure);
    contentpane.add(createinstance);
    contentpane.add(add_correlation);
    contentpane.add(remove_correlation);
    contentpane.add(st_correlation_name);
    contentpane.add(correlation_name);
    contentpane.add(initiation_options);
    contentpane.add(okay);
    contentpane.add(cancel);
    contentpane.add(jsp);

    // The stored values are selected in cascade order: partner link, port type, operation, then
    // variable. A value missing from its list is shown with the NOWSDLELEMENT prefix, and each
    // handler is called directly so the next list is filled even if no event fired.
    if (mynode.getPartnerLink().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
      this.partnerLink.setSelectedItem(mynode.getPartnerLink());
      if (this.partnerLink.getSelectedItem().toString().compareTo(mynode.getPartnerLink()) != 0) {
        this.partnerLink.addItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPartnerLink());
        this.partnerLink.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPartnerLink());
      }
      partnerLink_changed(null);
    } else {this.partnerLink.setSelectedItem(mynode.getPartnerLink());}

    // The sentinels are appended after the preselection, so they are never picked by it.
    partnerLink.addItem("<New Partner>");
    partnerLink.addItem("<New Service Link>");

    if (mynode.getPortType().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
      this.porttype.setSelectedItem(mynode.getPortType());
      if (this.porttype.getSelectedItem().toString().compareTo(mynode.getPortType()) != 0) {
        this.porttype.addItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPortType());
        this.porttype.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPortType());
      }
      porttype_changed(null);
    } else {this.porttype.setSelectedItem(mynode.getPortType());}

    if (mynode.getOperation().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
      this.operation.setSelectedItem(mynode.getOperation());
      if (this.operation.getSelectedItem().toString().compareTo(mynode.getOperation()) != 0) {
        this.operation.addItem(CDefineGraphics.NOWSDLELEMENT + mynode.getOperation());
        this.operation.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + mynode.getOperation());
      }
      operation_changed(null);
    } else {this.operation.setSelectedItem(mynode.getOperation());}

    if (mynode.getVariable().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
      this.variable.setSelectedItem(mynode.getVariable());
      if (this.variable.getSelectedItem().toString().compareTo(mynode.getVariable()) != 0) {
        this.variable.addItem(CDefineGraphics.NOWSDLELEMENT + mynode.getVariable());
        this.variable.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + mynode.getVariable());
      }
    } else {this.variable.setSelectedItem(mynode.getVariable());}

    name.setText(mynode.getName());
    joincondition.setText(mynode.getJoinCondition());
    this.suppressjoinfailure.setSelected(mynode.getSuppresJoinFailure());
    this.createinstance.setSelected(mynode.getCreateInstance());

    // Sets the name for the developper

    this.okay.setName("ReceiveDialog_okay");
    this.cancel.setName("ReceiveDialog_cancel");
    this.porttype.setName("ReceiveDialog_porttype");
    this.operation.setName("ReceiveDialog_operation");
    this.variable.setName("ReceiveDialog_variable");
    this.partnerLink.setName("ReceiveDialog_partnerLink");
    this.name.setName("ReceiveDialog_name");
    this.joincondition.setName("ReceiveDialog_joincondition");
    this.suppressjoinfailure.setName("ReceiveDialog_suppressjoinfailure");
    this.createinstance.setName("ReceiveDialog_createinstance");
    this.add_correlation.setName("ReceiveDialog_add_correlation");
    this.remove_correlation.setName("ReceiveDialog_remove_correlation");
    this.correlation_name.setName("ReceiveDialog_correlation_name");
    this.initiation_options.setName("ReceiveDialog_initiation_options");
    this.correlations_table.setName("ReceiveDialog_correlations_table");
  }

  /**
   * Closing the window is treated like Cancel, so none of the edits reach the node.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      cancel();

    super.processWindowEvent(e);
  }

  private void cancel() {
    dispose();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource()==okay) {
      // Entries carrying the NOWSDLELEMENT prefix are values not found in the WSDL or BPEL lists,
      // or placeholder messages. They are skipped, so the node keeps its previous value.
      if (this.variable.getSelectedItem().toString().startsWith(CDefineGraphics.NOWSDLELEMENT) != true)
        mynode.setVariable((String) this.variable.getSelectedItem());
      if (this.partnerLink.getSelectedItem().toString().startsWith(CDefineGraphics.NOWSDLELEMENT) != true)
        mynode.setPartnerLink((String) this.partnerLink.getSelectedItem());
      if (this.porttype.getSelectedItem().toString().startsWith(CDefineGraphics.NOWSDLELEMENT) != true)
        mynode.setPortType((String) this.porttype.getSelectedItem());
      if (this.operation.getSelectedItem().toString().startsWith(CDefineGraphics.NOWSDLELEMENT) != true)
        mynode.setOperation((String) this.operation.getSelectedItem());
      mynode.setName(this.name.getText());
      mynode.setJoinCondition(this.joincondition.getText());
      mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected());
      mynode.setCreateInstance(createinstance.isSelected());
      // An empty table is saved as null rather than as a zero-length array.
      if (correlations_table.getRowCount() > 0) {
        Object[][] rows = new Object[correlations_table.getRowCount()][correlations_table.getColumnCount()];
        for (int i=0; i<correlations_table.getRowCount(); i++) {
          // Each set name is turned back into its index in the_correlations.
          for (int k=0; k<the_correlations.length; k++) {
            String correlationName = (String) the_correlations[k][0];
            if (correlationName.compareTo((String)correlations_table.getValueAt(i,0)) == 0)
              rows[i][0] = new Integer(k);
          }
          rows[i][1] = correlations_table.getValueAt(i,1);
        }
        mynode.setCorrelations(rows);
      }
      else {
        mynode.setCorrelations((Object[][])null);
      }
      cancel();
    }
    else if (e.getSource()==cancel) { cancel(); }
  }

  private void add_correlation_actionPerformed(ActionEvent e) {
    // The selected index is -1 when no correlation sets are defined, and then nothing is added.
    if (this.correlation_name.getSelectedIndex()>=0) {
      int index = this.correlation_name.getSelectedIndex();
      this.mimodel.addRow(new Object[]{this.correlation_name.getItemAt(index),
                                        new Boolean(initiation_options.isSelected())});
    }
  }

  private void remove_correlation_actionPerformed(ActionEvent e){
    if(this.correlations_table.getSelectedRow() >= 0){
      this.mimodel.removeRow(this.correlations_table.getSelectedRow());
    }
  }

  private void partnerLink_changed(ItemEvent e) {
    int service_pos = this.l_partnerLinks.findByName((String) this.partnerLink.getSelectedItem());

    // A negative position means the selection is not a real partner link: NOTDEFINED, a
    // sentinel, or a name shown with the NOWSDLELEMENT prefix.
    if (service_pos < 0) {
      if ( (partnerLink.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) ||
           (partnerLink.getSelectedItem().toString().compareTo("<New Partner>")==0) ||
           (partnerLink.getSelectedItem().toString().compareTo("<New Service Link>")==0)  ) {
        this.porttype.removeAllItems();
        this.porttype.addItem(CDefineGraphics.NOTDEFINED);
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

  private void porttype_changed(ItemEvent e) {
    if (this.porttype.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) {
      this.operation.removeAllItems();
      this.operation.addItem(CDefineGraphics.NOTDEFINED);
      return;
    }
    // If no partnerLinkType has been resolved yet, the operation list is left unchanged.
    if (actual_service != null) {
      String buf_porttype = (String) this.porttype.getSelectedItem();
      int pos = 0;
      // "tns:OrderPT" gives the reference "tns" and the name "OrderPT". Without a colon both
      // parts stay empty.
      while ( (pos < buf_porttype.length()) && (buf_porttype.charAt(pos) != ':'))
        pos++;
      String nameporttype="";
      if (pos < buf_porttype.length()) {
        nameporttype = buf_porttype.substring(pos + 1, buf_porttype.length());
      }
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

  private void operation_changed(ItemEvent e) {
    if (this.operation.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) {
      this.variable.removeAllItems();
      this.variable.addItem(CDefineGraphics.NOTDEFINED);
      return;
    }

    if(actual_porttype != null) {
      COperation the_operation = actual_porttype.findSonByName((String)this.operation.getSelectedItem());
      if(the_operation==null) return;
      this.variable.removeAllItems();
      // A receive gets the operation's input message, so only variables of that message type
      // (column 1 of the variable list, "reference:name") are offered.
      CMessage the_message = the_operation.getInputMessage();
      if (the_message==null) {
        // The NOWSDLELEMENT prefix keeps OK from storing this placeholder as the variable.
        this.variable.addItem(CDefineGraphics.NOWSDLELEMENT+"No input message defined.");
        return;
      }
      String messageType = the_message.getReferenceString()+":"+the_message.getName();
      Object[][] varList = l_variables.getListObjects();
      if(varList != null) {
        for(int i=0; i<varList.length; i++) {
          String currentMessageType = (String) varList[i][1];
          if((currentMessageType!= null) && currentMessageType.equals(messageType)) {
            this.variable.addItem(varList[i][0]);
          }
        }
      }
      if(this.variable.getItemCount() == 0) {
        this.variable.addItem(CDefineGraphics.NOWSDLELEMENT+"No variable of type "+messageType);
        JOptionPane.showMessageDialog(this,
                                      "No variable declared for input message type "
                                      + messageType
                                      + ".\nDeclare it please.", "",JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }

  /**
   * Rebuilds the partner link combo after PartnerLinksDialog may have changed the list. It falls
   * back to the node's stored value when only NOTDEFINED or a sentinel ends up selected. The
   * sentinels are appended again at the end.
   */
  private void updatePartnerLinkList() {
    this.partnerLink.removeAllItems();
    l_partnerLinks = my_root.getBPELData().getPartnerLinkList();
    this.the_partnerLinks = new String[l_partnerLinks.getNumberObjects()];
    Object[][] l_aux1 = l_partnerLinks.getListObjects();
    for (int i=0; i<l_partnerLinks.getNumberObjects(); i++) {
      this.the_partnerLinks[i] = (String) l_aux1[i][0];
      this.partnerLink.addItem(the_partnerLinks[i]);
    }
    if(partnerLink.getSelectedItem() == null)
      partnerLink.addItem(CDefineGraphics.NOTDEFINED);
    if (partnerLink.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) {
      this.partnerLink.setSelectedItem(mynode.getPartnerLink());
      if (this.partnerLink.getSelectedItem().toString().compareTo(mynode.getPartnerLink()) != 0) {
        this.partnerLink.addItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPartnerLink());
        this.partnerLink.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPartnerLink());
      }
      partnerLink_changed(null);
    }
    partnerLink.addItem("<New Partner>");
    partnerLink.addItem("<New Service Link>");
  }

  /**
   * Two columns: the correlation set name and the initiate flag, shown as a check box.
   */
  private class CCorrelationTableModel extends MyTableModel{
    String[] titles={"Correlation name","Initiate"};
    Class[] types={String.class, Boolean.class};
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
