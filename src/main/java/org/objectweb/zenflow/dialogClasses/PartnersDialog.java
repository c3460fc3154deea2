/*
 * Lets the user pair partner names with partnerLink names and stores the pairs back into the BPEL
 * data of the root object. The constructor reads the defined partnerLinks and the existing partner
 * map, and works out which links are still free. display() fills the table and the addition row
 * from that state, then shows the modal dialog. Add moves a link from the free set into the map,
 * Remove moves it back, and each rebuilds the table and combo box from the shared map and free
 * set. OK writes the map to the BPEL data, while Cancel or closing the window only disposes.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;

public class PartnersDialog extends JDialog {

    private JPanel contentPane;

    // top message
    private JLabel message = new JLabel(" ");

    // partner addition components 
    private JLabel    partnerName_st = new JLabel("Partner name :");
    private JTextField partnerName_tf = new JTextField("");
    private JLabel    partnerLink_st = new JLabel("partnerLink :");
    /**
     * Holds only the names in freePartnerLinkNames, in sorted order; updateAddComponents refills
     * it after every change.
     */
    private JComboBox partnerLink_cb; 

    // add button
    private JButton add = new JButton("Add");

    // table containing the defined partnerLink/partner couples 
    private PartnersTableModel tableModel;
    /**
     * Each row is {partner name, partnerLink name}; remove_actionPerformed reads column 1 to find
     * the map key.
     */
    private JTable partnersTable;

    // remove button
    private JButton remove = new JButton("Remove selected");

    // ok and cancel buttons
    private JButton ok = new JButton("OK");
    private JButton cancel = new JButton("Cancel");

    //layout manager
    private AbsoluteLayout posLayout;
    
    /**
     * Source of the partnerLink list and the partner map, and the target of setPartners when OK is
     * pressed.
     */
    private BPELGlobalData BPELData;
    // this map contains the links between partnerLink names and partner names
    // the partnerLink names are used as keys, and the partner names are used 
    // as values.
    private Map partners; 

    // this set contains the names of the partnerLinks already defined
    private Set partnerLinkNames;
    
    // this set contains the names of the partnerLinks that can be used 
    // in the addition panel
    private Set freePartnerLinkNames;

    /**
     * Builds partnerLinkNames and freePartnerLinkNames before jbInit, so the sets are ready by the
     * time display() fills the components.
     */
    public PartnersDialog(Frame parent, CMainObject the_root){
	super(parent,true);
	setName("PartnersDialog");
	posLayout = new AbsoluteLayout();
	partners = new HashMap();
	partnerLinkNames = new TreeSet();
	freePartnerLinkNames = new TreeSet();
	
	BPELData = the_root.getBPELData();
	// From here on, partners refers to the map returned by the BPEL data, and add and remove edit
	// that map.
	partners = BPELData.getPartners();
	ObjectList partnerLinkList = BPELData.getPartnerLinkList();
	Object[][] partnerLinkRows = partnerLinkList.getListObjects();
	
	// Column 0 of each partnerLink row is taken as its name; the TreeSet sorts the names and drops
	// duplicates.
	for (int i=0; i<partnerLinkRows.length; i++)
	    partnerLinkNames.add((String)partnerLinkRows[i][0]);
	
	// A link is free when no partner is mapped to it yet; for example, links {a, b, c} with
	// partners {b=P} leave {a, c} free.
	Iterator it = partnerLinkNames.iterator();
	while (it.hasNext()){
	    String name = (String)it.next();
	    if (!partners.containsKey(name))
		freePartnerLinkNames.add(name);
	}
	
        // If building the components fails, the trace is printed and the dialog object still
        // exists, possibly half built.
        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
	contentPane = (JPanel) this.getContentPane();
	contentPane.setLayout(posLayout);
	this.setSize(new Dimension(650, 400));
	setResizable(false);
	this.setTitle("Partners definition");
	AbsoluteLayoutConstraints pCons;
	
	// Definition of the PartnersTableModel
	tableModel = new PartnersTableModel((Object[][])null);

	// creation of the addition partner components
	partnerLink_cb = new JComboBox(new MyMutableComboBoxModel());

	// layout of the components in the panel
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 20;
	pCons.y = 10;
	pCons.width = 600;
	pCons.height = 25;
	posLayout.setConstraints(message, pCons);
	
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 20;
	pCons.y = 45;
	pCons.width = 85;
	pCons.height = 25;
	posLayout.setConstraints(partnerName_st, pCons);

	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 110;
	pCons.y = 45;
	pCons.width = 150;
	pCons.height = 25;
	posLayout.setConstraints(partnerName_tf, pCons);

	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 285;
	pCons.y = 45;
	pCons.width = 75;
	pCons.height = 25;
	posLayout.setConstraints(partnerLink_st, pCons);
	
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 365;
	pCons.y = 45;
	pCons.width = 170;
	pCons.height = 25;
	posLayout.setConstraints(partnerLink_cb, pCons);
	
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 550;
	pCons.y = 45;
	pCons.width = 60;
	pCons.height = 25;
	posLayout.setConstraints(add, pCons);

	add.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		add_actionPerformed();
	    }
	});
	
	partnersTable = new JTable(tableModel);

	JScrollPane jsp = new JScrollPane(partnersTable);
	jsp.setName("PartnersDialog_partnersTableScrollPane");
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 20;
	pCons.y = 80;
	pCons.width = 600;
	pCons.height = 200;
	posLayout.setConstraints(jsp, pCons);

	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 230;
	pCons.y = 290;
	pCons.width = 140;
	pCons.height = 25;
	posLayout.setConstraints(remove, pCons);

	remove.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		remove_actionPerformed();
	    }
	});

	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 190;
	pCons.y = 330;
	pCons.width = 100;
	pCons.height = 25;
	posLayout.setConstraints(ok, pCons);

	ok.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		ok_actionPerformed();
	    }
	});

	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 310;
	pCons.y = 330;
	pCons.width = 100;
	pCons.height = 25;
	posLayout.setConstraints(cancel, pCons);
	
	cancel.addActionListener(new ActionListener(){
	    public void actionPerformed(ActionEvent e){
		cancel_actionPerformed();
	    }
	});

	contentPane.add(message);
	contentPane.add(partnerName_st);
	contentPane.add(partnerName_tf);
	contentPane.add(partnerLink_st);
	contentPane.add(partnerLink_cb);
	contentPane.add(add);
	contentPane.add(jsp);
	contentPane.add(remove);
	contentPane.add(ok);
	contentPane.add(cancel);

	ok.setName ("PartnersDialog_ok");
	cancel.setName ("PartnersDialog_cancel");
	add.setName ("PartnersDialog_add");
	remove.setName ("PartnersDialog_remove");
	partnerName_tf.setName ("PartnersDialog_partnerName_tf");
	partnerLink_cb.setName ("PartnersDialog_partnerLink_cb");
	partnersTable.setName ("PartnersDialog_partnersTable");
    }
    /**
     * Both refreshes must run before setVisible, because a modal dialog blocks here until it is
     * disposed.
     */
    public void display(){
	updatePartnersTable();
	updateAddComponents();
	this.setModal(true);
	// Centres the dialog; on a 1280x1024 screen the 650x400 dialog lands at x = 640 - 325 = 315
	// and y = 512 - 200 = 312.
	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); 
	this.setLocation((int)dim.getWidth()/2-this.getWidth()/2,
			 (int)dim.getHeight()/2-this.getHeight()/2);
	this.setVisible(true);

    }
    /**
     * Closing the window disposes without calling setPartners, so it behaves like Cancel.
     */
    protected void processWindowEvent(WindowEvent e) {
	if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	    dispose();
        }
        super.processWindowEvent(e);
    }

    /**
     * Resets the text field and message, then rebuilds the combo box from the free set; when no
     * link is free, the addition controls are disabled and the message explains why.
     */
    private void updateAddComponents(){
	partnerLink_cb.setSelectedItem(null);
	partnerName_tf.setText(null);
	message.setText(" ");
	partnerLink_cb.removeAllItems();
	if (!freePartnerLinkNames.isEmpty()){
	    Iterator it = freePartnerLinkNames.iterator();
	    while (it.hasNext())
		partnerLink_cb.addItem((String)it.next());
	    partnerLink_cb.setEnabled(true);
	    partnerName_tf.setEnabled(true);
	    add.setEnabled(true);
	}
	else{
	    partnerLink_cb.setEnabled(false);
	    partnerName_tf.setEnabled(false);
	    add.setEnabled(false);
	    message.setText("no partner link available");
	}
    }
    /**
     * Rebuilds every row from the current map, in the order given by getPartnersArray.
     */
    private void updatePartnersTable(){
	String[][] data = getPartnersArray();
	tableModel.removeAll();
	for (int i=0; i<data.length; i++)
	    tableModel.addRow(data[i]);
    }

    /**
     * Reads both inputs into locals first, because updateAddComponents later clears the text field
     * and the combo box.
     */
    private void add_actionPerformed(){
	String partnerName = null;
	String partnerLinkName = null;
	try{
	    partnerName = partnerName_tf.getText().trim();
	    partnerLinkName = (String)partnerLink_cb.getSelectedItem();
	    // Whitespace-only names fail this check because of the trim above.
	    if ((partnerName==null)||(partnerName.equals(""))
		||(partnerLinkName==null))
		throw new Exception();
	    // The selected link must still be free; if it is not, the method ends in the catch without
	    // changing the map.
	    if (!freePartnerLinkNames.remove(partnerLinkName))
		throw new Exception();
	    // The free set is already reduced at this point, so the refilled combo box no longer
	    // offers the chosen link.
	    updateAddComponents();
	    partners.put(partnerLinkName, partnerName);
	    updatePartnersTable();
	}
	catch (Exception e){
	    // Only an empty name or a missing link produces a message; other failures leave the
	    // message unchanged.
	    if ((partnerName==null)||(partnerName.equals("")))
		message.setText("A partner name must be specified");
	    else if (partnerLinkName==null)
		message.setText("A partnerLink name must be selected");
	}
    }

    /**
     * For every selected row, the link in column 1 is returned to the free set and its entry
     * removed from the map, and then both views are rebuilt; with no selection, nothing happens.
     */
    private void remove_actionPerformed(){
	int[] selected = partnersTable.getSelectedRows();
	if (selected.length>0){
	    for (int i=0; i<selected.length; i++){
		String partnerLinkName =
		    (String)tableModel.getValueAt(selected[i],1);
		freePartnerLinkNames.add(partnerLinkName);
		partners.remove(partnerLinkName);
	    }
	    updatePartnersTable();
	    updateAddComponents();
	}
    }

    /**
     * Only this path hands the edited map to the BPEL data.
     */
    private void ok_actionPerformed(){
	// store the partners in the BPEL data
	BPELData.setPartners(partners);
	dispose();
    }

    private void cancel_actionPerformed(){
	dispose();
    }

    /**
     * Orders row vectors by element 0, the partner name; Collections.sort is stable, so rows with
     * equal names keep the order in which the map yielded them.
     */
    private class myComparator implements Comparator {
	public int compare(Object vect1, Object vect2){
	    String s1 = (String) (((Vector) vect1).elementAt(0));
	    String s2 = (String) (((Vector) vect2).elementAt(0));
	    return s1.compareTo(s2);
	}
    }  
    /**
     * Turns the map into {partner, link} rows sorted by partner; for example, {l1=Zed, l2=Amy}
     * becomes [[Amy, l2], [Zed, l1]], and an empty map gives a 0x2 array.
     */
    private String[][] getPartnersArray(){
	Set entries = partners.entrySet();
	Vector orderedEntries = new Vector();

	Iterator it = entries.iterator();

	// Construction of the vector orderedEntries containing one vector for
	// each pair (partnerLink name, partner name)
	while (it.hasNext()){
	    Map.Entry me = (Map.Entry)it.next();
	    Vector couple = new Vector();
	    couple.add((String)me.getValue()); // partner name
	    couple.add((String)me.getKey()); // partnerLink name
	    orderedEntries.add(couple);
	}
	
	// sort the vector orderedEntries
	Collections.sort(orderedEntries, new myComparator());

	String[][] res = new String[orderedEntries.size()][2];
	for (int i=0; i<orderedEntries.size(); i++){
	    res[i][0] = (String)((Vector)orderedEntries.elementAt(i)).
		elementAt(0);
	    res[i][1] = (String)((Vector)orderedEntries.elementAt(i)).
		elementAt(1);
	}
	return res;
    }

    /**
     * Gives the table two String columns titled in the same order as the rows built by
     * getPartnersArray.
     */
    private class PartnersTableModel extends MyTableModel{
	
	String[] titles = {"partner name", "partnerLink name"};

	Class[] types = {String.class, String.class};

	public PartnersTableModel(Object[][] data) {
	    super(data);
	}

	public int getColumnCount() { return titles.length; }

	public String getColumnName(int c) { return titles[c]; }

	public Class getColumnClass(int c) { return types[c]; }
    }
}
