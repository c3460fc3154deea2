/*
 * Builds a modal registry browser dialog. Its top row holds an editable list of registry addresses
 * and a Connect button, and below it a split pane has filter fields on the left and a result table
 * on the right. Addresses persist one per line in the file address.uddi in the working directory;
 * the constructor creates that file if it is absent, and patternExamplesReader loads it into
 * patternExamples for the combo box. Connect, Search and Show all each reset the ConnectionDialog
 * dlg, then start one thread running dlg.display and a worker thread that logs progress through
 * dlg.setMessage, runs ConnectionURL queries and swaps a fresh results panel into the dialog.
 * Search and Show all refuse to run until Connect has set connection, and Connect first calls
 * ReplacePatternPanel to move the chosen address to the top of the file and rebuild the address
 * row.
 */
package org.objectweb.zenflow.uddi;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class FrameRegBrowser{
    
    //Elements for the content pane of the frame
    
    
    //Varible Frame
    JDialog frame;
    
    // Panel of the connection part
    JPanel patternPanel;
    
    //Panel Filter
    JPanel IPanel;
    //Panel Detail
    JScrollPane areaScrollPane;
    /**
     * Right side of the split pane; each worker replaces it with a new white panel holding
     * areaScrollPane, which wraps the table of the connection last queried.
     */
    JPanel Dpanel;
    //varible spliterator
    JSplitPane splitPane;
    /**
     * Bordered holder of splitPane at Center of the dialog; workers remove this exact instance
     * before adding a new one, so the field must point at the panel currently shown.
     */
    JPanel splitPaneTotal;
    
    //Label Registry and Pattern Panel
    JLabel patternLabel;
    // Connect button
    JButton connectButton;
    // Pattern list
    String [] patternExamples;
    /**
     * Built from patternExamples, whose first entry is the address most recently connected;
     * ReplacePatternPanel swaps in a new instance, and the handlers read this field at use time.
     */
    JComboBox patternList;
    
    // Filter text fields
    JTextField orgNameField;
    /**
     * Together with orgNameField these are passed, in one fixed order, to executeFilterQuery by
     * Search, and Show all clears all six.
     */
    JTextField orgKeyField;
    JTextField serviceNameField;
    JTextField serviceDescField;
    JTextField BindingURiField;
    JTextField ContactNameField;
        
    // Border panels
    EmptyBorder eb = new EmptyBorder(5,5,5,5);
    BevelBorder bb = new BevelBorder(BevelBorder.RAISED);
    /**
     * Outer five-pixel empty margin around a raised bevel; the bordered panels wrap eb again
     * inside this, so there is space on both sides of the bevel.
     */
    CompoundBorder cb = new CompoundBorder(eb, bb);
    
    //Connection
    ConnectionURL connection = null;
    /**
     * connection serves Connect, Show all and searches without a name; filter_connection is opened
     * afresh for every search that has an organisation name, leaving connection and its table as
     * they were.
     */
    ConnectionURL filter_connection = null;
    String resultado_cons;
    
    //Dialog
    ConnectionDialog dlg;
    Frame the_parent;
    
    /**
     * Builds every component, then shows the dialog; since frame is modal, setVisible(true) at the
     * end blocks the calling thread until the dialog is closed, so the constructor returns only
     * then.
     */
    public FrameRegBrowser(Frame the_parent){
        this.the_parent = the_parent;
        frame = new JDialog(the_parent);
        frame.setModal(true);
        frame.setResizable(true);
        // Created before the file handling below, because both that block and
        // patternExamplesReader report failures through dlg.error.
        dlg = new ConnectionDialog(frame);
        
        // VARIBLES
        // Enter the Service Provider name pattern
        patternLabel = new JLabel("  Registry Location:  ");
        patternLabel.setForeground(Color.black);
        
        // Connect button
        connectButton = new JButton("Connect");
        connectButton.setEnabled(true);
        connectButton.setSize(40,10);
        connectButton.addActionListener(new eventHandler_connectB());
        {
            // Opening address.uddi in append mode and closing it at once creates an empty file
            // when none exists without truncating one that does, so the reader below finds it.
            try{
                FileWriter fw = new FileWriter("address.uddi",true);
                fw.close();
            }catch(IOException ioe){
                dlg.error("Input / output exception");
            }
        }
              
       // Getting pattern examples
        patternExamplesReader();
        patternList = new JComboBox(patternExamples);
        patternList.setEditable(true);
        patternList.setPreferredSize(new Dimension(150, 20));
      
        // Pattern panel
        patternPanel = new JPanel();
        patternPanel.setBorder(new CompoundBorder(cb, eb));
        patternPanel.setLayout(new BoxLayout(patternPanel, BoxLayout.X_AXIS));
        patternPanel.add(patternLabel);
        patternPanel.add(patternList);
        patternPanel.add(connectButton);
        
        //Filter,datail and Buttom
       
        // Auxiliar boxes
        Box panelAux = new Box(BoxLayout.X_AXIS); panelAux.setSize(100,85);
        Box panelAux1 = new Box(BoxLayout.X_AXIS); panelAux1.setSize(100,15);
        Box panelAux2 = new Box(BoxLayout.X_AXIS); panelAux2.setSize(100,15);
        Box panelAux3 = new Box(BoxLayout.X_AXIS); panelAux3.setSize(100,15);
        Box panelAux4 = new Box(BoxLayout.X_AXIS); panelAux4.setSize(100,30);
        Box panelAux5 = new Box(BoxLayout.X_AXIS); panelAux5.setSize(100,15);
        Box panelAux6 = new Box(BoxLayout.X_AXIS); panelAux6.setSize(100,30);
        Box panelAux7 = new Box(BoxLayout.X_AXIS); panelAux7.setSize(100,15);
        Box panelAux8 = new Box(BoxLayout.X_AXIS); panelAux8.setSize(100,15);
        
        // Aux Panel
        JPanel ONPanel = new JPanel();ONPanel.setLayout(new BoxLayout(ONPanel,BoxLayout.Y_AXIS));
        JPanel OKPanel = new JPanel();OKPanel.setLayout(new BoxLayout(OKPanel,BoxLayout.Y_AXIS));
        JPanel SNPanel = new JPanel();SNPanel.setLayout(new BoxLayout(SNPanel,BoxLayout.Y_AXIS));
        JPanel SDPanel = new JPanel();SDPanel.setLayout(new BoxLayout(SDPanel,BoxLayout.Y_AXIS));
        JPanel BUPanel = new JPanel();BUPanel.setLayout(new BoxLayout(BUPanel,BoxLayout.Y_AXIS));
        JPanel CNPanel = new JPanel();CNPanel.setLayout(new BoxLayout(CNPanel,BoxLayout.Y_AXIS));
        
        
        orgNameField = new JTextField();
        orgKeyField = new JTextField();
        serviceNameField = new JTextField();
        serviceDescField = new JTextField();
        BindingURiField = new JTextField();
        ContactNameField = new JTextField();
        
        JLabel orgName = new JLabel("  Org. Name Key Word: ");
        orgName.setForeground(Color.DARK_GRAY);
        orgNameField.setSize(40,8);
        orgNameField.setEditable(true);
        
        JLabel orgKey = new JLabel("  Organization key: ");
        orgKey.setForeground(Color.DARK_GRAY);
        orgKeyField.setSize(40,8);
        orgKeyField.setEditable(true);
               
        JLabel ContactNameLabel = new JLabel("  Contact Name Key Word: ");
        ContactNameLabel.setForeground(Color.DARK_GRAY);
        ContactNameField.setSize(40,8);
        ContactNameField.setEditable(true);
        
        JLabel name1 = new JLabel("  Service Name Key Word: ");
        name1.setForeground(Color.DARK_GRAY);
        serviceNameField.setSize(40,8);
        serviceNameField.setEditable(true);
          
        JLabel serviceDesc = new JLabel("  Service Desc. Key Word: ");
        serviceDesc.setForeground(Color.DARK_GRAY);
        serviceDescField.setSize(40,8);
        serviceDescField.setEditable(true);
        
        JLabel BindingURi = new JLabel("  Binding URI Key Word: ");
        BindingURi.setForeground(Color.DARK_GRAY);
        BindingURiField.setSize(40,8);
        BindingURiField.setEditable(true);
        
        
        final JButton searchName = new JButton(" Search ");
        searchName.setSize(40,10);
        searchName.addActionListener(new eventHandler_searchNameB());
         
        // Show All button
        final JButton showAll = new JButton(" Show all ");
        showAll.setSize(40,10);
        showAll.addActionListener(new eventHandler_showAll());
         
        // Show all sits at the left and Search at the right of one row below the fields.
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        buttonPanel.add("West",showAll);
        buttonPanel.add("East",searchName);
        
        ONPanel.add(orgName);
        ONPanel.add(orgNameField);
        OKPanel.add(orgKey);
        OKPanel.add(orgKeyField);
        SNPanel.add(name1);
        SNPanel.add(serviceNameField);
        SDPanel.add(serviceDesc);
        SDPanel.add(serviceDescField);
        BUPanel.add(BindingURi);
        BUPanel.add(BindingURiField);
        CNPanel.add(ContactNameLabel);
        CNPanel.add(ContactNameField);
         
        // Built once and reused: every worker puts this same panel on the left of the split pane
        // it creates, so the filter fields and their typed text survive each refresh.
        IPanel= new JPanel();
        IPanel.setLayout(new BoxLayout(IPanel, BoxLayout.Y_AXIS));
        IPanel.setBorder(new TitledBorder(null,"Filter Criteria"));
        IPanel.add(Box.createRigidArea(new Dimension(200,15)));
        IPanel.add(ONPanel);
        IPanel.add(Box.createRigidArea(new Dimension(200,15)));
        IPanel.add(OKPanel);
        IPanel.add(Box.createRigidArea(new Dimension(200,15)));
        IPanel.add(CNPanel);
        IPanel.add(Box.createRigidArea(new Dimension(200,15)));
        IPanel.add(SNPanel);
        IPanel.add(Box.createRigidArea(new Dimension(200,15)));
        IPanel.add(SDPanel);
        IPanel.add(Box.createRigidArea(new Dimension(200,15)));
        IPanel.add(BUPanel);
        IPanel.add(Box.createRigidArea(new Dimension(200,30)));
        IPanel.add(buttonPanel);
        // The tall trailing gap keeps the fields and buttons toward the top of the left column.
        IPanel.add(Box.createRigidArea(new Dimension(200,350)));
      
        
        
            
        // Empty until the first query; the handlers replace it with a panel that shows a result
        // table.
        Dpanel=new JPanel();
        Dpanel.setBackground(Color.white);
        Dpanel.setLayout(new BorderLayout());
        
        
        //Splitt Panel
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, IPanel, Dpanel); 
        // 280 pixels for the filter column; the handlers use the same value when they rebuild the
        // split pane, so the divider lands in the same place after every query.
        splitPane.setDividerLocation(280);    
        splitPane.setContinuousLayout(true);
        
        //Panel Total
        splitPaneTotal = new JPanel();
        splitPaneTotal.setBorder(new CompoundBorder(cb, eb));
        splitPaneTotal.setLayout(new BorderLayout());
        splitPaneTotal.add("Center",splitPane);
        splitPaneTotal.setEnabled(true);


        // "North" and "Center" are BorderLayout positions in the content pane; the handlers remove
        // and re-add components at these same positions.
        frame.getContentPane().add(patternPanel,"North");
        frame.getContentPane().add(splitPaneTotal,"Center");
        
        
        frame.setTitle(" UDDI Registry Browser");
        // Disposing the dialog on close ends the modal wait in setVisible below.
        frame.addWindowListener( new WindowAdapter() {
        public void windowClosing(WindowEvent e){
        ((JDialog)e.getSource()).dispose();
    }
    });
    frame.setSize(800,650);
    frame.setLocation(100,50);
    frame.setVisible(true);
    }
    
    /**
     * Returns de connection dialog
     */
    public ConnectionDialog getConnectionDialog(){return dlg;}
    
    /**
     * Reads the pattern examples from the address file
     */
    void patternExamplesReader(){
        FileReader fr;
        String s;
        try{
            // Reads the file twice: the first pass only counts lines so the array can be sized
            // exactly, the second fills it in order, so a file of A, B, C gives {A, B, C}.
            fr = new FileReader("address.uddi");
            BufferedReader entrada = new BufferedReader(fr);
            int dim=0;
            while ((s=entrada.readLine())!=null)
                dim++;
            entrada.close();
            patternExamples = new String[dim];
            int i =0;
            fr = new FileReader("address.uddi");
            entrada=new BufferedReader(fr);
            s=null;
            while ((s=entrada.readLine())!=null){
                patternExamples[i]=s;
                i++;
                s=null;
            }
            entrada.close();
            
        }catch (FileNotFoundException fnfex){
            // When the file is missing, patternExamples keeps its earlier value, which is null if
            // no read has yet succeeded.
            System.err.println("File \"address.uddi\" not found");
        }catch (IOException ioex){
                dlg.error("Input / output exception");
        }
    }
    
    /**
     * Connect: saves the chosen address, opens a new ConnectionURL to it, runs a query and shows
     * its table.
     */
    private class eventHandler_connectB implements ActionListener {
        public void actionPerformed(ActionEvent e){
            // dlg is cleared first and is handed the worker through setThread before either thread
            // is started.
            dlg.reset();
            // display runs on its own thread, apart from the worker, so neither call waits for the
            // other to return.
            Thread dlgThread = new Thread(new Runnable() {
            public void run() {
                dlg.display();
            }
            });
        
            Thread t = new Thread(new Runnable(){
            public void run(){
                // Set by any failed step; later steps still run, and the closing message reports
                // failure if any step failed.
                boolean error = false;
                dlg.setMessage("\n");
                dlg.setMessage("    Connection to UDDI registry \n");
                dlg.setMessage("  -------------------------------\n\n");
                //Write address in list(max lenght 10)
                ReplacePatternPanel();
                
                // After the rebuild the selection is index 0, so queryURL is the address just
                // moved to the top of the file, whether it was picked or typed.
                int index=patternList.getSelectedIndex();
                String queryURL=patternExamples[index];
                
                // Making the URL connection
                if(connection !=null) connection.close();
                // The earlier connection, if any, is closed just above before this field is
                // overwritten.
                connection = new ConnectionURL((JDialog)dlg.getParent(),dlg);
                dlg.setMessage("Making URL connection...........................");
                try{
                                        
                    // A failure here is only logged; the query below still runs on the same
                    // object.
                    connection.makeConnectionURL(queryURL);
                    dlg.setMessage("OK\n");
                }catch(Exception ex){
                    dlg.setMessage("ERROR\n");
                    error = true;
                }
                
                //Executing query
                dlg.setMessage("Executing query.................................");
                try{
                    // "%%" is what Search builds from an empty name, "%" + "" + "%"; if the
                    // connection step failed, this step still prints ERROR even when the query
                    // returns normally.
                    connection.executeQuery("%%");
                    
                    if(!error) dlg.setMessage("OK\n");
                    else dlg.setMessage("ERROR\n");
                    
                }catch(Exception ex1){
                    dlg.setMessage("ERROR\n");
                    error = true;
                }
                
               //Settin frame
                dlg.setMessage("Setting frame...................................");
                // The old Center panel is removed so the previous results do not stay in the
                // content pane alongside the new ones.
                frame.getContentPane().remove(splitPaneTotal);
                
                
                // Read even after an ERROR, so the right side shows the table the connection holds
                // at that point.
                areaScrollPane = new JScrollPane(connection.Table());
                
                Dpanel=new JPanel();
                Dpanel.setBackground(Color.white);  
                Dpanel.setLayout(new BorderLayout()); 
                Dpanel.add(areaScrollPane);                  
                                
                splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, IPanel, Dpanel); 
                splitPane.setDividerLocation(280);    
                splitPane.setContinuousLayout(true);
                           
        
                //Panel Total
                splitPaneTotal = new JPanel();
                splitPaneTotal.setBorder(new CompoundBorder(cb, eb));
                splitPaneTotal.setLayout(new BorderLayout());
                splitPaneTotal.add("Center",splitPane);
                frame.getContentPane().add(splitPaneTotal,"Center");
                frame.setVisible(true);
                                    
                if(!error){
                    dlg.setMessage("OK\n\n");
                    dlg.setMessage("Connection established");
                }else{
                    dlg.setMessage("ERROR\n\n");
                    dlg.setMessage("Connection could not been established") ;
                }
                
                
                // Every worker ends with dlg.active(), after its closing status line.
                dlg.active();
            }
            });
            
            dlg.setThread(t);
            
            dlgThread.start();
            t.start();
          }     
        }
    
    /**
     * Keeps address.uddi most-recent-first, capped when it holds exactly ten lines: the selected
     * address is written first, then the old entries minus any copy of it. With ten entries A to J
     * and C selected, the file becomes C, A, B, D to I, then J, still ten lines. Selecting a new
     * address X writes X and A to I, dropping J. With A, B, C and B selected, the file becomes B,
     * A, C.
     */
    void ReplacePatternPanel(){
        try{
            
            //READ
            patternExamplesReader();
            int dim=patternExamples.length;
            
            //WRITE
            FileWriter fw = new FileWriter("address.uddi");
            BufferedWriter bw = new BufferedWriter(fw);
            PrintWriter salida = new PrintWriter(bw);
                            
            salida.println(patternList.getSelectedItem());
            
            // With exactly ten entries the loop covers only the first nine, leaving room for the
            // new first line; a file longer than ten lines is not trimmed.
            if (dim==10) dim--;
            
            boolean pertenece=false;
            for (int i=0; i<dim; i++){
                // Exact, case-sensitive comparison, so an address differing only in case or
                // spacing is kept as a separate entry.
                if (patternExamples[i].equals((String)patternList.getSelectedItem())){
                pertenece=true;
                }else{
                    salida.println(patternExamples[i]);
                }
            }
            // If the selected address was among the first nine, dropping it freed a slot, so the
            // tenth old entry, patternExamples[9], is kept.
            if (patternExamples.length==10 && pertenece) salida.println(patternExamples[dim]);
                salida.close();
        }catch(IOException ioe){
             dlg.error("Input / output exception");
        }
            
        // The address row is rebuilt rather than updated: the old panel is removed, and the same
        // label and connectButton move into a new panel with a new combo box.
        frame.getContentPane().remove(patternPanel);
	
	patternPanel = new JPanel();
        patternPanel.setBorder(new CompoundBorder(cb, eb));
        patternPanel.setLayout(new BoxLayout(patternPanel, BoxLayout.X_AXIS));
        patternPanel.add(patternLabel);
        
        // This read loads the file just written, so the new list begins with, and selects, the
        // chosen address.
        patternExamplesReader();
        patternList = new JComboBox(patternExamples);
        patternList.setEditable(true);
        patternList.setPreferredSize(new Dimension(150, 20));
        
        
        patternPanel.add(patternList);
        patternPanel.add(connectButton);
        
        frame.getContentPane().add(patternPanel,"North");
        
    }
    
    /**
     * Search: with an organisation name, opens filter_connection to the top address and queries
     * it; without one, filters the results connection already holds.
     */
    private class eventHandler_searchNameB implements ActionListener{
        public void actionPerformed(ActionEvent e){
            if(connection == null){ // Make sure that there is a connection
			JOptionPane.showMessageDialog(null, "Connect to a registry first", "Error", JOptionPane.ERROR_MESSAGE);
			return;
            }
        
            dlg.reset();
            Thread dlgThread = new Thread(new Runnable() {
            public void run() {
                dlg.display();
            }
            });
        
            Thread t = new Thread(new Runnable(){
            public void run(){
                boolean error = false;
        
                dlg.setMessage("\n");
                dlg.setMessage("    Searching UDDI registry \n");
                dlg.setMessage("  ---------------------------\n\n");
         
                //Executing Filter query
                if (orgNameField.getText().length()>0){
                   
                    // getSelectedIndex gives -1 when the combo shows text that is not one of its
                    // items, such as an address typed after the last Connect.
                    int index=patternList.getSelectedIndex();
                    // The address of the last connection is first in the list.
                    if (index<0) index=0;
                    String queryURL=patternExamples[index];                    
                    
                    // Making the UDDI connection                
                    filter_connection = new ConnectionURL((JDialog)dlg.getParent(),dlg);
                    dlg.setMessage("Making URL connection...........................");
                    try{
                                            
                        filter_connection.makeConnectionURL(queryURL);
                        dlg.setMessage("OK\n");
                    }catch(Exception ex){
                        dlg.setMessage("ERROR\n");
                        error = true;
                    }
                    //Executing query
                    dlg.setMessage("Executing query.................................");
                    try{
                        // The name is wrapped in percent signs, so acme gives the pattern %acme%.
                        filter_connection.executeQuery("%"+orgNameField.getText()+"%");
                            
                        if(!error) dlg.setMessage("OK\n");
                        else dlg.setMessage("ERROR\n");
                        
                    }catch(Exception ex1){
                        dlg.setMessage("ERROR\n");
                        error = true;
                    }
                    
                    
                    dlg.setMessage("Executing filter query..........................");
                    try{
                    // All six fields go in this order: organisation name, key, service name,
                    // service description, binding URI, contact name.
                    filter_connection.executeFilterQuery(orgNameField.getText(),orgKeyField.getText(),serviceNameField.getText(),serviceDescField.getText(),BindingURiField.getText(),ContactNameField.getText());
                        
                    if(!error) dlg.setMessage("OK\n");
                    else dlg.setMessage("ERROR\n");
                    }catch(Exception ex1){
                        dlg.setMessage("ERROR\n");
                        error = true;
                    }
                }else{
                    dlg.setMessage("Executing filter query..........................");
                    try{
                    // With no name the filter is applied to what connection already holds; no new
                    // connection or query is made.
                    connection.executeFilterQuery(orgNameField.getText(),orgKeyField.getText(),serviceNameField.getText(),serviceDescField.getText(),BindingURiField.getText(),ContactNameField.getText());
                    dlg.setMessage("OK\n");
                    }catch(Exception ex1){
                        dlg.setMessage("ERROR\n");
                        error = true;
                    }
                }
                
                //Settin frame
                dlg.setMessage("Setting frame...................................");
                frame.getContentPane().remove(splitPaneTotal);
                
               
                // The same test as above picks the table: filter_connection's after a named
                // search, connection's otherwise.
                if (orgNameField.getText().length()>0){
                    areaScrollPane = new JScrollPane(filter_connection.Table());
                }else{
                    areaScrollPane = new JScrollPane(connection.Table());
                }  
                Dpanel=new JPanel();
                Dpanel.setBackground(Color.white);  
                Dpanel.setLayout(new BorderLayout()); 
                Dpanel.add(areaScrollPane);                  
                                
                splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, IPanel, Dpanel); 
                splitPane.setDividerLocation(280);    
                splitPane.setContinuousLayout(true);
                           
        
                //Panel Total
                splitPaneTotal = new JPanel();
                splitPaneTotal.setBorder(new CompoundBorder(cb, eb));
                splitPaneTotal.setLayout(new BorderLayout());
                splitPaneTotal.add("Center",splitPane);
                frame.getContentPane().add(splitPaneTotal,"Center");
                frame.setVisible(true);   
                
                
                if(!error){
                    dlg.setMessage("OK\n\n");
                    dlg.setMessage("Search established");
                }else{
                    dlg.setMessage("ERROR\n\n");
                    dlg.setMessage("Search could not been established") ;
                }
                dlg.active();
                
            }
            });
            dlg.setThread(t);
            
            dlgThread.start();
            t.start();
        }
    }
    
    /**
     * Show all: clears every filter field, then filters connection with six empty criteria and
     * shows its table; no new connection or query is made.
     */
    private class eventHandler_showAll implements ActionListener {
        public void actionPerformed(ActionEvent e){
            if(connection == null){ // Make sure that there is a
                // connection
                JOptionPane.showMessageDialog(null, "Connect to a registry first", "Error", JOptionPane.ERROR_MESSAGE);
                return;
            }
             
            dlg.reset();
            Thread dlgThread = new Thread(new Runnable() {
            public void run() {
                dlg.display();
            }
            });
             
            Thread t = new Thread(new Runnable(){
            public void run(){
                boolean error = false;
                 
                dlg.setMessage("\n");
                dlg.setMessage("    Showing All UDDI registry \n");
                dlg.setMessage("  -----------------------------\n\n");
                
                  //Clearing filter fields
                   orgNameField.setText("");
                   orgKeyField.setText("");
                   serviceNameField.setText("");
                   serviceDescField.setText("");
                   BindingURiField.setText("");
                   ContactNameField.setText("");
                  
                
                 //Executing Filter query
                dlg.setMessage("Executing filter query..........................");
                try{
                   
                    // Six empty strings match the cleared fields, so this is the same call Search
                    // makes when every field is empty.
                    connection.executeFilterQuery("","","","","","");
                    dlg.setMessage("OK\n");
                }catch(Exception ex1){
                    dlg.setMessage("ERROR\n");
                    error = true;
                }                
              
                //Settin frame
                dlg.setMessage("Setting frame...................................");
                frame.getContentPane().remove(splitPaneTotal);
                
                
                areaScrollPane = new JScrollPane(connection.Table());
                
                Dpanel=new JPanel();
                Dpanel.setBackground(Color.white);  
                Dpanel.setLayout(new BorderLayout()); 
                Dpanel.add(areaScrollPane);                  
                                
                splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, IPanel, Dpanel); 
                splitPane.setDividerLocation(280);    
                splitPane.setContinuousLayout(true);
                           
        
                //Panel Total
                splitPaneTotal = new JPanel();
                splitPaneTotal.setBorder(new CompoundBorder(cb, eb));
                splitPaneTotal.setLayout(new BorderLayout());
                splitPaneTotal.add("Center",splitPane);
                frame.getContentPane().add(splitPaneTotal,"Center");
                frame.setVisible(true);                        
                  
                
                if(!error){
                    dlg.setMessage("OK\n\n");
                    dlg.setMessage("Show all established");
                }else{
                    dlg.setMessage("ERROR\n\n");
                    dlg.setMessage("Show all could not been established") ;
                }
                dlg.active();
            }
            });
            dlg.setThread(t);
            
            dlgThread.start();
            t.start();
        }
     }
}
