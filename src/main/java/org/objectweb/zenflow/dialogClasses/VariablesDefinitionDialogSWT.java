package org.objectweb.zenflow.dialogClasses;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.objectweb.zenflow.dialogClasses.controllers.VariablesDefinitionDialogController;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.CWSDLData;

/**
 * Dialog that shows a form to define records in the variables table.
 * 
 */
public class VariablesDefinitionDialogSWT extends Dialog implements
SelectionListener {
	
	/**
	 * Static constants to identify the "Add Variable" and "Remove Selected" buttons
	 */
	private static int ADD_ID = 20;

	/**
	 * ADD_ID and REMOVE_ID are routed by buttonPressed, so they must stay distinct from each other
	 * and from the standard IDialogConstants ids.
	 */
	private static int REMOVE_ID = 21;

	/**
	 * ObjectList structure that has been modified in this dialog
	 */
	private ObjectList the_variables;

	/**
	 * Copy of the ObjectList structure that has been modified in this dialog,
	 * to be able to restore values if the user cancels the dialog.
	 */
	private ObjectList varsCopy;

	/**
	 * CWSDLData of the project
	 */
	private final CWSDLData the_wsdl_data;

	/**
	 * List of defined messages
	 */
	private final CMessage[] the_messageTypes;

	/**
	 * Editor that is marked dirty when changes are made.
	 */
	private MultiPageEditor parentEditor = null;

	private Table table = null;

	private Text variableName_tf = null;

	private Combo className_cb = null;

	private Combo variableType_cb = null;

	private TableViewer tableViewer = null;

	private boolean modified = false;

	private Label message = null;

	public VariablesDefinitionDialogSWT(MultiPageEditor parentEditor,
			ObjectList l_variables, CWSDLData the_data) {
		// The editor supplies the parent shell, so this constructor needs a non-null editor.
		super(parentEditor.getSite().getShell());
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
		this.the_wsdl_data = the_data;
		this.the_messageTypes = the_wsdl_data.getMessages();
		this.the_variables = l_variables;
		// All edits go to this copy; the_variables changes only in ok_pressed, so Cancel leaves it
		// as it was.
		this.varsCopy = the_variables.getCopy();
		this.parentEditor = parentEditor;
	}

	/**
	 * @param parentShell
	 */
	public VariablesDefinitionDialogSWT(Shell parentShell,
			ObjectList l_variables, CWSDLData the_data) {
		super(parentShell);
		setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
		this.the_wsdl_data = the_data;
		this.the_messageTypes = the_wsdl_data.getMessages();
		this.the_variables = l_variables;
		this.varsCopy = the_variables.getCopy();
		// With no editor, OK still writes the list back but marks nothing dirty.
		parentEditor = null;
	}

	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Variables definition");
		newShell.setImage(MultiPageEditorContributor.makeImage(newShell
				.getDisplay(), "process.gif"));
	}

	protected Control createDialogArea(Composite parent) {

		Composite top = new Composite(parent, SWT.NONE);
		top.setLayoutData(new GridData(GridData.FILL_HORIZONTAL
				| GridData.FILL_VERTICAL));
		// Three equal columns: the table spans one full row, then three labels and then three
		// inputs fill one row each, so the creation order sets the layout.
		top.setLayout(new GridLayout(3, true));
		createTable(top);
		// Add another label
		Label label = new Label(top, SWT.NONE);
		label.setText("Name variable name:");
		label = new Label(top, SWT.NONE);
		label.setText("New variable class:");
		label = new Label(top, SWT.NONE);
		label.setText("New variable type:");
		// Create text field widgets / combo boxes
		variableName_tf = new Text(top, SWT.BORDER);
		variableName_tf.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createClassNameCombo(top);
		createVarTypeCombo(top);
		// Create a label for showing messages
		message = new Label(top, SWT.WRAP);
		message.setSize(200, 20);
		// The message label must exist before this call; an empty text resets it to the normal
		// background.
		displayErrorMessage("");

		// Create the viewer
		createTableViewer();
		tableViewer.setContentProvider(new TableContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());

		// The content provider ignores this input and always reads varsCopy directly.
		tableViewer.setInput(varsCopy);
		return parent;
	}

	private void createTable(Composite composite) {
		int style = SWT.V_SCROLL | SWT.MULTI | SWT.FULL_SELECTION
				| SWT.BORDER;
		table = new Table(composite, style);
		GridData data = new GridData(GridData.FILL_HORIZONTAL
				| GridData.FILL_VERTICAL);
		data.horizontalSpan = 3;
		table.setLayoutData(data);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		TableColumn column;
		column = new TableColumn(table, SWT.LEFT, 0);
		column.setText("Name");
		column.setWidth(225);
		column = new TableColumn(table, SWT.LEFT, 1);
		column.setText("Variable Class");
		column.setWidth(100);
		column = new TableColumn(table, SWT.LEFT, 2);
		column.setText("Variable Type");
		column.setWidth(225);
	}

	private void createClassNameCombo(Composite composite) {
		// Create a combo box for showing the different variable classes
		className_cb = new Combo(composite, SWT.DROP_DOWN);
		className_cb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		VariablesDefinitionDialogController c = new VariablesDefinitionDialogController();
		String classTypes[] = new String[] {
				c.new VariableClassType("messageType").getDisplayString(),
				c.new VariableClassType("type").getDisplayString(),
				c.new VariableClassType("element").getDisplayString() };
		className_cb.setItems(classTypes);
		className_cb.addSelectionListener(this);
		// Index 0 is the message type class, which matches the message list that
		// createVarTypeCombo loads first.
		className_cb.select(0);
	}

	private void createVarTypeCombo(Composite composite) {
		variableType_cb = new Combo(composite, SWT.DROP_DOWN);
		variableType_cb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// displayMessages puts an empty entry first, so select(0) starts with no type chosen.
		displayMessages();
		variableType_cb.select(0);
	}

	/**
	 * Create the TableViewer
	 */
	private void createTableViewer() {
		String columnNames[] = new String[] { "Name", "Message Type" };
		tableViewer = new TableViewer(table);
		tableViewer.setUseHashlookup(true);
		// Set the column properties
		tableViewer.setColumnProperties(columnNames);
		// No sorter for the table
		tableViewer.setSorter(null);
	}

	/**
	 * Modify the "Ok" and "Cancel" button bar
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, ADD_ID, "Add Variable", true);
		createButton(parent, REMOVE_ID, "Remove Selected", true);
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
				true);
		createButton(parent, IDialogConstants.CANCEL_ID,
				IDialogConstants.CANCEL_LABEL, false);
	}

	/**
	 * Method that is called when an item in the class_cb combo has been
	 * pressed.
	 */
	public void widgetSelected(SelectionEvent event) {
		VariablesDefinitionDialogController c = new VariablesDefinitionDialogController();
		// The index is -1 when no item is selected, and the event is then ignored.
		int si = className_cb.getSelectionIndex();
		if (si < 0)
			return;
		String displayString = className_cb.getItem(si);
		// This maps the display string back to its key; an unknown key leaves the type combo
		// unchanged.
		VariablesDefinitionDialogController.VariableClassType classType = c.new VariableClassType(null, displayString);
		String cts = classType.getBpelAttrKey();
		if (cts.compareTo("messageType") == 0) {
			displayMessages();
		} else if (cts.compareTo("type") == 0) {
			displayXMLTypes();
		} else if (cts.compareTo("element") == 0) {
			displayXMLElements();
		}
	}

	public void widgetDefaultSelected(SelectionEvent event) {
	}

	/**
	 * Method to display in the combo box the list of messages
	 */
	private void displayMessages() {
		variableType_cb.removeAll();
		variableType_cb.add("");
		if (the_messageTypes == null)
			return;
		// The loop stops at the first null entry, so messages after a null are not listed.
		for (int i = 0; i < the_messageTypes.length && the_messageTypes[i] != null; i++) {
			variableType_cb.add(the_messageTypes[i].getReferenceString() + ":"
					+ the_messageTypes[i].getName());
		}
	}

	/**
	 * Method to display in the combo box the list of xml types
	 */
	private void displayXMLTypes() {
		variableType_cb.removeAll();
	}

	/**
	 * Method to display in the combo box the list of xml elements
	 */
	private void displayXMLElements() {
		variableType_cb.removeAll();
	}

	/**
	 * Method that is called in case a button has been pressed
	 */
	protected void buttonPressed(int buttonId) {
		if (buttonId == ADD_ID) {
			add_pressed();
		} else if (buttonId == REMOVE_ID) {
			remove_pressed();
		} else if (buttonId == IDialogConstants.CANCEL_ID) {
			super.cancelPressed();
		} else if (buttonId == IDialogConstants.OK_ID) {
			// The list is written back before okPressed closes the dialog.
			ok_pressed();
			super.okPressed();
		}
	}

	/**
	 * Method that is called when the Add button has been pressed.
	 */
	private void add_pressed() {
		// Get variable name
		String name = variableName_tf.getText().trim();
		String messageType = null;
		String type = null;
		String element = null;
		if (name.length() == 0) {
			displayErrorMessage("A name must be specified");
			return;
		}
		// The duplicate check uses the trimmed name, the same one stored in the new row.
		if (varsCopy.findByName(name.trim()) != -1) {
			displayErrorMessage("Variable " + name
					+ " already exists in this scope");
			return;
		}
		// Get variable class type
		String displayName = className_cb.getText();
		VariablesDefinitionDialogController v = new VariablesDefinitionDialogController();
		VariablesDefinitionDialogController.VariableClassType classType = v.new VariableClassType(null, displayName);
		String cts = classType.getBpelAttrKey();
		if (cts.length() == 0) {
			displayErrorMessage("A variable class must be selected");
			return;
		}
		// Get variable type
		String variableType = variableType_cb.getText();
		if (variableType.length() == 0) {
			// Fall back to the selected item when the combo text is empty
			int si = variableType_cb.getSelectionIndex();
			if (si >= 0) {
				variableType = variableType_cb
						.getItem(variableType_cb.getSelectionIndex());
				if (variableType == null)
					variableType = "";
			}
		}
		variableType = variableType.trim();
		if (variableType.length() > 0) {
			if (cts.compareTo("messageType") == 0) {
				// The combo text is looked up as shown; if no message matches, nothing is added
				// and no message is shown.
				CMessage mess1 = the_wsdl_data.findMessageByName(variableType);
				if (mess1 == null)
					return;
				messageType = variableType;
			} else if (cts.compareTo("type") == 0) {
				type = variableType;
			} else if (cts.compareTo("element") == 0) {
				element = variableType;
			}
		} else {
			displayErrorMessage("Variable type must be specified");
			return;
		}
		// Row layout is {name, messageType, type, element}, and at most one of the last three is
		// non-null. TableLabelProvider relies on this order.
		String newVar[] = new String[] { name, messageType, type, element };
		varsCopy.insertNewPartner(newVar);
		modified = true;
		tableViewer.refresh();
		displayErrorMessage("");
	}

	/**
	 * Method that is called when the remove button has been pressed.
	 */
	private void remove_pressed() {
		int[] selection = table.getSelectionIndices();
		if (selection.length > 0) {
			// The table is refreshed only after the loop, so the selection indices still point at
			// the rows that were selected.
			for (int i = 0; i < selection.length; i++) {
				TableItem ti = table.getItem(selection[i]);
				String varName = ti.getText(0);
				varsCopy.deleteObject(varsCopy.findByName(varName, 0));
			}
			modified = true;
			tableViewer.refresh();
		}
	}

	/**
	 * Method called when the "Ok" button has been pressed.
	 */
	private void ok_pressed() {
		if (modified) {
			// Without any add or remove, the original list and the editor's dirty state stay
			// untouched.
			the_variables.actualizeList(varsCopy.getListObjects());
			if (parentEditor != null)
				parentEditor.setDirty(true,true);
		}
	}

	/**
	 * Class that implements the content provider for the table
	 */
	private class TableContentProvider implements IStructuredContentProvider {
		public Object[] getElements(Object inputElement) {
			return varsCopy.getListObjects();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
		}
	}

	/**
	 * Class that implements the Label Provider for the table
	 * 
	 */
	private class TableLabelProvider implements ITableLabelProvider {
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Column 1 shows the class of the first non-null slot among messageType, type and element,
		 * and column 2 shows that slot's value. A row with all three null shows the message type
		 * class and no value.
		 */
		public String getColumnText(Object element, int columnIndex) {
			Object[] row = (Object[]) element;
			VariablesDefinitionDialogController v=new VariablesDefinitionDialogController();
			switch (columnIndex) {
			case 1:
				if (row[1] != null)
					return v.new 
					VariableClassType("messageType").getDisplayString();
				else if (row[2] != null)
					return v.new 
					VariableClassType("type").getDisplayString();
				else if (row[3] != null)
					return v.new 
					VariableClassType("element").getDisplayString();
				else 
					return v.new 
					VariableClassType("messageType").getDisplayString();
			case 2:
				if (row[1] != null)
					return (String) row[1];
				else if (row[2] != null)
					return (String) row[2];
				else if (row[3] != null)
					return (String) row[3];
				else
					return null;
			default:
				// Column 0 is the variable name, taken from row[0].
				return row[columnIndex].toString();
			}
		}

		public void addListener(ILabelProviderListener listener) {
		}

		public void dispose() {
		}

		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		public void removeListener(ILabelProviderListener listener) {
		}
	}

	/**
	 * Method to display an error message in the message label.
	 * 
	 * @param msg
	 *            Message to display (no display if null or empty).
	 */
	private void displayErrorMessage(String msg) {
		Display disp = getShell().getDisplay();
		if (msg == null || msg.trim().equals("")) {
			message.setBackground(disp
					.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			// A single space rather than an empty string is used to clear the label.
			message.setText(" ");
		} else {
			message.setBackground(disp.getSystemColor(SWT.COLOR_YELLOW));
			message.setText(msg);
		}
		message.setSize(200, 20);
		message.redraw();
	}

}
