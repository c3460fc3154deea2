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
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.wsdl.CFaultWsdl;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CWSDLData;

/**
 * Use this dialog for user who want to insert a new operation for a
 * WSDL port-type
 */

public class NewOperation extends JDialog implements ActionListener {
    private Frame myfather;

	/**
	 * Reference to the Container
	 */
	private JPanel contentpane;

	private JButton okay = new JButton("OK");

	private JButton cancel = new JButton("Cancel");

	private JLabel st_inputmessage = new JLabel("The input message: ");

	private JLabel st_outputmessage = new JLabel("The output message: ");

	private JTextField inputmessage = new JTextField(CDefineGraphics.NOTDEFINED);

	private JTextField outputmessage = new JTextField(CDefineGraphics.NOTDEFINED);

	private JButton add_fault = new JButton("Add this fault");

	private JButton remove_fault = new JButton("Remove selected");

	private JLabel st_fault_name = new JLabel("Insert a name:");

	private JTextField fault_name = new JTextField("");

	private JLabel st_message_name = new JLabel("Insert a message:");

	private JTextField message_name = new JTextField("");

	CFaultTableModel mimodel;

	private JTable fault_table;

	private AbsoluteLayout posLayout = new AbsoluteLayout();

	private ObjectList the_partners;

	private CWSDLData the_wsdl_data;

	private Frame the_parent;

	private CMainObject the_root;

	/**
	 * The operation edited by this dialog
	 */
	private COperation the_operation;

	/**
	 * Constructor
	 *
	 * @param parent              the owner frame
	 * @param the_root_param      the root object holding the WSDL data
	 * @param the_operation_param the operation to edit
	 */


