/*
 * Edits a reply activity node in a modal dialog. The constructor gathers the partner links,
 * correlation sets and variables visible at the node, and jbInit places every widget at fixed
 * coordinates and restores the node's current values. Choices cascade from one combo to the next:
 * the partner link sets the port types offered, the port type sets the operations, and the
 * operation sets the matching output variables and fault names. Item listeners and explicit calls
 * with a null event both drive this chain. OK writes the values back to the node, skipping entries
 * prefixed with CDefineGraphics.NOWSDLELEMENT, and stores correlations as indices into the
 * correlation-set list.
 */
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
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.wsdl.CFaultWsdl;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

/**
 * This is the dialog shown when reply activity has to be edited
 */

public class ReplyDialog extends JDialog implements ActionListener{

  private JPanel contentpane;
      
  private JButton okay=new JButton("OK");
  private JButton cancel=new JButton("Cancel");
  private JLabel st_variable=new JLabel("Variable: ");
  private JLabel st_partnerLink=new JLabel("Partner Link: ");
  private JLabel st_porttype=new JLabel("Port type: ");
  private JLabel st_operation=new JLabel("Operation: ");
  private JLabel st_faultname=new JLabel("Fault name: ");
  /**
   * These four combos start with only NOTDEFINED; partnerLink_changed, porttype_changed and
   * operation_changed refill them as earlier choices change.
   */
  private JComboBox porttype=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  private JComboBox operation=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  private JComboBox faultname=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  private JComboBox variable=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  /**
   * Built in the constructor because its items come from the partner link list.
   */
  private JComboBox partnerLink;
  private JLabel st_name=new JLabel("Name: ");
  private JTextField name=new JTextField("Default");
  private JLabel st_joincondition=new JLabel("Join coindition: ");
  private JTextField joincondition=new JTextField("Default");
  private JCheckBox suppressjoinfailure=new JCheckBox("Suppress join failure?", false);
  private JLabel st_correlations=new JLabel("Correlationes defined: ");
  private JButton add_correlation=new JButton("Add this --->");
  private JButton remove_correlation = new JButton("Remove selected");
  private JLabel st_correlation_name=new JLabel("Select a correlation:");
  /**
   * Built in the constructor from column 0 of the correlation sets; its index lines up with
   * the_correlations, which actionPerformed relies on when it maps names back to positions.
   */
  private JComboBox correlation_name; 
  private JCheckBox initiation_options=new JCheckBox("Initiate ?", false);
  /**
   * Backs correlations_table; each row holds a correlation-set name and a Boolean initiate flag.
   */
  private CCorrelationTableModel mimodel;
  private JTable correlations_table;

  private AbsoluteLayout posLayout=new AbsoluteLayout();
  private Frame the_parent;
  private CMainObject my_root;
  
  /**
   * The reply node being edited; it is only written when OK is pressed.
   */
  private CReply mynode;

  /**
   * Only declared here; the variables offered are taken from l_variables instead.
   */
  private String the_variables[];
  private String the_partnerLinks[];
  /**
   * Rows of the BPEL correlation-set list; column 0 is the set name, and a row's position is the
   * index stored in the node's correlations.
   */
  private Object the_correlations[][];

  private ObjectList l_partnerLinks;
  /**
   * Variables visible at mynode; column 0 is the variable name and column 1 its message type as
   * "reference:name", which operation_changed compares against.
   */
  private ObjectList l_variables;
  private CWSDLData wsdl_data;
  private CPartnerLinkType actual_service;
  /**
   * Set by partnerLink_changed and porttype_changed when a lookup succeeds; later steps of the
   * cascade search only inside these objects, so they stay null until the earlier step has
   * resolved.
   */
  private CPortType actual_porttype;
  private COperation actual_operation;

