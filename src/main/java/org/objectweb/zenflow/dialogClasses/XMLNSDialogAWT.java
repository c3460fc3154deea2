/*
 * Edits, in a modal Swing dialog, the namespace declarations held in the process root's BPEL data.
 * The constructor takes the BPEL and WSDL data from the root object, and jbInit places every
 * control at fixed pixel positions. The table model starts as a copy of the current xmlns rows,
 * and all edits stay in that model until OK. Add parses a typed xmlns:prefix="uri" string into a
 * prefix and a URI before it appends a row. OK writes each table row back as an ObjectList, while
 * Cancel or closing the window only disposes. Other handlers make a selected row, or a chosen
 * file, the process's WSDL document.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.uddi.FrameRegBrowser;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CXMLNSDefinitions;

public class XMLNSDialogAWT extends JDialog implements ActionListener
{
  private JPanel contentpane;
  private JButton okay = new JButton("OK");
  private JButton cancel = new JButton("Cancel");
 
  private JLabel st_xmlns = new JLabel("Xmlns row to insert: ");
  private JTextField xmlns = new JTextField("");
  private CXmlnsTable mimodel;
  private JTable xmlns_table;

  private JButton add_xmlns = new JButton("<--- Add this");
  private JButton remove_xmlns = new JButton("Remove selected");
  private BPELGlobalData mynode;
	private CWSDLData wsdl_data;
	private CXMLNSDefinitions wsdl_definitions;
	private Frame parent;
	private CMainObject the_root;

	public XMLNSDialogAWT (Frame the_parent,CMainObject the_root_obj)
	{
   		super(the_parent, true);
   		setName("ProcessDialog");
			the_root = the_root_obj;
			mynode = the_root.getBPELData();
			parent = the_parent;
		wsdl_data = the_root.getWSDLData();
		wsdl_definitions = the_root.getWSDLData().getCDefinitions();
		// Turning on window events lets processWindowEvent receive WINDOW_CLOSING without a
		// registered listener, so closing the window goes through cancel().
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		
		// A failure in jbInit is only printed, so the dialog can still open with only part of its
		// controls.
		try
		{
			jbInit();
		}
		catch (Exception e){e.printStackTrace();}
	}
//Component initialization
	private void jbInit() throws Exception
	{
		contentpane = (JPanel) getContentPane();
		AbsoluteLayout posLayout = new AbsoluteLayout();
		contentpane.setLayout(posLayout);

		setSize(new Dimension(650,500));
		setResizable(false);
		setTitle("Process - "+the_root.getWsdlNsReference()+":"+the_root.getWsdlDocument());


		AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
		pCons.x=10;
		pCons.y=300;
		pCons.width=180+0;
		pCons.height=24;

		posLayout.setConstraints(st_xmlns, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x=10;
		pCons.y=330;
		pCons.width=390+0;
		pCons.height=24;

		posLayout.setConstraints(xmlns, pCons);

		// The model is built from the BPEL data's current xmlns array, so rows added or removed
		// here do not reach mynode until OK is pressed.
		mimodel = new CXmlnsTable ( mynode.getXmlns() );


		xmlns_table = new JTable( mimodel );
		JScrollPane jsp = new JScrollPane(xmlns_table);
		jsp.setName("ProcessDialog_xmlnsTableScrollPane");
		pCons = new AbsoluteLayoutConstraints();
		pCons.x=10;
		pCons.y=170;
		pCons.width=580+0;
		pCons.height=120;

		posLayout.setConstraints(jsp, pCons);


		pCons = new AbsoluteLayoutConstraints();
		pCons.x=410;
		pCons.y=300;
		pCons.width=180;
		pCons.height=25;
		posLayout.setConstraints(remove_xmlns, pCons);
		remove_xmlns.addActionListener(new java.awt.event.ActionListener()
									{
										public void actionPerformed(ActionEvent e){remove_xmlns_definition(e);	}
									});


		pCons = new AbsoluteLayoutConstraints();
		pCons.x=410;
		pCons.y=330;
		pCons.width=180;
		pCons.height=25;
		posLayout.setConstraints(add_xmlns, pCons);
		add_xmlns.addActionListener(new java.awt.event.ActionListener()
									{
										public void actionPerformed(ActionEvent e){add_xmlns_definition(e);	}
									});


		pCons = new AbsoluteLayoutConstraints();
		pCons.x=130;
		pCons.y=430;
		pCons.width=160;
		pCons.height=25;
		posLayout.setConstraints(okay, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x=300;
		pCons.y=430;
		pCons.width=160;
		pCons.height=25;
		posLayout.setConstraints(cancel, pCons);

		okay.addActionListener(this);
		cancel.addActionListener(this);


		contentpane.add(st_xmlns);
		contentpane.add(xmlns);
		contentpane.add(okay);
		contentpane.add(cancel);
		contentpane.add(add_xmlns);
		contentpane.add(remove_xmlns);

		contentpane.add(jsp);

		xmlns.setText("");

		okay.setName("ProcessDialog_okay");
		cancel.setName("ProcessDialog_cancel");
		xmlns.setName("ProcessDialog_xmlns");
		xmlns_table.setName("ProcessDialog_xmlns_table");
		add_xmlns.setName("ProcessDialog_add_xmlns");
		remove_xmlns.setName("ProcessDialog_remove_xmlns");
	}

	/**
	 * The dialog is centred from the screen size. On a 1920x1080 screen the 650x500 dialog lands
	 * at (635, 290). Because the dialog is modal, setVisible blocks until dispose() is called.
	 */
	public void display(){setModal(true);
		// Center the window on the screen
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((int)dim.getWidth( )/2-getWidth( )/2, (int)dim.getHeight( )/2-getHeight( )/2);
		setVisible(true);
	}

