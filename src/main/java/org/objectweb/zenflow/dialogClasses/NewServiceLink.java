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

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CPartnerLinkType;
import org.objectweb.zenflow.wsdl.CPortType;
import org.objectweb.zenflow.wsdl.CRole;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CWSDLObject;

/**
 * Use this dialog to define the WSDL elements of the process: its service link types, their
 * roles, the port types of the roles and their operations, whose messages are defined with
 * NewOperation. It is the Swing twin of CNewServiceLinkSWT. Like it, the elements are added to
 * and removed from the process WSDL data at once; OK ("Save WSDL") then gives the new elements
 * the namespace typed and renames the old namespace in the partner links and variables.
 */

public class NewServiceLink extends JDialog implements ActionListener {

	private JPanel contentpane;

	private JButton okay = new JButton("Save WSDL");
	private JButton cancel = new JButton("Cancel");

	private JLabel st_wsdl = new JLabel("Selected WSDL reference:");
	private JLabel st_services = new JLabel("Service link types defined:");
	private JLabel st_roles = new JLabel("Roles for the service link type:");
	private JLabel st_ports = new JLabel("Port types for the role:");
	private JLabel st_operations = new JLabel("Operations for the port type:");
	private JLabel st_namespace = new JLabel("Insert a namespace:");

	private JComboBox wsdlCombo = new JComboBox();
	private DefaultListModel servicesModel = new DefaultListModel();
	private DefaultListModel rolesModel = new DefaultListModel();
	private DefaultListModel portsModel = new DefaultListModel();
	private DefaultListModel operationsModel = new DefaultListModel();
	private JList servicesList = new JList(servicesModel);
	private JList rolesList = new JList(rolesModel);
	private JList portsList = new JList(portsModel);
	private JList operationsList = new JList(operationsModel);
	private JTextField nameSpace = new JTextField("Default");

	private JButton addServiceButton = new JButton("Add one!");
	private JButton removeServiceButton = new JButton("Remove Selected");
	private JButton addRoleButton = new JButton("Add one!");
	private JButton removeRoleButton = new JButton("Remove Selected");
	private JButton addPortButton = new JButton("Add one!");
	private JButton removePortButton = new JButton("Remove Selected");
	private JButton addOperationButton = new JButton("Add one!");
	private JButton removeOperationButton = new JButton("Remove Selected");
	private JButton defineMessagesButton = new JButton("Define messages");

	private Frame the_parent;
	private CMainObject the_root;

	/**
	 * Set by every add or remove and by a message definition; OK saves only when it is set.
	 */
	private boolean modified = false;

	/**
	 * Set while the lists are rebuilt by the dialog itself, so the selection events that this
	 * fires do not start the update cascade again.
	 */
	private boolean updating = false;

	private CRole[] currentRoleList;
	private CPortType[] currentPortTypeList;

	/**
	 * Prefix given to every WSDL object the dialog builds, both new ones and the temporary ones
	 * used to look up existing entries by name.
	 */
	private String the_namespace_text = "Default";

	private String last_NameSpace = CDefineGraphics.NOTDEFINED;

