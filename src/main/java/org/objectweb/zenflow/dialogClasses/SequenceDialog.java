/*
 * Modal dialog that places a variable label and text field, a box-type combo and an OK/Cancel
 * panel at fixed pixel positions with AbsoluteLayout. The constructor enables window events and
 * calls jbInit to build the layout. The OK button, the Cancel button and the window close button
 * all end in cancel(), which disposes the dialog.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

/**
 * Dialog showing the attributes of a sequence.
 */

public class SequenceDialog extends JDialog implements ActionListener
{
	private JPanel contentpane; 
	private JPanel panel1 = new JPanel(false);
	private JButton okay  = new JButton("OK");
	private JButton cancel  = new JButton("Cancel");
	private JLabel st_variable = new JLabel("Insert variable: ");
	private JLabel st_typebox = new JLabel("Box type selected: ");
		
	/**
	 * The order of this array sets the combo indices: 0 Flow Box, 1 Sequence Box, 2 Exploded Box.
	 */
	String data_type_sincronize [] ={"Flow Box","Sequence Box","Exploded Box"};	
	private JTextField variable = new JTextField();
	private JComboBox listatipos;	
	private AbsoluteLayout posLayout = new AbsoluteLayout();

	private CObjectComplex mipadre;
	/**
	 * myindex and mystring seed the combo and the text field in jbInit. At their defaults, the
	 * combo opens on Flow Box and the field is empty.
	 */
	int 					myindex;
    String					mystring;
    
	/**::::::::::::Constructor of Sequence Dialog:::::::
		parent --> Frame, parent object 
	*/
	public SequenceDialog(Frame parent,CObjectComplex complex) 
	{
		super(parent, true);
		setName("SequenceDialog");
		mipadre = complex;
		// Enables window events so that processWindowEvent receives WINDOW_CLOSING even though no
		// window listener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try 
		{
		  jbInit();
		}
		catch(Exception e) 
   {
			e.printStackTrace();
		}

	}

private void jbInit() throws Exception 
{
		
	contentpane = (JPanel) getContentPane();
	// The constraints below are registered on this local layout, which is the one installed on the
	// content pane.
	AbsoluteLayout posLayout = new AbsoluteLayout();
	contentpane.setLayout(posLayout);
	// The dialog has a fixed 800x400 size and cannot be resized, so the absolute coordinates below
	// stay valid.
	setSize(new Dimension(800,400));
	setResizable(false);
	setTitle("Sequence attributes");
	okay.addActionListener(this);
	cancel.addActionListener(this);


/**::::::::The variable component is intialized::::::*/		
	AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
	// Each row is a 140-pixel label at x 10 followed by an input at x 150 (10 + 140). The rows sit
	// at y 10 and y 50.
	pCons.x = 10; pCons.y =10; pCons.width = 140; pCons.height = 24;	
	posLayout.setConstraints(st_variable,pCons);	
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 150; pCons.y = 10;pCons.width = 140; pCons.height = 30;	
	variable.setBorder(BorderFactory.createLineBorder(Color.black));		
	posLayout.setConstraints(variable,pCons);
	variable.setText(mystring);

/**::::::::The Combo component is intialized::::::*/		
	pCons = new AbsoluteLayoutConstraints();
   pCons.x = 10; pCons.y = 50; pCons.width = 140; pCons.height = 24;
	posLayout.setConstraints(st_typebox,pCons);
	listatipos = new JComboBox(data_type_sincronize);		
	pCons = new AbsoluteLayoutConstraints();
	pCons.x = 150; pCons.y = 50;pCons.width = 140;pCons.height = 24;
	posLayout.setConstraints(listatipos,pCons);
	listatipos.setSelectedIndex(myindex);
				
/*:::::::Pannel component:::::::::::::*/
	pCons = new AbsoluteLayoutConstraints(); 
	// The button panel is a 400-pixel-wide strip at y 200, below both input rows.
	pCons.x = 0;pCons.y = 200;pCons.width = 400;pCons.height = 50;
	posLayout.setConstraints(panel1,pCons);
	panel1.add(okay);
	panel1.add(cancel);	
	
	contentpane.add(variable);
	contentpane.add(st_typebox);
	contentpane.add(st_variable);
	contentpane.add(listatipos);
	contentpane.add(panel1);
	
	panel1.setName("SequenceDialog_panel1");
	okay.setName("SequenceDialog_okay");
	cancel.setName("SequenceDialog_cancel");
	variable.setName("SequenceDialog_variable");
	listatipos.setName("SequenceDialog_listatipos");
 
}
/*
Overridding so we can exit when windows is closed
*/
protected void processWindowEvent(WindowEvent e)
{
	// The window close button is handled like Cancel.
	if(e.getID() == WindowEvent.WINDOW_CLOSING)
		cancel(); 
	super.processWindowEvent(e);
}
/*:::::The dialogbox is finished::::::*/
void cancel()
{
  dispose();
 }


/*
The OK and Cancel buttons both close the dialog
*/
public void actionPerformed(ActionEvent e)
{
 // Both buttons end in cancel(), so either one just disposes the dialog.
 if(e.getSource() == okay)
 cancel();
 else if(e.getSource() == cancel)
 cancel();
}
 
}//class