  /**
   * Collects the data from the root before jbInit runs, because jbInit builds the combos and the
   * table from these lists. the_root must be a CMainObject, or the cast throws.
   */
  public ReplyDialog(Frame parent, CReply node, CGraphObject the_root) {
    super(parent, true);
    setName("ReplyDialog");
    this.the_parent = parent;
    this.mynode=node;
    this.my_root = (CMainObject) the_root;
    wsdl_data = my_root.getWSDLData();
    l_partnerLinks = my_root.getBPELData().getPartnerLinkList();
    l_variables = new ObjectList(); 
    // The final true argument and the fill of l_variables are left to CMainObject; the list is
    // read later by operation_changed.
    my_root.getVisibleVariables(my_root, mynode, l_variables, true);
    // Without this mask processWindowEvent would not see WINDOW_CLOSING, so closing the window
    // would not pass through cancel().
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    //Loads previous defined partner links
    this.the_partnerLinks = new String[l_partnerLinks.getNumberObjects()];
    Object[][] l_aux1 = l_partnerLinks.getListObjects();
    for (int i=0; i<l_partnerLinks.getNumberObjects(); i++) {
      this.the_partnerLinks[i] = (String) l_aux1[i][0];
    }

    //Loads previous defined correlations
    the_correlations = my_root.getBPELData().getCorrelationSets().getListObjects();
    // Sized from getNumberObjects while the loop runs to the_correlations.length; these are
    // assumed to agree.
    String[] aux_name_cor = new String[my_root.getBPELData().getCorrelationSets().getNumberObjects()];
    for (int i=0; i<the_correlations.length; i++) {
      aux_name_cor[i] = (String) the_correlations[i][0];
    }
    correlation_name = new JComboBox(aux_name_cor);

    // NOTDEFINED is inserted at index 0 so that the "no choice" entry comes before every real
    // partner link.
    if (the_partnerLinks.length > 0) {
      partnerLink = new JComboBox(the_partnerLinks);
      partnerLink.insertItemAt(CDefineGraphics.NOTDEFINED, 0);
    }
    else
      partnerLink = new JComboBox(new String[]{CDefineGraphics.NOTDEFINED});

    // A failure while building the layout is only printed; the dialog is still constructed,
    // possibly only partly filled.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses a local AbsoluteLayout that shadows the field of the same name; each widget gets its
   * constraints before it is added. Labels sit at x=10 and x=340, fields at x=150 and x=460, in
   * rows 40 pixels apart starting at y=10. After that it loads the correlation table and restores
   * the node's values.
   */
  private void jbInit() throws Exception {

	this.contentpane = (JPanel) this.getContentPane();
    AbsoluteLayout posLayout = new AbsoluteLayout();
    contentpane.setLayout(posLayout);
    this.setSize(new Dimension(650, 450));
    this.setResizable(false);
    this.setTitle("Reply attributes");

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
	// Swing fires a DESELECTED event for the old item and a SELECTED event for the new one.
	// Filtering on SELECTED runs the cascade once for each change.
	porttype.addItemListener(new ItemListener() {
	  public void itemStateChanged(ItemEvent e) {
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
    variable.setBorder(BorderFactory.createLineBorder(Color.black));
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
    pCons.width=120;
    pCons.height=30;
	posLayout.setConstraints(st_faultname,pCons);

	pCons = new AbsoluteLayoutConstraints();
    pCons.x=460;
    pCons.y=130;
    pCons.width=140;
    pCons.height=30;
	posLayout.setConstraints(faultname,pCons);


    /*********** Correlation table ****************/

    Object[][] correlations = mynode.getCorrelations();
    if ((correlations != null) && (correlations.length > 0)) {
      Object[][] rows = new Object[correlations.length][2];
      for (int i=0; i< correlations.length; i++) {
        Integer index = (Integer) correlations[i][0];
        rows[i][0] = the_correlations[index.intValue()][0];
        rows[i][1] = correlations[i][1];
        mimodel = new CCorrelationTableModel(rows);
      }
    }
    else {
      // Reached when the node has no correlations (null or empty), which is passed to the model
      // unchanged.
      mimodel = new CCorrelationTableModel(mynode.getCorrelations());
    }
    correlations_table = new JTable(mimodel);
    JScrollPane jsp=new JScrollPane(correlations_table);
    jsp.setName("ReplyDialog_correlationsTableScrollPane");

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
	contentpane.add(st_faultname);
	contentpane.add(faultname);
	contentpane.add(suppressjoinfailure);
	contentpane.add(add_correlation);
    contentpane.add(remove_correlation);
	contentpane.add(st_correlation_name);
	contentpane.add(correlation_name);
	contentpane.add(initiation_options);
	contentpane.add(okay);
	contentpane.add(cancel);
	contentpane.add(jsp);

	// Restores the node's partner link. On a non-editable combo, setSelectedItem ignores a value
	// that is not in the list, so the later compare detects a link that no longer exists. Such a
	// value is added with the NOWSDLELEMENT prefix, which keeps it visible and stops OK from
	// writing it back. The explicit partnerLink_changed call fills the port types even if no
	// listener event fired.
	if (mynode.getPartnerLink().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
	  this.partnerLink.setSelectedItem(mynode.getPartnerLink());
	  if (this.partnerLink.getSelectedItem().toString().compareTo(mynode.getPartnerLink()) != 0) {
	    this.partnerLink.addItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPartnerLink());
		this.partnerLink.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPartnerLink());
	  }
	  partnerLink_changed(null);
	} else {this.partnerLink.setSelectedItem(mynode.getPartnerLink());}

	// Appended last, after the restore, so that choosing this entry opens PartnerLinksDialog from
	// partnerLink_changed.
	partnerLink.addItem("<New Partner>");

	// Port type, then operation, then variable and fault name must be restored in this order. Each
	// *_changed call refills the next combo before that combo's saved value is looked up.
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

	// No cascade call here, because the variable and fault name do not drive any other combo.
	if (mynode.getVariable().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
	  this.variable.setSelectedItem(mynode.getVariable());
	  if (this.variable.getSelectedItem().toString().compareTo(mynode.getVariable()) != 0) {
	    this.variable.addItem(CDefineGraphics.NOWSDLELEMENT + mynode.getVariable());
		this.variable.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + mynode.getVariable());
	  }
	} else {this.variable.setSelectedItem(mynode.getVariable());}

	if (mynode.getFaultName().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
	  this.faultname.setSelectedItem(mynode.getFaultName());
      if (this.faultname.getSelectedItem().toString().compareTo(mynode.getFaultName()) != 0) {
		this.faultname.addItem(CDefineGraphics.NOWSDLELEMENT + mynode.getFaultName());
		this.faultname.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + mynode.getFaultName());
      }
	} else {this.faultname.setSelectedItem(mynode.getFaultName());}

	name.setText(mynode.getName());
	joincondition.setText(mynode.getJoinCondition());


	// Name and join condition are free text, so they are restored directly with no lookup.
	this.suppressjoinfailure.setSelected(mynode.getSuppresJoinFailure());

	// Sets the name for the developper

	this.okay.setName("ReplyDialog_okay");
	this.cancel.setName("ReplyDialog_cancel");
	this.porttype.setName("ReplyDialog_porttype");
	this.operation.setName("ReplyDialog_operation");
	this.faultname.setName("ReplyDialog_faultname");
	this.variable.setName("ReplyDialog_variable");
	this.partnerLink.setName("ReplyDialog_partnerLink");
	this.name.setName("ReplyDialog_name");
	this.joincondition.setName("ReplyDialog_joincondition");
	this.suppressjoinfailure.setName("ReplyDialog_suppressjoinfailure");
	this.add_correlation.setName("ReplyDialog_add_correlation");
	this.remove_correlation.setName("ReplyDialog_remove_correlation");
	this.correlation_name.setName("ReplyDialog_correlation_name");
	this.initiation_options.setName("ReplyDialog_initiation_options");
	this.correlations_table.setName("ReplyDialog_correlations_table");

 }

