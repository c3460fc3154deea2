/*
 * A modal dialog for editing the global attributes of a BPEL4WS process and its table of xmlns
 * namespace declarations. The constructor pulls the process data, the WSDL data and the WSDL
 * definitions from the root object, and jbInit lays out the form and fills it from the process
 * data. The xmlns rows are kept in a CXmlnsTable with the columns prefix, URI and a compiled flag.
 * Buttons add, remove, compile and select rows, and compiling or selecting changes the WSDL data
 * and the root object at the moment of the click. OK copies the form fields and every table row
 * back into the process data, and Cancel or closing the window just disposes the dialog.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.graphicsUtilities.DialogMessageAWT;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextAreaAWT;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.uddi.FrameRegBrowser;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CXMLNSDefinitions;
import org.objectweb.zenflow.wsdl.LoadWSDL;

/**
* We ask here the name, target name space, etc...
*/

public class ProcessDialog extends JDialog implements ActionListener
{
	/**
	 * The dialog's own content pane, cast to JPanel in jbInit so that it can take the
	 * AbsoluteLayout.
	 */
	private JPanel			contentpane;
	
	private JButton 		okay=new JButton("OK");
	private JButton 		cancel=new JButton("Cancel");
	
	private JLabel			st_name=new JLabel("Name: ");
	private JTextField		name=new JTextField("Default");
	
	private JLabel			st_targetnamespace=new JLabel("Target name space: ");
	private JTextField		targetnamespace=new JTextField("");
	
	private JLabel			st_querylanguage=new JLabel("Query Language: ");
	private JTextField		querylanguage=new JTextField(CDefineGraphics.NOTDEFINED);
	
	private JLabel			st_expressionlanguage=new JLabel("Expression Language: ");
	private JTextField		expressionlanguage=new JTextField(CDefineGraphics.NOTDEFINED);
	
	private JCheckBox		suppressjoinfailure=new JCheckBox("Suppress join failure?",false);
	
	private JCheckBox		enableinstancecompensation=new JCheckBox("Enable instance compensation?",false);
	
	private JCheckBox		abstractprocess=new JCheckBox("Abstract process?",false);
	
	
	
	/** Xmlns stuff */
	private JLabel			st_xmlns=new JLabel("Xmlns row to insert: ");
	private JTextField		xmlns=new JTextField("");
	
	private JButton			select_wsdl=new JButton("Select it");
	private JButton			create_wsdl=new JButton("Create it");
	
	
	/**
	 * The model behind xmlns_table. Each row is {prefix String, URI String, compiled Boolean}, and
	 * columns 0, 1 and 2 are read by index throughout the dialog.
	 */
	private CXmlnsTable		mimodel;
	private JTable			xmlns_table;
	private JButton			add_xmlns=new JButton("<--- Add this");
	private JButton			remove_xmlns=new JButton("Remove selected");
	private JButton			compile_xmlns=new JButton("Compile selected");
	private JButton			launchUDDI=new JButton("Launch UDDI Browser");
	
	private JButton			view_partnerLinkTypes=new JButton("PartnerLinkTypes");
	private JButton			view_portTypes=new JButton("portTypes");
	private JButton			view_messages=new JButton("messages");
	
	
	/**
	 * The process data that the form fields are loaded from and, on OK, written back to.
	 */
	private BPELGlobalData		mynode;
	
	// Contains the wsdl definitions.
	private CWSDLData		wsdl_data;
	/**
	 * Replaced by a fresh copy after each successful compile, and also pushed into wsdl_data then,
	 * so the field and wsdl_data keep pointing at the same definitions.
	 */
	private CXMLNSDefinitions	wsdl_definitions;
	
	/**
	 * Used as the owner of the message dialogs, the file chooser and the UDDI browser.
	 */
	private Frame			parent;
	/**
	 * Holds the process-wide WSDL document path and its namespace reference, which the select and
	 * create buttons change and the title shows.
	 */
	private CMainObject		the_root;
	
