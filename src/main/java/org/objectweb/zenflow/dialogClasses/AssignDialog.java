/*
 * Presents a modal dialog for editing one assign node of a process: its name, join condition,
 * suppress-join-failure flag and list of copy rules. The constructor reads the variable and
 * partner link names from the root object's BPEL data to fill the selection boxes. jbInit then
 * places every component at fixed pixel positions and loads the node's current copies into a
 * table. The From and To fields are a staging area: Add turns them into one six-column row for the
 * table model, and Remove drops the selected row, also taking it out of the node's list when it is
 * a stored copy. OK writes the header fields and the table rows back to the node, then closes the
 * dialog.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

/**
 * Dialog to edit the values of the nodes Assign of the process.
 */
public class AssignDialog extends JDialog implements ActionListener  {
   
  private JPanel contentPane;

    //Buttons
    private JButton okay=new JButton("OK");
    private JButton cancel=new JButton("Cancel");

    //General 
    private JLabel st_name=new JLabel("Name: ");
    /**
     * Starts with the placeholder text, but jbInit replaces it with the node's name, as it does
     * for the join condition below.
     */
    private JTextField name=new JTextField(CDefineGraphics.NOTDEFINED);
    private JLabel st_joincondition=new JLabel("Join coindition: ");
    private JTextField joincondition=new JTextField(CDefineGraphics.ONDEFAULT);
    private JCheckBox suppressjoinfailure=new JCheckBox("Suppress join failure?",false);

    //From 
    private JLabel st_to_variable=new JLabel("Variable: ");
    private JLabel st_from_variable=new JLabel("Variable: ");
    private JLabel st_to_part=new JLabel("Part: ");
    private JLabel st_from_part=new JLabel("Part: ");
    private JLabel st_to_query=new JLabel("Query: ");
    private JLabel st_from_query=new JLabel("Query: ");
    private JLabel st_to_property=new JLabel("Property: ");
    private JLabel st_from_property=new JLabel("Property: ");
    private JLabel st_to_partnerLink=new JLabel("Partner Link: ");
    private JLabel st_from_partnerLink=new JLabel("Partner Link: ");
    private JLabel st_endpointReference=new JLabel("E. Ref.: ");
    private JLabel st_expresion=new JLabel("Expresion: ");
    private JLabel st_literalValue=new JLabel("Literal: ");
    /**
     * Built in the constructor rather than here, because its items depend on the variables found
     * in the process; the same holds for the other three name boxes.
     */
    private JComboBox from_variable;
    private JTextField from_part=new JTextField();
    private JTextField from_query=new JTextField();
    private JTextField from_property=new JTextField();
    private JComboBox from_partnerLink;
    /**
     * The chosen role becomes the detail string of a partner-link source row, which is kind 3.
     */
    private JComboBox endpointReference=new JComboBox(new String[]{"myRole","partnerRole"});
    private JTextField expresion=new JTextField();
    private JTextField literalvalue=new JTextField();
    private JCheckBox opaque=new JCheckBox("Opaque?",false);
    
    //To
    private JComboBox to_variable;
    private JTextField to_part=new JTextField();
    private JTextField to_query=new JTextField();
    private JTextField to_property=new JTextField();
    private JComboBox to_partnerLink;

    //Copys
    private JLabel st_copy=new JLabel("Copys defined: ");
    private JButton add_copy=new JButton("Add");
    private JButton remove_copy=new JButton("Remove");
    /**
     * Holds the rows shown in copy_table; Add and Remove change it, and OK reads the table back
     * into the node.
     */
    private CAssignCopyTable mimodel;
    private JTable copy_table;

    private AbsoluteLayout posLayout=new AbsoluteLayout();
    
    /**
     * The assign node being edited; OK writes the header fields and the copy list into it, and
     * Remove changes its copy list immediately.
     */
    private CAssign mynode;
    
    /**
     * Names taken from the first column of each variable and partner link row, in list order.
     */
    private String[] the_variables;
    private String[] the_partnerLinks;
    