  /**
   * Closing from the window frame is treated like Cancel: the dialog is disposed and the node is
   * left unchanged.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
	  cancel();

	super.processWindowEvent(e);
  }

  private void cancel() {
    dispose();
  }

  /**
   * On OK, each combo value is written to the node unless it begins with NOWSDLELEMENT; those
   * entries are unresolved saved values or notices, so the node keeps its old value. Text fields
   * and the checkbox are always written.
   */
  public void actionPerformed(ActionEvent e) {
    if (e.getSource()==okay) {
	  if (this.variable.getSelectedItem().toString().startsWith(CDefineGraphics.NOWSDLELEMENT) != true)
	  	mynode.setVariable((String) this.variable.getSelectedItem());
	  if (this.partnerLink.getSelectedItem().toString().startsWith(CDefineGraphics.NOWSDLELEMENT) != true) 
	  	mynode.setPartnerLink((String) this.partnerLink.getSelectedItem());
	  if (this.porttype.getSelectedItem().toString().startsWith(CDefineGraphics.NOWSDLELEMENT) != true)
	    mynode.setPortType((String) this.porttype.getSelectedItem());
	  if (this.operation.getSelectedItem().toString().startsWith(CDefineGraphics.NOWSDLELEMENT) != true)
	  	mynode.setOperation((String) this.operation.getSelectedItem());
      if (this.faultname.getSelectedItem().toString().startsWith(CDefineGraphics.NOWSDLELEMENT) != true)
	  	mynode.setFaultName((String) this.faultname.getSelectedItem());
	  mynode.setName(this.name.getText());
	  mynode.setJoinCondition(this.joincondition.getText());
	  mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected());
      // Table names are turned back into indices by a linear search of the_correlations. If names
      // repeat, the last match wins; a name with no match leaves rows[i][0] null. An empty table
      // is stored as null, not as an empty array.
      if (correlations_table.getRowCount() > 0) {
        Object[][] rows = new Object[correlations_table.getRowCount()][correlations_table.getColumnCount()]; 
        for (int i=0; i<correlations_table.getRowCount(); i++) {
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
	  // The dialog closes only after every field has been copied to the node.
	  cancel();
	}
    else if (e.getSource()==cancel) { cancel(); }
  }

  /**
   * Adds the chosen set with the current state of the initiate checkbox. A selected index of -1,
   * as when no correlation sets exist, adds nothing. The same set can be added more than once.
   */
  private void add_correlation_actionPerformed(ActionEvent e) {
    if (this.correlation_name.getSelectedIndex()>=0) {
      int index = this.correlation_name.getSelectedIndex();
      this.mimodel.addRow(new Object[]{this.correlation_name.getItemAt(index),
                                        new Boolean(initiation_options.isSelected())});
    }
  }

  /**
   * getSelectedRow is -1 when no row is selected, and then nothing is removed.
   */
  private void remove_correlation_actionPerformed(ActionEvent e){
    if(this.correlations_table.getSelectedRow() >= 0){
      this.mimodel.removeRow(this.correlations_table.getSelectedRow());
    }
  }

  /**
   * A negative position from findByName means the entry is not a real partner link. That covers
   * NOTDEFINED, the "<New ...>" entries and values prefixed with NOWSDLELEMENT. Only the first
   * three reset the port types; a prefixed value leaves them as they are.
   */
  private void partnerLink_changed(ItemEvent e) {
    int service_pos = this.l_partnerLinks.findByName((String) this.partnerLink.getSelectedItem());

	if (service_pos < 0) {
	// It is supposed that our services never have this names
	  if ( (partnerLink.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) ||
		   (partnerLink.getSelectedItem().toString().compareTo("<New Partner>")==0) ||
		   (partnerLink.getSelectedItem().toString().compareTo("<New Service Link>")==0)  ) {
		this.porttype.removeAllItems();
		this.porttype.addItem(CDefineGraphics.NOTDEFINED);
	  }
	  if (partnerLink.getSelectedItem().toString().compareTo("<New Partner>")==0) {
	    PartnerLinksDialog dlg;
        // The dialog edits the root's live partner link list, so updatePartnerLinkList must
        // re-read it afterwards to show any additions.
        dlg = new PartnerLinksDialog(the_parent, my_root.getBPELData().getPartnerLinkList(), my_root, my_root.getWSDLData());
	    dlg.display();
	    updatePartnerLinkList();
	  }
	  if (partnerLink.getSelectedItem().toString().compareTo("<New Service Link>")==0) {
	    NewServiceLink dlg;
	    dlg = new NewServiceLink(the_parent, my_root);
	    dlg.display();
	    // Goes back to the first entry once the service-link dialog closes, which fires the
	    // cascade again for that entry.
	    partnerLink.setSelectedIndex(0);
      }
      return;
	}
    // Column 3 of a partner-link row holds the partner link type name, which is looked up in the
    // WSDL data. If it is not found, the port types and actual_service stay as they were.
    String service_string = (String) this.l_partnerLinks.getValueAt(service_pos, 3);
    CPartnerLinkType serv1 = wsdl_data.findPartnerLinkTypeByName(service_string);
    if (serv1 != null) {
      actual_service = serv1;
      CWSDLObject[] serv_roles = serv1.getSons();
      this.porttype.removeAllItems();
      // Roles are the sons of the partner link type, and port types are the sons of each role.
      // Both loops stop at the first null element. A port type is listed only if the WSDL data
      // resolves it by name and reference, shown as "reference:name".
      for(int i=0; (i<serv_roles.length) && (serv_roles[i] != null); i++) {
        CPortType[] serv_porttypes = (CPortType[]) serv_roles[i].getSons();
        for (int j=0; (j<serv_porttypes.length) && (serv_porttypes[j] != null); j++) {
          if(wsdl_data.findPortTypeByNameAndReference(serv_porttypes[j].getName(),
                                                      serv_porttypes[j].getReferenceString()) != null)
            this.porttype.addItem(serv_porttypes[j].getReferenceString()+":"+serv_porttypes[j].getName());
        }
      }
      // Leaves NOTDEFINED when nothing resolved, so the combo always has a selection that
      // porttype_changed can handle.
      if(this.porttype.getItemCount() == 0)
        this.porttype.addItem(CDefineGraphics.NOTDEFINED);
    }
  }

  /**
   * Splits the entry at its first ':'; for example "tns:OrderPT" gives reference "tns" and name
   * "OrderPT". With no colon both parts stay empty, so the lookup fails and the notice is shown.
   * The lookup uses only the name within actual_service. Nothing happens if no partner link type
   * has been resolved yet.
   */
  private void porttype_changed(ItemEvent e) {
    if (this.porttype.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) {
	  this.operation.removeAllItems();
	  this.operation.addItem(CDefineGraphics.NOTDEFINED);
	  return;
	}
	if (actual_service != null) {
	  String buf_porttype = (String) this.porttype.getSelectedItem();
	  int pos = 0;
	  while ( (pos < buf_porttype.length()) && (buf_porttype.charAt(pos) != ':'))
	    pos++;
	  String nreference="";
	  String nameporttype="";
	  if (pos < buf_porttype.length()) {
		nreference = buf_porttype.substring(0, pos);
		nameporttype = buf_porttype.substring(pos + 1, buf_porttype.length());
	  }
      CPortType the_portType = actual_service.findPortTypeByName(nameporttype);
  	  // Returning here leaves the operation combo and actual_porttype as they were.
  	  if (the_portType == null) {
		JOptionPane.showMessageDialog(null, " No portTypes deENDed for this partnerLinkType ?", "",JOptionPane.INFORMATION_MESSAGE);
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

  /**
   * Offers the variables whose message type equals the operation's output message, as
   * "reference:name", and lists the operation's faults. A missing output message, or no matching
   * variable outside a fault handler, adds a prefixed notice and returns early. In that case the
   * fault names are not refreshed.
   */
  private void operation_changed(ItemEvent e) {
    if (this.operation.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) {
      this.variable.removeAllItems();
	  this.variable.addItem(CDefineGraphics.NOTDEFINED);
	  this.faultname.removeAllItems();
	  this.faultname.addItem(CDefineGraphics.NOTDEFINED);
	  return;
	}

	if(actual_porttype != null) {
	  COperation the_operation = actual_porttype.findSonByName((String)this.operation.getSelectedItem());
      // An operation name not found in actual_porttype leaves both the variable and fault combos
      // untouched.
      if(the_operation==null) return;
      // Variables de output
      this.variable.removeAllItems();
      CMessage the_message = the_operation.getOutputMessage();
      if (the_message==null) {
		this.variable.addItem(CDefineGraphics.NOWSDLELEMENT+"No output message Ended.");
		return;
      }
      String messageType = the_message.getReferenceString()+":"+the_message.getName();
      Object[][] varList = l_variables.getListObjects();
      // Every matching variable is added, not just the first. Columns 0 and 1 of l_variables hold
      // the name and the message type.
      boolean existMatchingVar = false;
      if(varList != null) {
        for(int i=0; i<varList.length; i++) {
          String currentMessageType = (String) varList[i][1];
          if((currentMessageType!= null) && currentMessageType.equals(messageType)) {
            existMatchingVar = true;
            this.variable.addItem(varList[i][0]);
          }
        }
      }
      // Inside a fault handler, having no output-typed variable is allowed, because fault-message
      // variables are added below.
      if(!existMatchingVar && !mynode.isInsideFaultHandler()) {
        JOptionPane.showMessageDialog(this,
                                      "No variable declared for output message type "
                                      + messageType
                                      + ".\nDeclare it please.", "",JOptionPane.INFORMATION_MESSAGE);
        this.variable.addItem(CDefineGraphics.NOWSDLELEMENT+"No variable declared.");
        return;
      }
      // The fault names always start with NOTDEFINED, so "no fault" stays selectable. Operation
      // sons are treated as faults, and the loop stops at the first null.
      CFaultWsdl[] l_faults = (CFaultWsdl[]) the_operation.getSons();
      this.faultname.removeAllItems();
      this.faultname.addItem(CDefineGraphics.NOTDEFINED);
      for (int i=0; (i<l_faults.length) && (l_faults[i]!=null); i++) {
        this.faultname.addItem(l_faults[i].getName());
        if (mynode.isInsideFaultHandler() && l_faults[i].getMessage() != null) {
          // The second argument makes findByName match on column 1, the message type. Only the
          // first variable of each fault message type is offered.
          int variable_pos = this.l_variables.findByName(l_faults[i].getMessage().getReferenceString()+":"+l_faults[i].getMessage().getName(),
                                1);
          if (variable_pos >= 0) {
            String the_variable = (String) l_variables.getValueAt(variable_pos, 0);
            this.variable.addItem(the_variable);
          }
        }
      }
      // The prefixed notice fills an empty list so OK will not overwrite the node's variable.
      if (this.variable.getItemCount()==0)
        this.variable.addItem(CDefineGraphics.NOWSDLELEMENT+"No variable declared.");
    }
  }

  /**
   * Rebuilds the combo from the current partner link list. With Swing's default combo model,
   * adding to an empty model selects the first item. So the selection is null only when there are
   * no links, and NOTDEFINED is then added. When NOTDEFINED is the selection, the node's saved
   * link is restored in the same way as in jbInit. "<New Partner>" is appended again at the end so
   * it stays available.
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
    if (partnerLink.getSelectedItem()!=null &&
    	    ((partnerLink.getSelectedItem().toString().compareTo(CDefineGraphics.NOTDEFINED)==0) ||
            (partnerLink.getSelectedItem().toString().compareTo("<New Partner>")==0) ||
            (partnerLink.getSelectedItem().toString().compareTo("<New Service Link>")==0))  ) {
    	   this.partnerLink.setSelectedItem(mynode.getPartnerLink());
    	  if (this.partnerLink.getSelectedItem().toString().compareTo(mynode.getPartnerLink()) != 0) {
    	    this.partnerLink.addItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPartnerLink());
    		this.partnerLink.setSelectedItem(CDefineGraphics.NOWSDLELEMENT + mynode.getPartnerLink());
    	  }
    	partnerLink_changed(null);
    	} else {this.partnerLink.setSelectedItem(CDefineGraphics.NOTDEFINED);}
    	partnerLink.addItem("<New Partner>");
  }

  /**
   * Resolves a class by name and rethrows ClassNotFoundException as NoClassDefFoundError, keeping
   * the original as the cause; it is used for the correlation model's column types.
   */
  static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
  }
  
  /**
   * Table model for the correlation rows. Declaring column 1 as Boolean lets JTable draw and edit
   * the initiate flag as a checkbox. The two arrays give the headings and column classes, and
   * their length sets the column count.
   */
  private class CCorrelationTableModel extends MyTableModel{
    String[] titles={"Correlation name","Initiate"};
    Class[] types={class$("java.lang.String"),
                    class$("java.lang.Boolean")};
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