//Overridden so the dialog is closed when the window is closed
	protected void processWindowEvent(WindowEvent e)
	{
		// Closing the window counts as Cancel, so nothing is written back to the BPEL data.
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
		{cancel();}

		super.processWindowEvent(e);
	}

//Close the dialog
	void cancel(){dispose(); }

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == okay)
		{
			// An empty table still replaces the stored declarations, with an empty ObjectList.
			if (xmlns_table.getRowCount() > 0)
			{
				// Each row becomes a three-element array in column order: prefix, URI and the
				// compiled flag.
				ObjectList rows = new ObjectList();
				for ( int i=0 ; i<xmlns_table.getRowCount() ; i++ )
					rows.insertRow(new Object[] {xmlns_table.getValueAt(i,0) ,
																	   xmlns_table.getValueAt(i,1),
																	   xmlns_table.getValueAt(i,2) });

				mynode.setXmlns( rows );
			}
			else mynode.setXmlns( new ObjectList() );

			cancel();
		}
		else if (e.getSource() == cancel)
		{cancel();}
	}

	/**
	 * Returns the index just after the opening quote, or -1 if the string is invalid. For
	 * xmlns:tns="a.wsdl", the quote is at 10, the '=' at 9 and the closing quote at 17, the last
	 * character, so the result is 11.
	 */
	int isValidXmlnsDefinition( String the_string ) {
int first, last;
	 if (the_string.startsWith("xmlns:")==false) return -1;
	 	int i = 6;
	 	while ( i < the_string.length() )
		{
			if ( the_string.charAt(i)=='\"' ) break;
			i++;
		}
		// The text is rejected when no quote follows, or when the quote comes right after "xmlns:"
		// with no '=' before it.
		if ((i==the_string.length())||(i==6)) return -1;
		// The quote must come straight after '=', so spaces around '=' are rejected.
		if (the_string.charAt(i-1)!='=') return -1;
		i++; first = i;
	 	while ( i < the_string.length() )
		{
			if ( the_string.charAt(i)=='\"' ) break;
			i++;
		}
		// the closing quote must be the last character
		if ((i==the_string.length())||(i+1<the_string.length())) return -1;
		last = i;
		String reference = the_string.substring(first,last);
		return first;
	}


	void add_xmlns_definition(ActionEvent e) {
	int pos1;
		
	 	// Any valid result is at least 8, so a test for > 0 is enough to separate it from -1.
	 	if ((pos1=isValidXmlnsDefinition(xmlns.getText())) > 0) {
	 		// The URI is the text between the quotes: from pos1 up to, but not including, the
	 		// final character, which is the closing quote.
	 		String location = xmlns.getText().substring(pos1,xmlns.getText().length()-1);
	 		// A URI that is already in the table is refused with a message, and no row is added.
	 		if (mimodel.isLocationAlready(location)==true) {
				JOptionPane.showMessageDialog(null," File//URL already defined in this BPEL4WS process.","",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			
			// Find the prefix after "xmlns:" and check whether it is already used :
			
		int i = pos1-2;
		// pos1-2 is the index of the '='. The scan goes back to the nearest colon before it. For
		// xmlns:tns="a.wsdl" it stops at 5, and the prefix is the substring from 6 to 9, "tns".
		while ( i > 0 )
		{
			if ( xmlns.getText().charAt(i)==':' ) break;
			i--;
		}

	 		String reference;
		if ( i > 0 ) {
				reference=xmlns.getText().substring(i+1,pos1-2);
	 		// A prefix already used by another row is refused, so each prefix appears only once
	 		// among rows added here.
	 		if (mimodel.isReferenceAlready(reference)==true) {
						JOptionPane.showMessageDialog(null," Namespace alias being used in this BPEL4WS process. Change it, please.","",JOptionPane.INFORMATION_MESSAGE);
				return;
			}
		}								
			else reference="";
			
	 		// Rows added by hand start with the compiled flag set to false.
	 		mimodel.addRow(new Object[] {reference,location,new Boolean(false)});
	 			} 
	}
	
	
	void remove_xmlns_definition(ActionEvent e)	{
		// Only the lead selected row is removed. Nothing happens when no row is selected.
		if (xmlns_table.getSelectedRow() >= 0 ) mimodel.removeRow(xmlns_table.getSelectedRow());
	}

	void launchUDDI_actionPerformed(ActionEvent e)	{

		FrameRegBrowser frb = new FrameRegBrowser(parent);

	}



	/**
	 * Makes the selected row the process's WSDL source, using column 1 as the document and column
	 * 0 as the namespace reference. It then looks up the URI's index in the WSDL definitions,
	 * hands that index to setDefinedWdlElements, and calls isNewWsdlElement on each partner link
	 * type from getMyOwnServices.
	 */
	void set_wsld_selected_definition(ActionEvent e)	{
	int pos1;

		String the_location, the_reference;
		if (( pos1=xmlns_table.getSelectedRow() ) >= 0) {
				Boolean isDefined = (Boolean) xmlns_table.getValueAt(pos1,2);
				the_location = (String) xmlns_table.getValueAt(pos1,1);
				the_reference = (String) xmlns_table.getValueAt(pos1,0);

				/* Use the selected WSDL file for the process and update every partner link type */

				the_root.setWsdlDocument(the_location);
				the_root.setWsdlNsReference(the_reference);
				setTitle("Process - "+the_reference+":"+the_location);

				// Find if there is such xmlns !

				int aux1 = wsdl_definitions.findXmlnsURI(the_location);
				wsdl_data.setDefinedWdlElements(aux1);
				CPartnerLinkType [] l_serv = (CPartnerLinkType[]) wsdl_data.getMyOwnServices();
				for (int i=0; i<l_serv.length ; i++) {
				   					l_serv[i].isNewWsdlElement();
				}
				}

	} // set_wsld_selected_definition(e)

	/**
	 * The file chooser opens in the directory shared through Settings.currentDirectory. That
	 * directory is updated only when a file is approved. The chosen absolute path becomes the WSDL
	 * document under the prefix "default", and a row with the compiled flag set to true is added.
	 */
	void create_wsld_selected_definition(ActionEvent e)	{
				JFileChooser fd = new JFileChooser(Settings.currentDirectory);
				if ( fd.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION ) {

				the_root.setWsdlDocument( fd.getSelectedFile().getAbsolutePath() );
				Settings.currentDirectory = fd.getCurrentDirectory();
				the_root.setWsdlNsReference("default");
				setTitle("Process - default:"+the_root.getWsdlDocument());
				mimodel.addRow(new Object[] {"default",fd.getSelectedFile().getAbsolutePath(),new Boolean(true)});
				}

	}


/**
 * A table model with three fixed columns, set by titles and types. Declaring column 2 as Boolean
 * lets JTable draw the compiled flag as a check box.
 */
class CXmlnsTable extends MyTableModel {
   String[] titles = {"namespace prefix", "namespace URI reference", "compiled?"}; // Column names.
   Class[] types = {String.class, String.class, Boolean.class}; // Column classes.
	public CXmlnsTable (Object[][] data) {
		 super(data);
		}
 	public int getColumnCount() {
      return titles.length; }
   public String getColumnName(int c) {
      return titles[c]; }
   public Class getColumnClass(int c) {
      return types[c]; }

   /**
    * A linear scan that compares column 1 of each row by exact, case-sensitive string equality.
    */
   public boolean isLocationAlready(String the_location) {
	   	String location1;
   		for ( int i=0 ; i<this.getRowCount() ; i++ )
					{
					location1 = (String) getValueAt(i,1);
					if (location1.compareTo(the_location)==0) return true;		 
					}
			return false;		
		}

  /**
   * The same scan as isLocationAlready, run on the prefix column, column 0.
   */
  public boolean isReferenceAlready(String the_reference) {
	   	String reference1;
   		for ( int i=0 ; i<this.getRowCount() ; i++ )
					{
					reference1 = (String) getValueAt(i,0);
					if (reference1.compareTo(the_reference)==0) return true;		 
					}
			return false;		
		}

		
} // class CXmlnsTable


} // XMLNS