    public AssignDialog(Frame parent, CAssign node, CGraphObject the_root)
    {
        super(parent, true);
        setName("AssignDialog");
        mynode=node;
        // The root is cast to CMainObject to reach its BPEL data; passing any other kind of graph
        // object fails here with a ClassCastException.
        CMainObject root=(CMainObject)the_root;
        ObjectList l_partnerLinks = root.getBPELData().getPartnerLinkList();
        ObjectList l_variables = root.getBPELData().getVariables();
        
        the_variables=new String[l_variables.getNumberObjects()];
        
	Object[][] values;
	values=l_variables.getListObjects(); 
        // Only the first column of each row, the name, is kept; it must be a String or the cast
        // fails.
        for(int i=0;i<l_variables.getNumberObjects();i++) 
            the_variables[i]=(String)values[i][0];
        
        the_partnerLinks=new String[l_partnerLinks.getNumberObjects()];
        
	values=l_partnerLinks.getListObjects(); 
        for(int i=0;i<l_partnerLinks.getNumberObjects();i++) 
            the_partnerLinks[i]=(String)values[i][0];
        
        // When names exist, the placeholder is inserted at index 0 so that index 0 means nothing
        // chosen; add_copy relies on this by testing for a selected index greater than 0.
        // Inserting does not move the selection off the first name, hence the explicit
        // setSelectedIndex(0).
        if (the_variables.length>0)
        {
            from_variable=new JComboBox(the_variables);
            to_variable=new JComboBox(the_variables);
            from_variable.insertItemAt(CDefineGraphics.NOTDEFINED,0);
            to_variable.insertItemAt(CDefineGraphics.NOTDEFINED,0);
            from_variable.setSelectedIndex(0);
            to_variable.setSelectedIndex(0);
        }
        else
        {
            // With no names the boxes hold only the placeholder, so their selected index is never
            // above 0 and no variable source or target can be chosen.
            from_variable=new JComboBox(new String[]{CDefineGraphics.NOTDEFINED});
            to_variable=new JComboBox(new String[]{CDefineGraphics.NOTDEFINED});
        }
        if (the_partnerLinks.length>0)
        {
            from_partnerLink=new JComboBox(the_partnerLinks);
            to_partnerLink=new JComboBox(the_partnerLinks);
            from_partnerLink.insertItemAt(CDefineGraphics.NOTDEFINED,0);
            to_partnerLink.insertItemAt(CDefineGraphics.NOTDEFINED,0);
            from_partnerLink.setSelectedIndex(0);
            to_partnerLink.setSelectedIndex(0);
        }
        else
        {
            from_partnerLink=new JComboBox(new String[]{CDefineGraphics.NOTDEFINED});
            to_partnerLink=new JComboBox(new String[]{CDefineGraphics.NOTDEFINED});
        }
        
        // A layout failure is only printed; the dialog is still constructed, possibly with
        // components missing.
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    private void jbInit() throws Exception
    {
        // The cast holds for the default content pane that a JDialog creates, which is a JPanel.
        contentPane = (JPanel) this.getContentPane();
        AbsoluteLayout posLayout=new AbsoluteLayout();
        contentPane.setLayout(posLayout);
        // The dialog is a fixed 730 by 600 window, and every position below is an absolute pixel
        // offset. Moving one field may therefore mean moving its neighbours and the frames drawn
        // in paint.
        this.setSize(new Dimension(730, 600));
        this.setResizable(false);
        this.setTitle("Assign Definition");
        AbsoluteLayoutConstraints pCons;

        // Each component gets its own new constraints object. Labels sit at x 10, 280 or 520 and
        // fields at x 120, 360 or 570, in rows 35 pixels apart.
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=10;pCons.y=15;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(st_name,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=120;pCons.y=15;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(name,pCons);

        pCons=new AbsoluteLayoutConstraints();
        pCons.x=10;pCons.y=50;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(st_joincondition,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=120;pCons.y=50;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(joincondition,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=10;pCons.y=85;pCons.width=180;pCons.height=24;
        posLayout.setConstraints(suppressjoinfailure,pCons);
        
        // The source fields occupy rows y 140 to 245 of the pane.
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=10;pCons.y=140;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(st_from_variable,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=120;pCons.y=140;pCons.width=140;pCons.height=24;
        from_variable.setBorder(BorderFactory.createLineBorder(Color.black));
        posLayout.setConstraints(from_variable,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=280;pCons.y=140;pCons.width=80;pCons.height=24;
        posLayout.setConstraints(st_from_part,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=360;pCons.y=140;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(from_part,pCons);

        pCons=new AbsoluteLayoutConstraints();
        pCons.x=520;pCons.y=140;pCons.width=60;pCons.height=24;
        posLayout.setConstraints(st_from_query,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=570;pCons.y=140;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(from_query,pCons);

        pCons=new AbsoluteLayoutConstraints();
        pCons.x=280;pCons.y=175;pCons.width=80;pCons.height=24;
        posLayout.setConstraints(st_from_property,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=360;pCons.y=175;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(from_property,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=10;pCons.y=175;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(st_from_partnerLink,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=120;pCons.y=175;pCons.width=140;pCons.height=24;
        from_partnerLink.setBorder(BorderFactory.createLineBorder(Color.black));
        posLayout.setConstraints(from_partnerLink,pCons);
 
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=280;pCons.y=210;pCons.width=80;pCons.height=24;
        posLayout.setConstraints(st_endpointReference,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=360;pCons.y=210;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(endpointReference,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=10;pCons.y=245;pCons.width=160;pCons.height=24;
        posLayout.setConstraints(st_expresion,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=120;pCons.y=245;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(expresion,pCons);

        pCons=new AbsoluteLayoutConstraints();
        pCons.x=280;pCons.y=245;pCons.width=160;pCons.height=24;
        posLayout.setConstraints(st_literalValue,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=360;pCons.y=245;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(literalvalue,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=520;pCons.y=245;pCons.width=160;pCons.height=24;
        posLayout.setConstraints(opaque,pCons);
        
        // The target fields occupy rows y 325 and 360.
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=10;pCons.y=325;pCons.width=160;pCons.height=24;
        posLayout.setConstraints(st_to_variable,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=120;pCons.y=325;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(to_variable,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=280;pCons.y=325;pCons.width=80;pCons.height=24;
        posLayout.setConstraints(st_to_part,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=360;pCons.y=325;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(to_part,pCons);

        pCons=new AbsoluteLayoutConstraints();
        pCons.x=520;pCons.y=325;pCons.width=60;pCons.height=24;
        posLayout.setConstraints(st_to_query,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=570;pCons.y=325;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(to_query,pCons);

        pCons=new AbsoluteLayoutConstraints();
        pCons.x=280;pCons.y=360;pCons.width=80;pCons.height=24;
        posLayout.setConstraints(st_to_property,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=360;pCons.y=360;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(to_property,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=10;pCons.y=360;pCons.width=160;pCons.height=24;
        posLayout.setConstraints(st_to_partnerLink,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=120;pCons.y=360;pCons.width=140;pCons.height=24;
        posLayout.setConstraints(to_partnerLink,pCons);
        
        // The node's copy list is rebuilt into a new six-column array for the table. Columns 0 and
        // 3 hold the source and target kinds and must be Integers, since the switches below unbox
        // them.
        Object[][] oldCopies=mynode.getCopyList();
        Object[][] newCopies=new Object[oldCopies.length][6];
        Integer kind;
        
        for (int i=0;i<oldCopies.length;i++)
        {
            newCopies[i][0]=oldCopies[i][0];
            kind=(Integer)oldCopies[i][0];
            // Source kinds 1 to 3 carry a name in column 1; for other kinds column 1 stays null.
            // Column 2, the source detail, is copied for every kind.
            switch (kind)
            {
                case 1:
                case 2: newCopies[i][1]=(String)oldCopies[i][1];break;
                case 3: newCopies[i][1]=(String)oldCopies[i][1];break;
                default: break;
            }
            newCopies[i][2]=oldCopies[i][2];  
            newCopies[i][3]=oldCopies[i][3];
            kind=(Integer)oldCopies[i][3];
            
            // Target kinds 1 and 2 copy name and detail. Kind 3, a partner link, copies the name
            // and blanks the detail, and any other kind leaves both null.
            switch (kind)
            {
                case 1:
                case 2: newCopies[i][4]=(String)oldCopies[i][4];
			newCopies[i][5]=oldCopies[i][5];
			break;
                case 3: newCopies[i][4]=(String)oldCopies[i][4];
                	newCopies[i][5]="";
			break;
                default: break;
            }
        }
        
        // Remove treats a table row index below the node's list length as the same index in the
        // node's list.
        mimodel = new CAssignCopyTable(newCopies);
        copy_table=new JTable(mimodel);
        JScrollPane jsp=new JScrollPane(copy_table);
        
        jsp.setName("AssignDialog_copyTableScrollPane");
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=8;pCons.y=425;pCons.width=710;pCons.height=100;
        posLayout.setConstraints(jsp,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=160;pCons.y=540;pCons.width=120;pCons.height=25;
        posLayout.setConstraints(remove_copy,pCons);
        // Add and Remove use inner listeners, while OK and Cancel are routed through this class's
        // actionPerformed.
        remove_copy.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            remove_copy_actionPerformed(e);
        }});
        
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=10;pCons.y=540;pCons.width=120;pCons.height=25;
        posLayout.setConstraints(add_copy,pCons);
        add_copy.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent e){
            add_copy_actionPerformed(e);
        }});
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=440;pCons.y=540;pCons.width=120;pCons.height=25;
        posLayout.setConstraints(okay,pCons);
        
        pCons=new AbsoluteLayoutConstraints();
        pCons.x=590;pCons.y=540;pCons.width=120;pCons.height=25;
        posLayout.setConstraints(cancel,pCons);
        
        okay.addActionListener(this);
        cancel.addActionListener(this);
         
        //Add the elements 
        contentPane.add(st_name);
        contentPane.add(name);
        contentPane.add(st_joincondition);
        contentPane.add(joincondition);
        contentPane.add(suppressjoinfailure);
        contentPane.add(from_variable);
        contentPane.add(to_variable);
        contentPane.add(st_to_variable);
        contentPane.add(st_from_variable);
        contentPane.add(st_from_part);
        contentPane.add(st_to_part);
        contentPane.add(from_part);
        contentPane.add(to_part);
        contentPane.add(st_to_query);
        contentPane.add(st_from_query);
        contentPane.add(from_query);
        contentPane.add(to_query);
        contentPane.add(st_to_property);
        contentPane.add(st_from_property);
        contentPane.add(from_property);
        contentPane.add(to_property);
        contentPane.add(st_to_partnerLink);
        contentPane.add(st_from_partnerLink);
        contentPane.add(from_partnerLink);
        contentPane.add(to_partnerLink);
        contentPane.add(st_expresion);
        contentPane.add(expresion);
        contentPane.add(st_literalValue);
        contentPane.add(literalvalue);
        contentPane.add(opaque);
        contentPane.add(st_endpointReference);
        contentPane.add(endpointReference);
        contentPane.add(add_copy);
        contentPane.add(remove_copy);
        contentPane.add(okay);
        contentPane.add(cancel);
        contentPane.add(jsp);
        
        //Initialize elements of the window
        name.setText(mynode.getName());
        // Only the header fields are loaded from the node; the From and To fields always start
        // empty or at the placeholder, since they describe a new copy rather than a stored one.
        joincondition.setText(mynode.getJoinCondition());
        suppressjoinfailure.setSelected(mynode.getSuppresJoinFailure());
        
        //Set a name for each element.
        okay.setName("AssignDialog_okay");
        cancel.setName("AssignDialog_cancel");
        name.setName("AssignDialog_name");
        joincondition.setName("AssignDialog_joincondition");
        suppressjoinfailure.setName("AssignDialog_suppressjoinfailure");
        from_variable.setName("AssignDialog_from_variable");
        from_part.setName("AssignDialog_from_part");
        from_query.setName("AssignDialog_from_query");
        from_property.setName("AssignDialog_from_property");
        from_partnerLink.setName("AssignDialog_from_partnerLink");
        endpointReference.setName("AssignDialog_endpointReference");
        expresion.setName("AssignDialog_expresion");
        literalvalue.setName("AssignDialog_literalvalue");
        opaque.setName("AssignDialog_opaque");
        to_variable.setName("AssignDialog_to_variable");
        to_part.setName("AssignDialog_to_part");
        to_query.setName("AssignDialog_to_query");
        to_property.setName("AssignDialog_to_property");
        to_partnerLink.setName("AssignDialog_to_partnerLink");
        add_copy.setName("AssignDialog_add_copy");
        remove_copy.setName("AssignDialog_remove_copy");
        copy_table.setName("AssignDialog_copy_table");
    }
    
    
    /**
     * Method to process the window´s events. With this we finish the dialog
     * when you press the Close button.
     * @param e event from the window.
     */
    protected void processWindowEvent(WindowEvent e)
    {
        // Closing the window disposes the dialog without saving, like Cancel. The event is still
        // passed to the superclass so its default close handling and any window listeners run.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }
        
        /**
     * Finish the dialog
     */
    private void cancel()
    {
        // Shared by OK and Cancel; nothing is rolled back here, so a copy removal already written
        // to the node stays.
        dispose();
    }
        
        /**
     * Event for pressing buttons.
     * @param e event from the button.
     */
    public void actionPerformed(ActionEvent e)
    {
        // OK copies the header fields into the node first, then rebuilds the copy list from the
        // table.
        if (e.getSource()==okay){
            mynode.setName(name.getText());
            mynode.setJoinCondition(joincondition.getText());
            mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected());
            Object[][] copies;
            Integer fromKind,toKind;
            String traza;
            
            // With an empty table setCopyList is not called, so the node keeps whatever list it
            // holds at that moment.
            if (copy_table.getRowCount()>0)
            {
                // Each table row becomes a six-element row in the same layout the dialog loaded:
                // columns 0 to 2 for the source and 3 to 5 for the target.
                copies=new Object[copy_table.getRowCount()][6];
                for (int i=0;i<copy_table.getRowCount();i++)
                {
                    
                    fromKind=(Integer)copy_table.getValueAt(i,0);
                    copies[i][0]=fromKind;
                    // Which source columns are read depends on the kind. Kinds 1 to 3 keep name
                    // and detail, and kinds 4 to 6 keep only the detail, so column 1 stays null
                    // for them. An unknown kind keeps only the kind itself.
                    switch (fromKind)
                    {
                        case 1: 
                        case 2: 
                            traza=(String)copy_table.getValueAt(i,1);
                            copies[i][1]=(String)copy_table.getValueAt(i,1);  
                            copies[i][2]=(String)copy_table.getValueAt(i,2);
                            break;
                        case 3: 
                            copies[i][1]=(String)copy_table.getValueAt(i,1);  
                            copies[i][2]=(String)copy_table.getValueAt(i,2);
                            break;
                        case 4:
                        case 5:
                        case 6:
                            copies[i][2]=(String)copy_table.getValueAt(i,2);
                            break;
                        default:
                            break;
                        
                    }
                    toKind=(Integer)copy_table.getValueAt(i,3);
                    copies[i][3]=toKind;
                    // The target follows the same rule: kinds 1 and 2 keep name and detail, kind 3
                    // keeps the name with an empty detail, and other kinds keep only the kind.
                    switch (toKind)
                    {
                        case 1:
                        case 2:
                            copies[i][4]=(String)copy_table.getValueAt(i,4);  
                            copies[i][5]=(String)copy_table.getValueAt(i,5);
                            break;
                        case 3:
                            copies[i][4]=(String)copy_table.getValueAt(i,4);  
                            copies[i][5]="";
                            break;
                        default:
                            break;
                        
                    }
                }
                mynode.setCopyList(copies);
            }
            // The dialog closes after saving, whether or not any copies were written.
            cancel();
         }
        else
        if (e.getSource()==cancel){
            cancel();
        }
    }
      
    /**
     * Method to generate a new Copy into a Assign. With this is possible
     * to add new copys.
     * @param e event from the button.
     */
    private void add_copy_actionPerformed(ActionEvent e)
    {
        // Builds one table row from the From and To fields, with empty strings filling the text
        // columns so unused ones are not null. The first filled source wins, tried in this order:
        // variable, partner link, expression, literal, opaque.
        Object row[]=new Object[6];
        row[5]="";
        row[4]="";
        row[2]="";
        row[1]="";
        // A variable source becomes kind 1. Example: variable v, part p and query q give the
        // detail ' part="p" query="q"', with a leading space. A query is only used when a part is
        // given, and a property only when no part is given.
        if (from_variable.getSelectedIndex()>0)
        {
            row[0]=new Integer(1);
            row[1]=new String((String)from_variable.getSelectedItem());
            if(from_part.getText().length()>0)
            {
                row[2]=" part=\""+from_part.getText()+"\"";
                if (from_query.getText().length()>0)
                {
                    row[2]=(String)row[2]+" query=\""+from_query.getText()+"\"";
                }
            }
            else if (from_property.getText().length()>0)
            {
                // With no part, a property makes the source kind 2. With neither, it stays kind 1
                // with an empty detail, as the target does.
                row[0]=new Integer(2);
                // row[2] is still the empty string here, so a property x gives the detail '
                // property="x"', with a leading space.
                row[2]=row[2]+" property=\""+from_property.getText()+"\"";
            }
        }
        else
        if (from_partnerLink.getSelectedIndex()>0)
        {
            // A partner link source is kind 3, with the chosen role, myRole or partnerRole, as its
            // detail.
            row[0]=new Integer(3);
            row[1]=new String((String)from_partnerLink.getSelectedItem());
            row[2]=(String)endpointReference.getSelectedItem();
        }
        else
        if (expresion.getText().length()>0)
        {
            // Expression and literal sources, kinds 4 and 5, store their text as the detail and
            // leave the name empty.
            row[0]=new Integer(4);
            row[2]=expresion.getText();
        }
        else
        if (literalvalue.getText().length()>0)
        {
            row[0]=new Integer(5);
            row[2]=literalvalue.getText();
        }
        else
        {
            // With no other source filled, the row is kind 6 only if Opaque is checked, with the
            // detail Yes; otherwise nothing is added.
            row[0]=new Integer(6);
            if (opaque.isSelected()) row[2]="Yes";
            else return;
        }
        
        // A variable target is kind 1, or kind 2 when a property is given without a part. Its
        // detail is built like the source's, except that the property text has no leading space.
        if (to_variable.getSelectedIndex()>0)
        {
            row[3]=new Integer(1);
            row[4]=to_variable.getSelectedItem();
            if (to_part.getText().length()>0)
            {
                row[5]=" part=\""+to_part.getText()+"\"";
                if (to_query.getText().length()>0)
                {
                    row[5]=(String)row[5]+" query=\""+to_query.getText()+"\"";
                }
            }
            else
            {
                if (to_property.getText().length()>0)
                {
                    row[3]=new Integer(2);
                    row[5]="property=\""+to_property.getText()+"\"";
                }
            }
        }
        else
        {
            // Without a target variable the row becomes a partner link target, kind 3; if no
            // partner link is chosen either, the method returns and the row is dropped.
            row[3]=new Integer(3);
            if (to_partnerLink.getSelectedIndex()>0)
                row[4]=to_partnerLink.getSelectedItem();
            else 
                return;
        }
        // The row reaches the table only when both a source and a target were found.
        mimodel.addRow(row);
    }

     /**
     * Method to remove a Copy into a Assign. With this is possible
     * to remove the selected copy.
     * @param e event from the button.
     */
    private void remove_copy_actionPerformed(ActionEvent e)
    {
        // A selected row below the node's list length is also removed from the node's own list at
        // once, before OK or Cancel; rows beyond that length exist only in the table. Example:
        // with three stored copies and row 1 selected, the new list holds old rows 0 and 2.
        if (copy_table.getSelectedRow()>=0)
        {
            if (copy_table.getSelectedRow()<mynode.getCopyList().length)
            {
            // The new array is one row shorter. Rows before the selection keep their index, rows
            // after it shift down by one, and the selected row is skipped.
            Object[][] the_copy_temp=new Object[mynode.getCopyList().length-1][];
            for (int i=0;i<mynode.getCopyList().length;i++)
            {
                if (i<(copy_table.getSelectedRow()))
                    the_copy_temp[i]=mynode.getCopyList()[i];
                else if (i>copy_table.getSelectedRow())
                    the_copy_temp[i-1]=mynode.getCopyList()[i];
            }
            mynode.setCopyList(the_copy_temp);
            }
            // The table row is removed last, so getSelectedRow still returns the same index
            // throughout the loop above.
            mimodel.removeRow(copy_table.getSelectedRow());
        }
    }
    
    public void paint(Graphics g)
    {
        // Children are painted first so the frames and headings below are drawn on top of them.
        // These coordinates are in the dialog's own space, which includes its border and title
        // bar, not in the content pane's.
        super.paint(g);
        Graphics2D g2=(Graphics2D)g;
        g2.drawRect(10,157,710,160);
        g2.drawString("From Definition",300,155);
        g2.drawRect(10,342,710,90);
        g2.drawString("To Definition",300,340);
    }
    
    /**
     * Table model for the copy rows: its six columns match the row layout built by Add and loaded
     * from the node. The Integer type of columns 0 and 3 lets JTable show the kinds with its
     * number renderer.
     */
    private class CAssignCopyTable extends MyTableModel
    {
        String [] titles={"Class from","Partner/Variable?","String",
            "Class to","Variable/Partner","String"};
        
        Class[] types={Integer.class,String.class,String.class,
            Integer.class,String.class,String.class };
        
        public CAssignCopyTable(Object[][] data)
        {
            super(data);
        }
        
        public int getColumnCount(){return titles.length;}
        public String getColumnName(int c){return titles[c];}
        public Class getColumnClass(int c){return types[c];}
    }
    
}
