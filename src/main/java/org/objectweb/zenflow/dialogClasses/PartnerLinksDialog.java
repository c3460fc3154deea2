/*
 * Shows a modal Swing dialog for editing a list of partner links. Each link is a row of name, my
 * role, partner role and partner link type. The constructor copies the caller's ObjectList into a
 * four-column table model and fills the type combo from the WSDL data. Choosing a type refills
 * both role combos with that type's roles. Add checks the form and appends a row, and Remove
 * deletes the selected row. OK copies every table cell back into the ObjectList through
 * actualizeList, while Cancel or closing the window discards the edits.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.GridPanelFactory;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

public class PartnerLinksDialog extends JDialog implements ActionListener{

    private JPanel contentPane;
    private JButton okay = new JButton("OK"),
            cancel = new JButton("Cancel"),
            add_partnerLink = new JButton("Add partner link"),
            remove_partnerLink = new JButton("Remove selected");
    private JLabel st_partnerLink_name = new JLabel("Name:"),
            st_myRole = new JLabel("My role:"),
            st_partnerRole = new JLabel("Partner role:"),
            st_partnerLinkType = new JLabel("Partner link type:");
    private JTextField partnerLink_name = new JTextField("");
    private JComboBox myRole, partnerRole, partnerLinkType;
    /**
     * Working copy shown by the JTable; the caller's list is rewritten from the table only when OK
     * is pressed.
     */
    CPartnerLinkTableModel mimodel;
    private JTable partnerLinks_table;
    private AbsoluteLayout posLayout = new AbsoluteLayout();
    /**
     * The caller's list: read once in the constructor and rewritten only in actionPerformed on OK.
     */
    private ObjectList the_partnerLinks;
    private CWSDLData the_wsdl_data;
    

    public PartnerLinksDialog(Frame parent, ObjectList l_partnerLinks, CGraphObject root1, CWSDLData the_data) {
        super(parent, true);
        this.setName("PartnerLinksDialog");
        the_wsdl_data = the_data;
        CPartnerLinkType[] l_services = the_wsdl_data.getPartnerLinkTypes();
        // Enables window events so that processWindowEvent below receives the close request even
        // without a registered listener.
        this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        the_partnerLinks = l_partnerLinks;
        Object[][] partnerLinkObjects = (Object[][]) (l_partnerLinks.getListObjects());
        // Each of the four entries per row is turned into a String, so every cell matches the
        // String column classes and the String cast done when OK copies the table back.
        if (partnerLinkObjects != null) {
            String partnerLinkStrings[][] = new String[partnerLinkObjects.length][4];
            for (int i = 0; i < partnerLinkObjects.length; i++) {
                partnerLinkStrings[i][0] = partnerLinkObjects[i][0].toString();
                partnerLinkStrings[i][1] = partnerLinkObjects[i][1].toString();
                partnerLinkStrings[i][2] = partnerLinkObjects[i][2].toString();
                partnerLinkStrings[i][3] = partnerLinkObjects[i][3].toString();
            }
            mimodel = new CPartnerLinkTableModel(partnerLinkStrings);
        } else {
            // Reached only when getListObjects returned null, so the model is built from that
            // null.
            mimodel = new CPartnerLinkTableModel((Object[][]) l_partnerLinks.getListObjects());
        }
        String[] l_aux1;
        if (l_services != null) {
            // One slot longer than the type array, so index 0 holds the "Pick one" placeholder and
            // type i goes to index i + 1.
            l_aux1 = new String[l_services.length + 1];
            l_aux1[0] = "Pick one";
            // The loop stops at the first null entry in the type array.
            for (int i = 0; i < l_services.length && l_services[i] != null; i++) {
                // A type with reference string "tns" and name "Buyer" is listed as "tns:Buyer";
                // with an empty reference string only "Buyer" is shown.
                if (l_services[i].getReferenceString().length() > 0) {
                    l_aux1[i + 1] = l_services[i].getReferenceString() + ":" + (l_services[i]).getName();
                } else {
                    l_aux1[i + 1] = l_services[i].getName();
                }
            }
        } else {
            // With no WSDL types, the only entry is "None" at index 0, so the add handler always
            // warns that a type must be selected.
            l_aux1 = new String[1];
            l_aux1[0] = "None";
        }
        partnerLinkType = new JComboBox(l_aux1);
        // The role combos hold only "None" until a type is picked and partnerLinkType_changed
        // refills them.
        partnerRole = new JComboBox(new String[]{"None"});
        myRole = new JComboBox(new String[]{"None"});
        try {
            // A layout failure is only printed; the dialog object is still constructed.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        GridPanelFactory gpf = new GridPanelFactory();
        contentPane = (JPanel) getContentPane();
        this.setResizable(true);
        this.setTitle("Partner links definition");
        // The table shares mimodel, so rows added or removed through the model show up
        // immediately.
        partnerLinks_table = new JTable(mimodel);
        JScrollPane jsp = new JScrollPane(partnerLinks_table);
        jsp.setPreferredSize(new Dimension(700, 200));
        jsp.setMinimumSize(new Dimension(700, 200));
        // Labels are listed before the fields they describe, pairing name with type and my role
        // with partner role.
        Component[] components = {st_partnerLink_name, st_partnerLinkType, partnerLink_name, partnerLinkType, st_myRole, st_partnerRole, myRole, partnerRole};
        JPanel newForm = gpf.newConstrainedGridPanel(components, 2, 5, 5);
        newForm.setMaximumSize(new Dimension(2000, 100));
        partnerLinkType.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                PartnerLinksDialog.this.partnerLinkType_changed(e);
            }
        });
        add_partnerLink.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                PartnerLinksDialog.this.add_partnerLink_actionPerformed(e);
            }
        });
        remove_partnerLink.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                PartnerLinksDialog.this.remove_partnerLink_actionPerformed(e);
            }
        });
        // OK and Cancel share this class's actionPerformed, which tells them apart by event
        // source.
        okay.addActionListener(this);
        cancel.addActionListener(this);
        JLabel filler = new JLabel(" ");
        filler.setPreferredSize(new Dimension(200, 25));
        filler.setMinimumSize(new Dimension(200, 25));
        Component[] buttons = {filler, add_partnerLink, remove_partnerLink, okay, cancel};
        JPanel buttonPanel = gpf.newConstrainedGridPanel(buttons, 5, 25, 5);
        Component[] dialogComp = {jsp, newForm, buttonPanel};
        JPanel dialogPanel = gpf.newConstrainedGridPanel(dialogComp, 1, 5, 5);
        contentPane.add(dialogPanel);
        // Packing sets the size from the preferred sizes, which display later uses to centre the
        // dialog.
        this.pack();

        okay.setName("PartnerLinksDialog_okay");
        cancel.setName("PartnerLinksDialog_cancel");
        add_partnerLink.setName("PartnerLinksDialog_add_partnerLink");
        remove_partnerLink.setName("PartnerLinksDialog_remove_partnerLink");
        partnerLink_name.setName("PartnerLinksDialog_partnerLink_name");
        myRole.setName("PartnerLinksDialog_myRole");
        partnerRole.setName("PartnerLinksDialog_partnerRole");
        partnerLinkType.setName("PartnerLinksDialog_partnerLinkType");
        partnerLinks_table.setName("PartnerLinksDialog_partnerLinks_table");

    }

    public void display() {
        this.setModal(true);
        Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the dialog. For example, a 1920x1080 screen and a 700x400 dialog give the
        // location (960-350, 540-200) = (610, 340).
        this.setLocation((int) dim.getWidth() / 2 - this.getWidth() / 2,
                (int) dim.getHeight() / 2 - this.getHeight() / 2);
        // The dialog is modal, so this call blocks until the dialog is disposed.
        this.setVisible(true);
    }

    protected void processWindowEvent(WindowEvent e) {

        if (e.getID() == WindowEvent.WINDOW_CLOSING) {

            // Closing the window acts like Cancel: the caller's list is left unchanged.
            cancel();

        }
        super.processWindowEvent(e);
    }

    void cancel() {
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okay) {
            // Each cell is cast to String; the constructor and the add handler only put Strings in
            // the model.
            if (partnerLinks_table.getRowCount() > 0) {
                String cells[][] = new String[partnerLinks_table.getRowCount()][partnerLinks_table.getColumnCount()];
                for (int i = 0; i < partnerLinks_table.getRowCount(); i++) {
                    for (int j = 0; j < partnerLinks_table.getColumnCount(); j++) {
                        cells[i][j] = new String((String) partnerLinks_table.getValueAt(i, j));
                    }
                }
                the_partnerLinks.actualizeList(cells);
            } else {
                // An empty table still rewrites the caller's list, with zero rows, so removing
                // every row takes effect.
                the_partnerLinks.actualizeList(new Object[0][]);
            }
            cancel();
        } else if (e.getSource() == cancel) {
            cancel();
        }
    }

    /**
     * Validates the form and appends one row; each failed check shows a warning and returns
     * without adding.
     */
    void add_partnerLink_actionPerformed(ActionEvent e) {
        String msg;
        // Index 0 is the "Pick one" or "None" placeholder, so only a real type passes.
        if (partnerLinkType.getSelectedIndex() > 0) {
            String partnerLinkType1 = partnerLinkType.getSelectedItem().toString();
            String myRole1 = "", partnerRole1 = "", namePartnerLink = "";
            // The lookup is given the displayed label, which may carry the "reference:" prefix;
            // when it returns null nothing is added and no message is shown.
            CPartnerLinkType serv1 = the_wsdl_data.findPartnerLinkTypeByName(partnerLinkType1.toString());
            if (serv1 != null) {
                serv1.getSons();
                if (partnerLink_name.getText().length() == 0) {
                    msg = "A name has to be provided.";
                    JOptionPane.showMessageDialog(this, msg, "Warning", JOptionPane.WARNING_MESSAGE);
                    return;
                } else if ((myRole.getSelectedIndex() == 0) && (partnerRole.getSelectedIndex() == 0)) {
                    msg = "At least one of the attributes myRole or partnerRole must be defined.";
                    JOptionPane.showMessageDialog(this, msg, "Warning", JOptionPane.WARNING_MESSAGE);
                    return;
                } else if ((myRole.getSelectedIndex() == partnerRole.getSelectedIndex())) {
                    msg = "Attributes myRole and partnerRole cannot be the same.";
                    JOptionPane.showMessageDialog(this, msg, "Warning", JOptionPane.WARNING_MESSAGE);
                    return;
                } else if (!serv1.isDefinedBothRoles() && (myRole.getSelectedIndex() > 0) && (partnerRole.getSelectedIndex() > 0)) {
                    msg = "This partnerLinkType allows only one of the attributes myRole or partnerRole.";
                    JOptionPane.showMessageDialog(this, msg, "Warning", JOptionPane.WARNING_MESSAGE);
                    return;
                }  else {
                    // An unset role stays as the empty string, so every cell in the new row is
                    // non-null.
                    if (myRole.getSelectedIndex() > 0) {
                        myRole1 = myRole.getSelectedItem().toString();
                    }
                    if (partnerRole.getSelectedIndex() > 0) {
                        partnerRole1 = partnerRole.getSelectedItem().toString();
                    }
                    namePartnerLink = partnerLink_name.getText();
                    // A non-negative result means an existing row already has this name in column
                    // 0, so names stay unique within the table.
                    if(mimodel.findInColumn(0, namePartnerLink) >= 0){
                        msg = "A partnerLink named " + namePartnerLink + " is already defined.\n"+"Please, choose another name.";
                        JOptionPane.showMessageDialog(this, msg, "Warning", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    // The value order matches the column titles of CPartnerLinkTableModel.
                    mimodel.addRow(new String[]{namePartnerLink, myRole1, partnerRole1, partnerLinkType1});
                }
            }
        } else {
            msg = "A partnerLinkType has to be selected.";
            JOptionPane.showMessageDialog(this, msg, "Warning", JOptionPane.WARNING_MESSAGE);
        }
    }

    void remove_partnerLink_actionPerformed(ActionEvent e) {
        // getSelectedRow returns -1 when nothing is selected; only that first selected row is
        // removed.
        if (partnerLinks_table.getSelectedRow() >= 0) {
            mimodel.removeRow(partnerLinks_table.getSelectedRow());
        }
    }

    /**
     * Rebuilds both role combos for the newly chosen type. An ItemListener may call this for both
     * deselection and selection.
     */
    void partnerLinkType_changed(ItemEvent e) {
        Object service1 = partnerLinkType.getItemAt(partnerLinkType.getSelectedIndex());
        CPartnerLinkType serv1 = the_wsdl_data.findPartnerLinkTypeByName(service1.toString());
        // Both combos are reset to just "None" at index 0 before roles are added. If the lookup
        // returns null, for example for a placeholder label, only "None" remains.
        partnerRole.removeAllItems();
        partnerRole.addItem("None");
        myRole.removeAllItems();
        myRole.addItem("None");
        if (serv1 != null) {
            CWSDLObject[] serv_roles = serv1.getSons();
            // Null roles are skipped, and each name goes into both combos at the same index.
            for (int i = 0; i < serv_roles.length; i++) {
                if (serv_roles[i] != null) {
                    partnerRole.addItem(serv_roles[i].getName());
                    myRole.addItem(serv_roles[i].getName());
                }
            }
        }
    }

    void myRole_changed(ItemEvent e) {
    }

    void partnerRole_changed(ItemEvent e) {
    }

    /**
     * Table model with four fixed String columns, whose titles match the row order built in the
     * add handler.
     */
    class CPartnerLinkTableModel extends MyTableModel {

        String[] titles = new String[]{"Name", "My Role", "Partner Role", "Partner link type"};
        Class[] types = new Class[]{
            String.class, String.class, String.class, String.class
        };

        public CPartnerLinkTableModel(Object[][] data) {
            super(data);
        }

        @Override
        public int getColumnCount() {
            return titles.length;
        }

        @Override
        public String getColumnName(int c) {
            return titles[c];
        }

        @Override
        public Class getColumnClass(int c) {
            return types[c];
        }
    }
}