	/**
	 * Constructor
	 *
	 * @param parent the owner frame
	 * @param root   the process whose WSDL elements are defined
	 */
	public NewServiceLink(Frame parent, CMainObject root) {
		super(parent, true);
		setName("NewServiceLink");
		the_parent = parent;
		the_root = root;
		last_NameSpace = root.getWsdlNsReference();
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void place(AbsoluteLayout posLayout, Component c, int x, int y, int width, int height) {
		AbsoluteLayoutConstraints pCons = new AbsoluteLayoutConstraints();
		pCons.x = x;
		pCons.y = y;
		pCons.width = width;
		pCons.height = height;
		posLayout.setConstraints(c, pCons);
		contentpane.add(c);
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
		// Fixed 600 x 500 size; the absolute positions below depend on it.
		this.setSize(new Dimension(600, 500));
		this.setResizable(false);
		this.setTitle("Defining the WSDL elements of the process");

		JList[] lists = {servicesList, rolesList, portsList, operationsList};
		JScrollPane[] panes = new JScrollPane[4];
		for (int i = 0; i < lists.length; i++) {
			lists[i].setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lists[i].addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!updating && !e.getValueIsAdjusting())
						list_changed(e.getSource());
				}
			});
			panes[i] = new JScrollPane(lists[i]);
		}
		wsdlCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (!updating && e.getStateChange() == ItemEvent.SELECTED)
					list_changed(wsdlCombo);
			}
		});

		place(posLayout, st_wsdl, 10, 10, 180, 24);
		place(posLayout, wsdlCombo, 190, 10, 390, 24);
		place(posLayout, st_services, 10, 45, 280, 20);
		place(posLayout, st_roles, 300, 45, 280, 20);
		place(posLayout, panes[0], 10, 70, 280, 110);
		place(posLayout, panes[1], 300, 70, 280, 110);
		place(posLayout, addServiceButton, 10, 185, 135, 25);
		place(posLayout, removeServiceButton, 155, 185, 135, 25);
		place(posLayout, addRoleButton, 300, 185, 135, 25);
		place(posLayout, removeRoleButton, 445, 185, 135, 25);
		place(posLayout, st_ports, 10, 220, 280, 20);
		place(posLayout, st_operations, 300, 220, 280, 20);
		place(posLayout, panes[2], 10, 245, 280, 110);
		place(posLayout, panes[3], 300, 245, 280, 110);
		place(posLayout, addPortButton, 10, 360, 135, 25);
		place(posLayout, removePortButton, 155, 360, 135, 25);
		place(posLayout, addOperationButton, 300, 360, 135, 25);
		place(posLayout, removeOperationButton, 445, 360, 135, 25);
		place(posLayout, st_namespace, 10, 400, 140, 24);
		place(posLayout, nameSpace, 150, 400, 140, 24);
		place(posLayout, defineMessagesButton, 445, 400, 135, 25);
		place(posLayout, okay, 130, 435, 160, 25);
		place(posLayout, cancel, 300, 435, 160, 25);

		JButton[] buttons = {addServiceButton, removeServiceButton, addRoleButton, removeRoleButton,
				addPortButton, removePortButton, addOperationButton, removeOperationButton,
				defineMessagesButton, okay, cancel};
		for (int i = 0; i < buttons.length; i++)
			buttons[i].addActionListener(this);

		// Only adding a service can start enabled; the update cascade enables the other buttons
		// once the level above has a selection.
		removeServiceButton.setEnabled(false);
		addRoleButton.setEnabled(false);
		removeRoleButton.setEnabled(false);
		addPortButton.setEnabled(false);
		removePortButton.setEnabled(false);
		addOperationButton.setEnabled(false);
		removeOperationButton.setEnabled(false);
		defineMessagesButton.setEnabled(false);

		okay.setName("NewServiceLink_okay");
		cancel.setName("NewServiceLink_cancel");
		wsdlCombo.setName("NewServiceLink_wsdlCombo");
		servicesList.setName("NewServiceLink_servicesList");
		rolesList.setName("NewServiceLink_rolesList");
		portsList.setName("NewServiceLink_portsList");
		operationsList.setName("NewServiceLink_operationsList");
		nameSpace.setName("NewServiceLink_nameSpace");
		addServiceButton.setName("NewServiceLink_addServiceButton");
		removeServiceButton.setName("NewServiceLink_removeServiceButton");
		addRoleButton.setName("NewServiceLink_addRoleButton");
		removeRoleButton.setName("NewServiceLink_removeRoleButton");
		addPortButton.setName("NewServiceLink_addPortButton");
		removePortButton.setName("NewServiceLink_removePortButton");
		addOperationButton.setName("NewServiceLink_addOperationButton");
		removeOperationButton.setName("NewServiceLink_removeOperationButton");
		defineMessagesButton.setName("NewServiceLink_defineMessagesButton");
		panes[0].setName("NewServiceLink_servicesScrollPane");
		panes[1].setName("NewServiceLink_rolesScrollPane");
		panes[2].setName("NewServiceLink_portsScrollPane");
		panes[3].setName("NewServiceLink_operationsScrollPane");

		updating = true;
		initData();
		updating = false;
	}

	private void initData() {
		Object[][] aux_table = this.the_root.getBPELData().getXmlns();
		// The first reference equal to the process's own WSDL, ignoring case, is preselected.
		String selected = this.getWSDLString(this.the_root.getWsdlNsReference(), this.the_root.getWsdlDocument());
		int index = -1;
		for (int i = 0; i < aux_table.length; i++) {
			String option = this.getWSDLString((String) aux_table[i][0], (String) aux_table[i][1]);
			wsdlCombo.addItem(option);
			if (index < 0 && option.equalsIgnoreCase(selected))
				index = i;
		}
		if (index >= 0) {
			wsdlCombo.setSelectedIndex(index);
		} else {
			wsdlCombo.setSelectedIndex(-1);
			addServiceButton.setEnabled(false);
			nameSpace.setEnabled(false);
		}
		this.updateServicesList();
	}

	private String getWSDLString(String reference, String location) {
		// An empty or NOTDEFINED reference shows only the location. Reference "tns" with location
		// "a.wsdl" gives "tns:a.wsdl".
		if (reference.length() == 0 || reference.equalsIgnoreCase(CDefineGraphics.NOTDEFINED))
			return (location);
		return (reference + ":" + location);
	}

	/**
	 * A user selection in the combo or in a list rebuilds every list below it.
	 */
	private void list_changed(Object source) {
		updating = true;
		if (source == wsdlCombo)
			updateServicesList();
		else if (source == servicesList)
			updateRolesList();
		else if (source == rolesList)
			updatePortsList();
		else if (source == portsList)
			updateOperationsList();
		else if (source == operationsList)
			updateOperationRemove();
		updating = false;
	}

	private void updateServicesList() {
		servicesModel.removeAllElements();
		int index = wsdlCombo.getSelectedIndex();
		if (index >= 0) {
			// The combo items were built from these same xmlns rows in the same order.
			Object[][] aux_list = the_root.getBPELData().getXmlns();
			// Picking a WSDL writes its location and reference into the process right away.
			the_root.setWsdlDocument((String) aux_list[index][1]);
			the_root.setWsdlNsReference((String) aux_list[index][0]);
			the_root.getWSDLData().setDefinedWdlElements(the_root.getWSDLData().getCDefinitions().findXmlnsURI((String) aux_list[index][1]));
			CPartnerLinkType[] my_services = the_root.getWSDLData().getPartnerLinkTypes();
			for (int i = 0; i < my_services.length && my_services[i] != null; i++)
				servicesModel.addElement(my_services[i].getName());
			// The namespace shown is taken from the first service.
			if (servicesModel.getSize() > 0) {
				the_namespace_text = my_services[0].getReferenceString();
				nameSpace.setText(the_namespace_text);
			}
			nameSpace.setEnabled(true);
			addServiceButton.setEnabled(true);
		} else {
			the_namespace_text = "Default";
			nameSpace.setText(the_namespace_text);
			nameSpace.setEnabled(false);
			addServiceButton.setEnabled(false);
		}
		this.updateRolesList();
	}

	private void updateRolesList() {
		rolesModel.removeAllElements();
		int index = servicesList.getSelectedIndex();
		if (index >= 0) {
			CPartnerLinkType currentService = new CPartnerLinkType((String) servicesModel.get(index));
			currentService.setNSPrefix(the_namespace_text);
			CWSDLData wsdl1 = this.the_root.getWSDLData();
			CWSDLObject[] l_roles = wsdl1.getSonsFromFatherList(wsdl1.getPartnerLinkTypes(), currentService);
			// Kept for updatePortsList and addOperationPressed, which search the roles of this
			// service.
			this.currentRoleList = (CRole[]) l_roles;
			for (int i = 0; i < l_roles.length; i++) {
				if (l_roles[i] != null)
					rolesModel.addElement(l_roles[i].getName());
			}
			removeServiceButton.setEnabled(true);
			addRoleButton.setEnabled(true);
		} else {
			removeServiceButton.setEnabled(false);
			addRoleButton.setEnabled(false);
		}
		this.updatePortsList();
	}

	private void updatePortsList() {
		portsModel.removeAllElements();
		int index = rolesList.getSelectedIndex();
		if (index >= 0) {
			CWSDLData wsdl1 = this.the_root.getWSDLData();
			CRole currentRole = new CRole((String) rolesModel.get(index));
			currentRole.setNSPrefix(the_namespace_text);
			CPortType[] l_porttypes = (CPortType[]) wsdl1.getSonsFromFatherList(this.currentRoleList, currentRole);
			currentPortTypeList = l_porttypes;
			for (int i = 0; i < l_porttypes.length; i++) {
				if (l_porttypes[i] != null)
					portsModel.addElement(l_porttypes[i].getName());
			}
			removeRoleButton.setEnabled(true);
			addPortButton.setEnabled(true);
		} else {
			removeRoleButton.setEnabled(false);
			addPortButton.setEnabled(false);
		}
		this.updateOperationsList();
	}

	private void updateOperationsList() {
		operationsModel.removeAllElements();
		int index = portsList.getSelectedIndex();
		if (index >= 0) {
			CWSDLData wsdl1 = this.the_root.getWSDLData();
			CPortType currentPortType = new CPortType((String) portsModel.get(index));
			currentPortType.setNSPrefix(the_namespace_text);
			COperation[] l_operations = (COperation[]) wsdl1.getSonsFromFatherList(this.currentPortTypeList, currentPortType);
			for (int i = 0; i < l_operations.length; i++) {
				if (l_operations[i] != null)
					operationsModel.addElement(l_operations[i].getName());
			}
			removePortButton.setEnabled(true);
			addOperationButton.setEnabled(true);
		} else {
			removePortButton.setEnabled(false);
			addOperationButton.setEnabled(false);
		}
		this.updateOperationRemove();
	}

	private void updateOperationRemove() {
		boolean selected = operationsList.getSelectedIndex() >= 0;
		this.removeOperationButton.setEnabled(selected);
		this.defineMessagesButton.setEnabled(selected);
	}

	/**
	 * When the user closes the dialog from the button, calls his cancel mechanism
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
		updating = true;
		Object source = e.getSource();
		if (source == okay)
			okPressed();
		else if (source == cancel)
			cancel();
		else if (source == addServiceButton)
			addServicePressed();
		else if (source == removeServiceButton)
			removeServicePressed();
		else if (source == addRoleButton)
			addRolePressed();
		else if (source == removeRoleButton)
			removeRolePressed();
		else if (source == addPortButton)
			addPortPressed();
		else if (source == removePortButton)
			removePortPressed();
		else if (source == addOperationButton)
			addOperationPressed();
		else if (source == removeOperationButton)
			removeOperationPressed();
		else if (source == defineMessagesButton)
			defineMessagesPressed();
		updating = false;
	}

	/***
	 * You use this function to display the dialog, modal and centered
	 * on the screen.
	 */
	public void display() {
		setModal(true);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation(((int) dim.getWidth() / 2) - (getWidth() / 2), ((int) dim.getHeight() / 2) - (getHeight() / 2));
		// Modal, so this call blocks until the dialog is disposed.
		setVisible(true);
	}

	/**
	 * Without any change, Save closes the dialog like Cancel.
	 */
	private void okPressed() {
		if (modified) {
			// The typed namespace takes effect only here.
			the_namespace_text = nameSpace.getText();
			// The rename is skipped for an empty namespace, and when the document is the
			// NOTDEFINED constant object itself.
			if (the_namespace_text.length() > 0 && the_root.getWsdlDocument() != CDefineGraphics.NOTDEFINED) {
				CWSDLData wsdl_data = the_root.getWSDLData();
				wsdl_data.insertNamespaceNewWsdlElements(the_namespace_text);
				the_root.setWsdlNsReference(the_namespace_text);

				// The partner links (column 3) and the variables (column 1) follow the new prefix.
				the_root.getBPELData().getPartnerLinkList().changeNsReferenceFromList(last_NameSpace, the_namespace_text, 3);
				the_root.getBPELData().getVariables().changeNsReferenceFromList(last_NameSpace, the_namespace_text, 1);
			}
		}
		cancel();
	}

	/**
	 * Asks for the name of a new element; null when the user cancels or gives an empty name.
	 */
	private String askName(String title, String label) {
		String value = JOptionPane.showInputDialog(this, label, title, JOptionPane.QUESTION_MESSAGE);
		if (value == null || value.length() == 0)
			return null;
		return value;
	}

	private void addServicePressed() {
		String new_service = askName("Define Service", "Service name: ");
		if (new_service != null) {
			modified = true;
			CPartnerLinkType new1 = new CPartnerLinkType(true, new_service);
			new1.setNSPrefix(the_namespace_text);
			this.the_root.getWSDLData().insertPartnerLinkType(new1);
			servicesModel.addElement(new_service);
			servicesList.setSelectedIndex(servicesModel.indexOf(new_service));
			updateRolesList();
		}
	}

	/**
	 * The button is enabled only while a service is selected.
	 */
	private void removeServicePressed() {
		modified = true;
		int index = this.servicesList.getSelectedIndex();
		CPartnerLinkType s1 = new CPartnerLinkType((String) servicesModel.get(index));
		s1.setNSPrefix(the_namespace_text);
		the_root.getWSDLData().removePartnerLinkTypeFromList(s1);
		servicesModel.remove(index);
		updateRolesList();
	}

	private void addRolePressed() {
		String new_Role = askName("Define Role", "Role name: ");
		if (new_Role != null) {
			modified = true;
			CPartnerLinkType new1 = new CPartnerLinkType((String) servicesList.getSelectedValue());
			new1.setNSPrefix(the_namespace_text);
			CRole new_role = new CRole(new_Role);
			new_role.setNSPrefix(the_namespace_text);
			CWSDLData wsdl_data = the_root.getWSDLData();
			wsdl_data.insertSonInCorrectFather(wsdl_data.getPartnerLinkTypes(), new1, new_role);
			rolesModel.addElement(new_Role);
			rolesList.setSelectedIndex(rolesModel.indexOf(new_Role));
			updatePortsList();
		}
	}

	private void removeRolePressed() {
		CWSDLData wsdl_data = the_root.getWSDLData();
		CPartnerLinkType new1 = new CPartnerLinkType((String) servicesList.getSelectedValue());
		new1.setNSPrefix(the_namespace_text);
		CPartnerLinkType the_father = (CPartnerLinkType) wsdl_data.findObjectInList((CWSDLObject[]) wsdl_data.getPartnerLinkTypes(), new1);
		// Nothing changes when the selected service cannot be found in the WSDL data.
		if (the_father != null) {
			modified = true;
			int index = this.rolesList.getSelectedIndex();
			CRole the_role = new CRole((String) rolesModel.get(index));
			the_role.setNSPrefix(the_namespace_text);
			the_father.setSons(wsdl_data.removeSonFromList(the_father.getSons(), the_role, 2));
			rolesModel.remove(index);
			updatePortsList();
		}
	}

	private void addPortPressed() {
		String new_Porttype = askName("Define Port Type", "Port Type name: ");
		if (new_Porttype != null) {
			modified = true;
			CWSDLData wsdl_data = the_root.getWSDLData();
			CPartnerLinkType currentService = new CPartnerLinkType((String) servicesList.getSelectedValue());
			currentService.setNSPrefix(the_namespace_text);
			CRole currentRole = new CRole((String) rolesList.getSelectedValue());
			currentRole.setNSPrefix(the_namespace_text);
			CPortType new_port1 = new CPortType(true, new_Porttype);
			new_port1.setNSPrefix(the_namespace_text);
			// The roles are read again so the cached role and port type lists hold the new port
			// type for later lookups.
			CRole[] l_roles = (CRole[]) wsdl_data.getSonsFromFatherList(wsdl_data.getPartnerLinkTypes(), currentService);
			wsdl_data.insertSonInCorrectFather(l_roles, currentRole, new_port1);
			currentRoleList = l_roles;
			this.currentPortTypeList = (CPortType[]) wsdl_data.getSonsFromFatherList(l_roles, currentRole);
			portsModel.addElement(new_Porttype);
			portsList.setSelectedIndex(portsModel.indexOf(new_Porttype));
			updateOperationsList();
		}
	}

	private void removePortPressed() {
		modified = true;
		CPortType s1 = new CPortType((String) portsList.getSelectedValue());
		s1.setNSPrefix(the_namespace_text);
		// The port type is removed from the global port type list and from the selected service.
		the_root.getWSDLData().removePortTypeFromList(s1);
		CPartnerLinkType serv1 = new CPartnerLinkType((String) servicesList.getSelectedValue());
		serv1.setNSPrefix(the_namespace_text);
		CPartnerLinkType the_father = (CPartnerLinkType) the_root.getWSDLData().findObjectInList((CWSDLObject[]) the_root.getWSDLData().getPartnerLinkTypes(), serv1);
		the_father.removeSon(s1);
		portsModel.remove(portsList.getSelectedIndex());
		updateOperationsList();
	}

	private void addOperationPressed() {
		String new_Operation = askName("Define Operation", "Operation name: ");
		if (new_Operation != null) {
			modified = true;
			CWSDLData wsdl_data = the_root.getWSDLData();
			CRole currentRole = new CRole((String) rolesList.getSelectedValue());
			currentRole.setNSPrefix(the_namespace_text);
			CPortType currentPortType = new CPortType((String) portsList.getSelectedValue());
			currentPortType.setNSPrefix(the_namespace_text);
			COperation new_oper1 = new COperation(new_Operation);
			new_oper1.setNSPrefix(the_namespace_text);
			CPortType[] l_porttypes = (CPortType[]) wsdl_data.getSonsFromFatherList(this.currentRoleList, currentRole);
			wsdl_data.insertSonInCorrectFather(l_porttypes, currentPortType, new_oper1);
			currentPortTypeList = l_porttypes;
			operationsModel.addElement(new_Operation);
			operationsList.setSelectedIndex(operationsModel.indexOf(new_Operation));
			updateOperationRemove();
		}
	}

	private void removeOperationPressed() {
		CWSDLData wsdl_data = the_root.getWSDLData();
		CPortType new1 = new CPortType((String) portsList.getSelectedValue());
		new1.setNSPrefix(the_namespace_text);
		// The parent is looked up in the global port type list.
		CPortType the_father = (CPortType) wsdl_data.findObjectInList((CWSDLObject[]) wsdl_data.getPortTypes(), new1);
		if (the_father != null) {
			modified = true;
			COperation the_operation = new COperation((String) operationsList.getSelectedValue());
			the_operation.setNSPrefix(the_namespace_text);
			the_father.removeSon(the_operation);
			CPartnerLinkType serv1 = new CPartnerLinkType((String) servicesList.getSelectedValue());
			serv1.setNSPrefix(the_namespace_text);
			CPartnerLinkType the_father_service = (CPartnerLinkType) wsdl_data.findObjectInList((CWSDLObject[]) wsdl_data.getPartnerLinkTypes(), serv1);
			the_father_service.removeSon(the_operation);
			operationsModel.remove(operationsList.getSelectedIndex());
			updateOperationRemove();
		}
	}

	/**
	 * Opens NewOperation on the selected operation, to define its messages and faults.
	 */
	private void defineMessagesPressed() {
		int i;
		CWSDLData wsdl_data = the_root.getWSDLData();
		CPortType currentPortType = new CPortType((String) portsList.getSelectedValue());
		currentPortType.setNSPrefix(the_namespace_text);
		COperation[] operation_list = (COperation[]) wsdl_data.getSonsFromFatherList(this.currentPortTypeList, currentPortType);
		COperation new_oper1 = new COperation((String) operationsList.getSelectedValue());
		new_oper1.setNSPrefix(the_namespace_text);
		for (i = 0; i < operation_list.length; i++) {
			if (operation_list[i] != null && operation_list[i].isTheSame(new_oper1))
				break;
		}
		if (i < operation_list.length) {
			NewOperation dlg = new NewOperation(the_parent, this.the_root, operation_list[i]);
			dlg.display();
			// NewOperation writes its messages into the WSDL data itself and tells no result.
			modified = true;
		}
	}
}