	public NewOperation(Frame parent, CMainObject the_root_param, COperation the_operation_param) {
		super(parent, true);
		setName("NewOperation");
		the_root = the_root_param;
		myfather = parent;
		the_operation = the_operation_param;
		// Lets processWindowEvent receive window events even when no WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Standard initialization of classes
	 *
	 * @throws Exception if the initialization fails
	 */
	private void jbInit() throws Exception {
		contentpane = (JPanel) getContentPane();
		AbsoluteLayout posLayout = new AbsoluteLayout();
		contentpane.setLayout(posLayout);
		// Fixed 650 x 320 size; the absolute positions below depend on it.
		this.setSize(new Dimension(650, 320));
		this.setResizable(false);
		this.setTitle("Defining the operation");

		AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
		pCons.x = 30;
		pCons.y = 10;
		pCons.width = 140;
		pCons.height = 20;
		posLayout.setConstraints(st_inputmessage, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 170;
		pCons.y = 10;
		pCons.width = 300;
		pCons.height = 20;
		posLayout.setConstraints(inputmessage, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 30;
		pCons.y = 35;
		pCons.width = 140;
		pCons.height = 20;
		posLayout.setConstraints(st_outputmessage, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 170;
		pCons.y = 35;
		pCons.width = 300;
		pCons.height = 20;
		posLayout.setConstraints(outputmessage, pCons);

		// Build the fault table model from the faults of the operation
		CFaultWsdl[] l_faults = (CFaultWsdl[]) the_operation.getSons();
		// getSons must return an array created as CFaultWsdl[], otherwise the cast throws
		// ClassCastException; an empty array leads to an empty table.
		if (l_faults.length > 0) {
			String p2[][] = new String[l_faults.length][2];
			for (int i = 0; i < l_faults.length; i++) {
				p2[i][0] = l_faults[i].getName();
				// A fault without a message is shown with "NO MESSAGE" in the second column.
				if (l_faults[i].getMessage() != null)
					p2[i][1] = l_faults[i].getMessage().getName();
				else
					p2[i][1] = "NO MESSAGE";
			}
			mimodel = new CFaultTableModel(p2);
		} else {
			// Zero rows; the column count still comes from titles, not from this array.
			mimodel = new CFaultTableModel(new String[0][2]);
		}

		fault_table = new JTable(mimodel);
		JScrollPane jsp = new JScrollPane(fault_table);
		jsp.setName("NewOperation_faultTableScrollPane");
		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 10;
		pCons.y = 55;
		pCons.width = 600;
		pCons.height = 120;
		posLayout.setConstraints(jsp, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 10;
		pCons.y = 190;
		pCons.width = 180;
		pCons.height = 25;
		posLayout.setConstraints(st_fault_name, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 10;
		pCons.y = 220;
		pCons.width = 180;
		pCons.height = 25;
		posLayout.setConstraints(fault_name, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 200;
		pCons.y = 190;
		pCons.width = 180;
		pCons.height = 25;
		posLayout.setConstraints(st_message_name, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 200;
		pCons.y = 220;
		pCons.width = 180;
		pCons.height = 25;
		posLayout.setConstraints(message_name, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 400;
		pCons.y = 190;
		pCons.width = 180;
		pCons.height = 25;
		posLayout.setConstraints(remove_fault, pCons);
		// The fault buttons act at once, not on OK, so Cancel does not undo them.
		remove_fault.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remove_faultmessage(e);
			}
		});

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 400;
		pCons.y = 220;
		pCons.width = 180;
		pCons.height = 25;
		posLayout.setConstraints(add_fault, pCons);
		add_fault.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				add_faultmessage(e);
			}
		});

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 130;
		pCons.y = 250;
		pCons.width = 160;
		pCons.height = 25;
		posLayout.setConstraints(okay, pCons);

		pCons = new AbsoluteLayoutConstraints();
		pCons.x = 300;
		pCons.y = 250;
		pCons.width = 160;
		pCons.height = 25;
		posLayout.setConstraints(cancel, pCons);

		okay.addActionListener(this);
		cancel.addActionListener(this);


		contentpane.add(okay);
		contentpane.add(cancel);
		contentpane.add(st_inputmessage);
		contentpane.add(inputmessage);
		contentpane.add(st_outputmessage);
		contentpane.add(outputmessage);
		contentpane.add(add_fault);
		contentpane.add(remove_fault);
		contentpane.add(st_fault_name);
		contentpane.add(fault_name);
		contentpane.add(st_message_name);
		contentpane.add(message_name);
		contentpane.add(jsp);

		// Without a message the field keeps the NOTDEFINED text, which OK treats as "leave
		// unchanged".
		CMessage mess1 = the_operation.getInputMessage();
		if (mess1 != null)
			inputmessage.setText(mess1.getName());
		mess1 = the_operation.getOutputMessage();
		if (mess1 != null)
			outputmessage.setText(mess1.getName());

		okay.setName("NewOperation_okay");
		cancel.setName("NewOperation_cancel");
		inputmessage.setName("NewOperation_inputmessage");
		outputmessage.setName("NewOperation_outputmessage");
		add_fault.setName("NewOperation_add_fault");
		remove_fault.setName("NewOperation_remove_fault");
		fault_name.setName("NewOperation_fault_name");
		message_name.setName("NewOperation_message_name");
		fault_table.setName("NewOperation_fault_table");


	}

	/**
	 * When the user closes the dialog from the button , calls his cancel mechanism
	 *
	 * @param e the window event
	 */
	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING)
			cancel();

		super.processWindowEvent(e);
	}

	/**
	 * Closes the dialog
	 */
	void cancel() {
		dispose();
	}


	/**
	 * @param e Determine the button that the user has chosen
	 */
	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == okay) {

			// Only non-empty text that differs from NOTDEFINED and from the current message's name
			// replaces the message; otherwise the current input message is kept, and no second
			// message of that name goes into the WSDL data.
			if (inputmessage.getText().compareTo(CDefineGraphics.NOTDEFINED) != 0)
				if (inputmessage.getText().length() > 0 && (the_operation.getInputMessage() == null || the_operation.getInputMessage().getName().compareTo(inputmessage.getText()) != 0)) {
					CMessage input1 = new CMessage(true, inputmessage.getText());
					input1.setName(inputmessage.getText());
					input1.setNSPrefix(the_operation.getReferenceString());
					the_operation.setInputMessage(input1);
					the_root.getWSDLData().insertMessage(input1);
				}

			if (outputmessage.getText().compareTo(CDefineGraphics.NOTDEFINED) != 0)
				if (outputmessage.getText().length() > 0 && (the_operation.getOutputMessage() == null || the_operation.getOutputMessage().getName().compareTo(outputmessage.getText()) != 0)) {
					CMessage output1 = new CMessage(true, outputmessage.getText());
					output1.setName(outputmessage.getText());
					output1.setNSPrefix(the_operation.getReferenceString());
					the_operation.setOutputMessage(output1);
					the_root.getWSDLData().insertMessage(output1);
				}

			// Faults are not touched here; add_faultmessage and remove_faultmessage have already
			// applied them.
			cancel();
		} else if (e.getSource() == cancel)
			cancel();
	}

	/***
	 * You use this function to display the dialog, modal and centered
	 * on the screen.
	 */
	public void display() {
		setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize(); //Statically obtained screen size
		// Centred using the dialog's own size: on a 1280 x 1024 screen a 650 x 320 dialog is
		// placed at (315, 352).
		setLocation(((int) dim.getWidth() / 2) - (getWidth() / 2), ((int) dim.getHeight() / 2) - (getHeight() / 2));
		// Modal, so this call blocks until the dialog is disposed.
		setVisible(true);
	}

	/**
	 * Adds a fault with its message to the operation and to the table.
	 *
	 * @param e the action event
	 */
    void add_faultmessage(ActionEvent e) {
		// Both a fault name and a message name are required, otherwise the click is ignored. The
		// fields are not cleared, so a second click adds another fault with the same names.
		if (fault_name.getText().length() > 0 && message_name.getText().length() > 0) {
			CFaultWsdl new_fault = new CFaultWsdl();
			new_fault.setName(fault_name.getText());
			new_fault.setNSPrefix(the_operation.getReferenceString());
			CMessage the_message = new CMessage(true, message_name.getText());
			the_message.setNSPrefix(the_operation.getReferenceString());
			// The message becomes a child of the fault and the fault a child of the operation; the
			// message is also registered in the WSDL data.
			new_fault.insertSon(the_message);
			the_operation.insertSon(new_fault);
			the_root.getWSDLData().insertMessage(the_message);
			mimodel.addRow(new String[]{new_fault.getName(), the_message.getName()});
		}
	}

	/**
	 * Removes the selected fault from the operation and from the table.
	 *
	 * @param e the action event
	 */
    void remove_faultmessage(ActionEvent e) {

		// getSelectedRow returns -1 when no row is selected. The rows are the operation's faults
		// in order, so the fault at that index leaves the operation too. Its message stays in the
		// WSDL data, as the messages of a removed operation do.
		if (fault_table.getSelectedRow() >= 0) {
			the_operation.setSons(the_root.getWSDLData().removeSonFromList(the_operation.getSons(), the_operation.getSons()[fault_table.getSelectedRow()], 5));
			mimodel.removeRow(fault_table.getSelectedRow());
		}

	}

	/**
	 * Table model listing the faults of the operation
	 */
    class CFaultTableModel extends MyTableModel {

        /**
         * titles and types are parallel by column index, and titles alone sets the column count.
         */
        String[] titles = {"Fault name", "message name"};

        Class[] types = new Class[]{String.class, String.class};

		/**
		 * Constructor
		 *
		 * @param data the initial cells
		 */

		public CFaultTableModel(Object[][] data) {
			super(data);
		}


        public int getColumnCount() {
			return titles.length;
		}

        public String getColumnName(int c) {
			return titles[c];
		}

        public Class getColumnClass(int c) {
			return types[c];
		}

	}

}