	/**
	* Constructor for this class.
	*/
	
	public ProcessDialog(Frame the_parent,CMainObject the_root_obj)
	{
		// Passing true makes the dialog modal, so it blocks input to the owner frame until it is
		// disposed.
		super(the_parent,true);
		setName("ProcessDialog");
		
		the_root=the_root_obj;
		// The process data and the WSDL objects are fetched from the root once, here, and the rest
		// of the dialog works on these references.
		mynode=the_root.getBPELData();
		parent=the_parent;
		
		wsdl_data=the_root.getWSDLData();
		wsdl_definitions=the_root.getWSDLData().getCDefinitions();
						
		// This lets window events reach processWindowEvent even when no WindowListener is
		// registered, and that is how a close of the window gets turned into cancel().
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			// If layout fails, the exception is only printed, and the dialog object still exists
			// with whatever components were added before the failure.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	* Initialization of the dialog...
	*/
	
	private void jbInit() throws Exception
	{
		contentpane = (JPanel) getContentPane();
		// Every component is placed by explicit x, y, width and height constraints, so a new
		// control needs its own constraints set here before it is added.
		AbsoluteLayout posLayout=new AbsoluteLayout();
		contentpane.setLayout(posLayout);
		// The size is fixed and resizing is switched off, because the absolute positions below
		// assume this 650 by 500 area.
		setSize(new Dimension(650,500));
		setResizable(false);
		// The title shows the current namespace reference and document in the form
		// reference:location. The select and create handlers rebuild it in the same form.
		setTitle("Process - "+the_root.getWsdlNsReference()+":"+the_root.getWsdlDocument());
		
		
		// A new constraints object is made for each component, so no component shares a mutable
		// constraint instance with another.
		AbsoluteLayoutConstraints pCons=new AbsoluteLayoutConstraints();
		pCons.x=10; pCons.y=10;
		pCons.width=140; pCons.height=24;
		posLayout.setConstraints(st_name,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=150; pCons.y=10;
		pCons.width=140; pCons.height=30;
		posLayout.setConstraints(name,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=320; pCons.y=10;
		pCons.width=140; pCons.height=24;
		posLayout.setConstraints(st_targetnamespace,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=460; pCons.y=10;
		pCons.width=140; pCons.height=30;
		posLayout.setConstraints(targetnamespace,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=10; pCons.y=50;
		pCons.width=140; pCons.height=24;
		posLayout.setConstraints(st_querylanguage,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=150; pCons.y=50;
		pCons.width=140; pCons.height=30;
		posLayout.setConstraints(querylanguage,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=320; pCons.y=50;
		pCons.width=140; pCons.height=24;
		posLayout.setConstraints(st_expressionlanguage,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=460; pCons.y=50;
		pCons.width=140; pCons.height=30;
		posLayout.setConstraints(expressionlanguage,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=10; pCons.y=90;
		pCons.width=160; pCons.height=24;
		posLayout.setConstraints(suppressjoinfailure,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=390; pCons.y=90;
		pCons.width=250; pCons.height=30;
		posLayout.setConstraints(enableinstancecompensation,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=220; pCons.y=90;
		pCons.width=150; pCons.height=24;
		posLayout.setConstraints(abstractprocess,pCons);
		
		
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=10; pCons.y=125;
		pCons.width=100; pCons.height=20;
		posLayout.setConstraints(select_wsdl,pCons);
		// The WSDL buttons hand off to the named handler methods below, while OK and Cancel go
		// through this class's own actionPerformed.
		select_wsdl.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				set_wsld_selected_definition(e);
			}
		});
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=130; pCons.y=125;
		pCons.width=100; pCons.height=20;
		posLayout.setConstraints(create_wsdl,pCons);
		create_wsdl.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				create_wsld_selected_definition(e);
			}
		});
			

		/** Row insert row */
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=10; pCons.y=300;
		pCons.width=180; pCons.height=24;
		posLayout.setConstraints(st_xmlns,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=10; pCons.y=330;
		pCons.width=390; pCons.height=24;
		posLayout.setConstraints(xmlns,pCons);
		
		// The table model is built from the process data's current xmlns array, so the dialog
		// opens showing the declarations already stored.
		mimodel=new CXmlnsTable(mynode.getXmlns());
		xmlns_table=new JTable(mimodel);
		
		
		// The scroll pane, not the table itself, gets the layout constraints and is added to the
		// panel. It sits at y=170, above the xmlns input field at y=330.
		JScrollPane jsp=new JScrollPane(xmlns_table);
		jsp.setName("ProcessDialog_xmlnsTableScrollPane");
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=10; pCons.y=170;
		pCons.width=580; pCons.height=120;
		posLayout.setConstraints(jsp,pCons);	
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=410; pCons.y=300;
		pCons.width=180; pCons.height=25;
		posLayout.setConstraints(remove_xmlns,pCons);
		remove_xmlns.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				remove_xmlns_definition(e);
			}
		});
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=410; pCons.y=330;
		pCons.width=180; pCons.height=25;
		posLayout.setConstraints(add_xmlns,pCons);
		add_xmlns.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				add_xmlns_definition(e);
			}
		});	
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=410; pCons.y=360;
		pCons.width=180; pCons.height=25;
		posLayout.setConstraints(launchUDDI,pCons);
		launchUDDI.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				launchUDDI_actionPerformed(e);
			}
		});
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=410; pCons.y=390;
		pCons.width=180; pCons.height=25;
		posLayout.setConstraints(compile_xmlns,pCons);
		compile_xmlns.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				compile_xmlns_definition(e);
			}
		});
		

		pCons=new AbsoluteLayoutConstraints();
		pCons.x=10; pCons.y=390;
		pCons.width=150; pCons.height=25;
		posLayout.setConstraints(view_partnerLinkTypes,pCons);
		view_partnerLinkTypes.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				view_partnerLinkTypes_definition(e);
			}
		});
		
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=170; pCons.y=390;
		pCons.width=110; pCons.height=25;
		posLayout.setConstraints(view_portTypes,pCons);
		view_portTypes.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				view_portTypes_definition(e);
			}
		});
		
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=290; pCons.y=390;
		pCons.width=110; pCons.height=25;
		posLayout.setConstraints(view_messages,pCons);
		view_messages.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				view_messages_definition(e);
			}
		});
		
		
		/** List of elements end*/
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=130; pCons.y=430;
		pCons.width=160; pCons.height=25;
		posLayout.setConstraints(okay,pCons);
		
		pCons=new AbsoluteLayoutConstraints();
		pCons.x=300; pCons.y=430;
		pCons.width=160; pCons.height=25;
		posLayout.setConstraints(cancel,pCons);
		
		// Both OK and Cancel are dispatched through actionPerformed, which tells them apart by the
		// event source.
		okay.addActionListener(this);
		cancel.addActionListener(this);
		
		contentpane.add(st_name);
		contentpane.add(name);
		contentpane.add(st_targetnamespace);
		contentpane.add(targetnamespace);
		contentpane.add(st_querylanguage);
		contentpane.add(querylanguage);
		contentpane.add(st_expressionlanguage);
		contentpane.add(expressionlanguage);
		contentpane.add(suppressjoinfailure);
		contentpane.add(enableinstancecompensation);
		contentpane.add(abstractprocess);
		
		contentpane.add(st_xmlns);
		contentpane.add(xmlns);
		
		contentpane.add(okay);
		contentpane.add(cancel);
		
		contentpane.add(select_wsdl);
		contentpane.add(create_wsdl);
		contentpane.add(add_xmlns);
		contentpane.add(remove_xmlns);
		contentpane.add(launchUDDI);
		contentpane.add(compile_xmlns);
		contentpane.add(view_partnerLinkTypes);
		contentpane.add(view_portTypes);
		contentpane.add(view_messages);
		contentpane.add(jsp);
		
		// The fields are filled from the process data only after they have been added, and this
		// overwrites the defaults given in the field declarations.
		name.setText(mynode.getName());
		targetnamespace.setText(mynode.getTargetNameSpace());
		querylanguage.setText(mynode.getQueryLanguage());
		expressionlanguage.setText(mynode.getExpressionLanguage());
		suppressjoinfailure.setSelected(mynode.getSuppressJoinFailure());
		enableinstancecompensation.setSelected(mynode.getEnableInstanceCompensation());
		abstractprocess.setSelected(mynode.getAbstractProcess());
		// The xmlns entry field always starts empty, whatever was typed in an earlier session.
		xmlns.setText("");	
		

		/** Component names */
		okay.setName("ProcessDialog_okay");
		// Each component gets a fixed name prefixed with ProcessDialog_, which is the value its
		// getName returns.
		cancel.setName("ProcessDialog_cancel");
		name.setName("ProcessDialog_name");
		targetnamespace.setName("ProcessDialog_targetnamespace");
		querylanguage.setName("ProcessDialog_querylanguage");
		expressionlanguage.setName("ProcessDialog_expressionlanguage");
		suppressjoinfailure.setName("ProcessDialog_suppressjoinfailure");
		enableinstancecompensation.setName("ProcessDialog_enableinstancecompensation");
		abstractprocess.setName("ProcessDialog_abstractprocess");
		xmlns.setName("ProcessDialog_xmlns");
		select_wsdl.setName("ProcessDialog_select_wsdl");
		create_wsdl.setName("ProcessDialog_create_wsdl");
		xmlns_table.setName("ProcessDialog_xmlns_table");
		add_xmlns.setName("ProcessDialog_add_xmlns");
		remove_xmlns.setName("ProcessDialog_remove_xmlns");
		compile_xmlns.setName("ProcessDialog_compile_xmlns");
		launchUDDI.setName("ProcessDialog_launchUDDI");
		view_partnerLinkTypes.setName("ProcessDialog_view_partnerLinkTypes");
		view_portTypes.setName("ProcessDialog_view_portTypes");
		view_messages.setName("ProcessDialog_view_messages");
	}
	
	
	
	/**
	* protected void processWindowEvent(WindowEvent e)
	* Captures the window events
	*/
	
	protected void processWindowEvent(WindowEvent e)
	{
		// A window close counts as Cancel, so nothing typed into the form reaches the process
		// data. The superclass still handles the event afterwards.
		if(e.getID()==WindowEvent.WINDOW_CLOSING)
			cancel();
		
		super.processWindowEvent(e);
	}
	
	
	/**
	* Calls the cancel
	*/
	
	void cancel()
	{
		// Disposing is all that cancel does. WSDL compiles or selections made while the dialog was
		// open have already been applied and are not undone.
		dispose();
	}
	
	/**
	* Action performed...
	*/
	
	public void actionPerformed(ActionEvent e)
	{
		// OK writes every form field back into the process data, replaces its xmlns list with the
		// table contents, and closes the dialog.
		if(e.getSource()==okay)
		{
			mynode.setName(name.getText());
			mynode.setTargetNameSpace(targetnamespace.getText());
			mynode.setQueryLanguage(querylanguage.getText());
			mynode.setExpressionLanguage(expressionlanguage.getText());
			mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected());
			mynode.setSuppressJoinFailure(suppressjoinfailure.isSelected());
			mynode.setEnableInstanceCompensation(enableinstancecompensation.isSelected());
			mynode.setAbstractProcess(abstractprocess.isSelected());
			
			/** Update the xmlns list */
			if(xmlns_table.getRowCount()>0)
			{
				// The new list is rebuilt from the table row by row, so rows added, removed or
				// re-added as compiled since the dialog opened are all reflected. An empty table
				// stores an empty ObjectList.
				ObjectList newRows=new ObjectList();
				
				for(int i=0;i<xmlns_table.getRowCount();i++)
				{
					// Each stored row keeps the table's column order: prefix, URI, compiled flag.
					newRows.insertRow(new Object[]{xmlns_table.getValueAt(i,0),
								xmlns_table.getValueAt(i,1),
								xmlns_table.getValueAt(i,2)});
				}
				mynode.setXmlns(newRows);
			}
			else
				mynode.setXmlns(new ObjectList());
			
			// OK closes the dialog through the same path as Cancel, after the process data has
			// been updated.
			cancel();
		}
		else if(e.getSource()==cancel)
			cancel();
	}
	
	
	
	/**
	* Verifies if the line is of the form "xmlns:algo="http:..."
	* @return -1 if false, otherwise returns the index into the string where the URL begins.
	*/
	
	int isValidXmlnsDefinition(String the_string)
	{
		int first;
		
		// The text must start with xmlns: and then contain prefix="location" with nothing after
		// the closing quote.
		if(the_string.startsWith("xmlns:")==false)
			return -1;
		
		// Scanning starts just after xmlns: at index 6 and stops at the first double quote.
		int i=6;
		for(;(i<the_string.length())&&(the_string.charAt(i)!='"');i++);
		// A string with no quote fails here, and so does one whose quote comes straight after
		// xmlns:, with no = before it.
		if((i==the_string.length())||(i==6))
			return -1;
		// The quote must be directly preceded by '=', so spaces around the equals sign are
		// rejected.
		if(the_string.charAt(i-1)!='=')
			return -1;
		
		
		// Example: for xmlns:a="u", the first quote is at index 8, the '=' is at 7, so first is 9.
		first=i+1;
		for(i=first;(i<the_string.length())&&(the_string.charAt(i)!='"');i++);
		// The closing quote must be the last character. In the example it is at 10, the length is
		// 11, and 10+1<11 is false, so the string passes.
		if((i==the_string.length())||(i+1<the_string.length()))
			return -1;
		
		int last=i;
		the_string.substring(first,last);
		
		// The returned index is always at least 8, because of the xmlns: prefix, the '=' and the
		// opening quote, so callers can test it with a check greater than 0.
		return first;
	}
	
	/**
	* Add a new definition of xmlns.
	*/
	
	void add_xmlns_definition(ActionEvent e)
	{
		int position,i;
		String reference;
		
		// Text that fails validation is ignored with no message, and the typed entry stays in the
		// field.
		if((position=isValidXmlnsDefinition(xmlns.getText()))>0)
		{
			// The location runs from the returned index up to, but not including, the final
			// closing quote. For xmlns:a="u", substring(9,10) gives u.
			String location=xmlns.getText().substring(position,xmlns.getText().length()-1);
			
			// Locations are compared as exact strings, so a differently spelled path to the same
			// file is not caught as a duplicate.
			if(mimodel.isLocationAlready(location)==true)
			{
				JOptionPane.showMessageDialog(null," File//URL already defined in this BPEL4WS process.","",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			
			/** Extracting the reference: mylocation="a:a" */
			for(i=position-2;(i>0)&&(xmlns.getText().charAt(i)!=':');i--);
			// Scanning back from the '=' stops at the last ':' before it. For xmlns:a="u",
			// position-2 is 7, the loop stops at 5, and the prefix is substring(6,7), which is a.
			if(i>0)
			{
				// An empty prefix, as in xmlns:="u", gives an empty reference, and it is still
				// checked against the existing prefixes.
				reference=xmlns.getText().substring(i+1,position-2);
				if(mimodel.isReferenceAlready(reference)==true)
				{
					JOptionPane.showMessageDialog(null," Namespace alias being used in this BPEL4WS process. Change it, please.","",JOptionPane.INFORMATION_MESSAGE);
					return;
				}	
			}
			else
				reference="";
			// New rows always start as not compiled. Compiling them later is a separate step
			// through the compile button.
			mimodel.addRow(new Object[]{reference,location,new Boolean(false)});
		}
	}
	
	/**
	* Removes the selected row.
	*/
	
	void remove_xmlns_definition(ActionEvent e)
	{
		// With no row selected, getSelectedRow returns -1 and nothing is removed. Removing a row
		// does not touch the WSDL data already loaded for it.
		if(xmlns_table.getSelectedRow()>=0)
			mimodel.removeRow(xmlns_table.getSelectedRow());
	}
	
	
	/**
	* Compiles the wsdl file/URL of the selected row.
	*/
	
	void compile_xmlns_definition(ActionEvent e)
	{
		int position;
		String nsURI,nsPrefix;
		
		// Only the selected row is compiled. Rows already flagged as compiled just get an
		// information message.
		if((position=xmlns_table.getSelectedRow())>=0)
		{
			// The flag is unboxed in the comparison below, so column 2 must hold a Boolean.
			Boolean isDefined=(Boolean)xmlns_table.getValueAt(position,2);
			
			if(isDefined==false)
			{
				nsURI=(String)xmlns_table.getValueAt(position,1);
				nsPrefix=(String)xmlns_table.getValueAt(position,0);
		
				CWSDLData mydataBackup=new CWSDLData();
			
				// If the URI is already among the loaded definitions, nothing is parsed again. The
				// row's prefix is bound to that definition index, and the row is marked as
				// compiled.
				if((position=wsdl_definitions.findXmlnsURI(nsURI))>=0)
				{
					// The prefix is attached to the definition found at this index of the WSDL
					// definitions.
					wsdl_data.assignDefinedReference(position,nsPrefix);
				
					new DialogMessageAWT(parent,"Dale","Location:"+nsURI+"\n"+
								"postion in definitions: "+
								String.valueOf(position));
				
					// Assume interpretation has been correct.
					mimodel.removeRow(xmlns_table.getSelectedRow());
					// The row is removed and added again with the flag true, so a compiled row
					// moves to the end of the table.
					mimodel.addRow(new Object[]{nsPrefix,nsURI,new Boolean(true)});
					position=wsdl_definitions.findXmlnsURI(nsURI);
					return;
				}
				else // Compiling the new wsld definition...
				{		
					// This wsdl data have to include also the wsdl_definitions
					CXMLNSDefinitions myBackup=new CXMLNSDefinitions();
					// Loading happens into copies of the definitions and of the WSDL data, so a
					// failed load or a failed semantic check leaves the live objects as they were.
					myBackup.copyDefinitions(wsdl_definitions);
			
					mydataBackup.copyWsdlElements(wsdl_data);
					LoadWSDL myinput=new LoadWSDL(mydataBackup,myBackup);
					// A negative result from LoadAllWsdlFiles means loading failed. The dialog
					// then shows the current definitions text and returns without changing the
					// table or the live data.
					if(myinput.LoadAllWsdlFiles(new MyFrameAWT(parent),nsURI,myBackup)<0)
					{
						new DialogMessageAWT(parent,"Error detected loading this wsdl file\n",
									wsdl_definitions.getDefinitionText());
						return;
					}

					// Even a file that loads must pass the semantic check on the copied data
					// before anything is committed.
					if(mydataBackup.isSemanticOkay()==false)
					{
						new DialogMessageAWT(parent,"Error encountered in the sintax analysis",
									"Semantic comprobations results...\n"+
									mydataBackup.getSemanticResult());
						return;
					}
				
					// The row is re-flagged before the loop below, so the prefix-binding pass also
					// covers this new URI.
					mimodel.removeRow(xmlns_table.getSelectedRow());
					mimodel.addRow(new Object[]{nsPrefix,nsURI,new Boolean(true)});
		
	
					// The commit happens only here: the copied WSDL elements replace the live
					// ones, and the copied definitions become both this dialog's field and the
					// definitions held by wsdl_data.
					wsdl_data.replaceWsdlFiles(mydataBackup);
					wsdl_definitions=myBackup;
					wsdl_data.setCDefinitions(myBackup);

					// Now I update the m_xmlns defined parts.
					for(int i=0;i<xmlns_table.getRowCount();i++)
					{
						// Loading may change definition indexes, so every row's prefix is looked
						// up again by URI and bound to that URI's current position.
						nsURI=(String)xmlns_table.getValueAt(i,1);
						nsPrefix=(String)xmlns_table.getValueAt(i,0);

						position=wsdl_definitions.findXmlnsURI(nsURI);
						wsdl_data.assignDefinedReference(position,nsPrefix);
					}		

					// The success report lists the loaded definition files followed by every WSDL
					// element now printed by wsdl_data.
					JTextArea the_results=new JTextArea("Sintaxis of the wsdl file done perfectly.\n");
					the_results.append("\nThese are the wsdl files that have been recently loaded...\n"+wsdl_definitions.getDefinitionText());
					the_results.append("\n\nAnd this are the new wsdl elements that you can use for constructing the BPEL4WS process:\n");

					wsdl_data.printData(new MyTextAreaAWT(the_results));
					new DialogMessageAWT(parent,"New wsdl files/URL loaded",the_results.getText());
				}
			}
			else
			{
				JOptionPane.showMessageDialog(null,"File already compiled","",JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}

	
	/**
	* Shows the messages defined.
	*/
	
	void view_messages_definition(ActionEvent e)
	{
		// Each view button prints one kind of WSDL element into a text area through the
		// MyTextAreaAWT wrapper and shows the text in a message dialog. The data is not changed.
		JTextArea the_text=new JTextArea("");
		
		the_text.append("-----------------------messages defined---------------------------\n\n");
		wsdl_data.printDefinedMessages(new MyTextAreaAWT(the_text));
		
		new DialogMessageAWT(parent,"Known messages",the_text.getText());
	}
					
	
	
	/**
	* We show the services/partnerlinktypes defined
	*/
	
	void view_partnerLinkTypes_definition(ActionEvent e)
	{
		JTextArea the_text=new JTextArea("");
		
		the_text.append("----------------------partnerLinktypes defined----------------------\n\n");
		wsdl_data.printDefinedServices(new MyTextAreaAWT(the_text));
		
		new DialogMessageAWT(parent,"Known partnerLinkTypes",the_text.getText());
	}
	
		
	/**
	* we show the portTypes defined
	*/
	
	void view_portTypes_definition(ActionEvent e)
	{
		JTextArea the_text=new JTextArea("");
		
		the_text.append("-----------------------portTypes defined---------------------------\n\n");
		wsdl_data.printDefinedPortTypes(new MyTextAreaAWT(the_text));
		
		new DialogMessageAWT(parent,"Known portTypes",the_text.getText());
	}	
	
	
	/**
	* We launch the UDDI browser
	*/

	void launchUDDI_actionPerformed(ActionEvent e)
	{
		// The UDDI browser is opened with the same owner frame, and nothing it returns is read
		// here.
		new FrameRegBrowser(parent);
	}
	
	
	
	
	/**
	* Selects a wsld definition as the most important wsdl_definition.
	* The most important definition will provide the way to refer the unnamed
	* references to the elements defined in the wsdl file defined by it.
	*/
	
	
	void set_wsld_selected_definition(ActionEvent e)
	{
		int position;
		
		// With no row selected, nothing happens. Otherwise the row's URI and prefix become the
		// root's WSDL document and namespace reference at once, even if Cancel is pressed later.
		if((position=xmlns_table.getSelectedRow())>=0)
		{
			Boolean isDefined=(Boolean)xmlns_table.getValueAt(position,2);
			String the_location=(String)xmlns_table.getValueAt(position,1);
			String the_reference=(String)xmlns_table.getValueAt(position,0);
			// The location and prefix are stored on the root as they stand, whether or not the row
			// has been compiled.
			the_root.setWsdlDocument(the_location);
			the_root.setWsdlNsReference(the_reference);
			
			setTitle("Process - "+the_reference+":"+the_location);
			
			int aux1;
			// The chosen location's index in the definitions is passed to wsdl_data to mark which
			// loaded elements count as the process's own.
			aux1=wsdl_definitions.findXmlnsURI(the_location);
			wsdl_data.setDefinedWdlElements(aux1);
			
			// After the selection changes, every partner link type that wsdl_data reports as the
			// process's own gets isNewWsdlElement called on it.
			CPartnerLinkType[] l_serv=(CPartnerLinkType[])wsdl_data.getMyOwnServices();
			
			for(int i=0;i<l_serv.length;i++)
			{
				l_serv[i].isNewWsdlElement();
			}
		}
	}
	
	/**
	* Sets a file chosen by the user as the process wsdl document and adds it to the xmlns list.
	*/
	
	void create_wsld_selected_definition(ActionEvent e)
	{	
		// The chooser opens in the last directory remembered in Settings, and on approval that
		// directory is updated for the next chooser.
		JFileChooser fd = new JFileChooser(Settings.currentDirectory);	
		
		// If the chooser is cancelled, nothing changes.
		if(fd.showOpenDialog(parent)==JFileChooser.APPROVE_OPTION)
		{			
			the_root.setWsdlDocument(fd.getSelectedFile().getAbsolutePath());
			Settings.currentDirectory=fd.getCurrentDirectory();			
			// A chosen file always gets the fixed prefix default, and the title is rebuilt in the
			// same reference:location form.
			the_root.setWsdlNsReference("default");
			
			setTitle("Process - default:"+the_root.getWsdlDocument());
			// The row is added already flagged as compiled, without loading the file and without
			// checking for a duplicate location or prefix.
			mimodel.addRow(new Object[]{"default",fd.getSelectedFile().getAbsolutePath(),new Boolean(true)});
		}
	}
	

/**
 * The table model for the xmlns rows. It is an inner class of the dialog, and it adds fixed column
 * metadata and duplicate checks to the base row storage.
 */
class CXmlnsTable extends MyTableModel
{		
	/**
	 * The titles and types arrays are indexed by column, so their lengths must match each other
	 * and the three-element rows.
	 */
	String[] titles={"namespace prefix","namespace URI reference","compiled?"};
	/**
	 * Because JTable picks its renderer from getColumnClass, the Boolean type makes the compiled
	 * column display as a checkbox.
	 */
	Class[] types={String.class,String.class,Boolean.class};
	
	/**
	 * The initial rows come straight from the array passed in, which is the process data's xmlns
	 * array in this dialog.
	 */
	public CXmlnsTable(Object[][] reference)
	{
		super(reference);
	}
	
	public int getColumnCount()
	{
		return titles.length;
	}
	
	public String getColumnName(int c)
	{
		return titles[c];
	}
	
	public Class getColumnClass(int c)
	{
		return types[c];
	}
	
	/**
	* Check if there is already this file/URL in the list.
	*/
	
	public boolean isLocationAlready(String the_location)
	{
		// A linear scan over column 1. Each cell is cast to String, so every row's location must
		// be a String.
		for(int i=0;i<getRowCount();i++)
		{
			String location1=(String)getValueAt(i,1);
			// compareTo returns 0 only for equal strings, so the match is exact and
			// case-sensitive.
			if(location1.compareTo(the_location)==0)
					return true;
		}
		return false;
	}
	
	/**
	* Check if the reference is already used on the xmlns list.
	*/
	
	public boolean isReferenceAlready(String the_reference)
	{
		// The same exact-match scan as isLocationAlready, but over the prefix column. An empty
		// string matches only an existing empty prefix.
		for(int i=0;i<getRowCount();i++)
		{
			String reference1=(String)getValueAt(i,0);
			if(reference1.compareTo(the_reference)==0)
					return true;
		}
		return false;
	}	
}

}
