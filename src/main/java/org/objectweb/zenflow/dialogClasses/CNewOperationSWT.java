package org.objectweb.zenflow.dialogClasses;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;
import org.objectweb.zenflow.wsdl.CFaultWsdl;
import org.objectweb.zenflow.wsdl.CMessage;
import org.objectweb.zenflow.wsdl.COperation;
import org.objectweb.zenflow.wsdl.CWSDLObject;

/**
 * Window to define the operation of the definition of a wsdl file
 */
public class CNewOperationSWT extends Dialog{
	/**Id for the button add*/
	private static int ADD_ID = 20;
	/**Id for the button remove*/
	private static int REMOVE_ID = 21;	
	/**The parent shell*/
	private Shell parentShell = null;
	/**The table to show the faults defined so far*/
	private Table table = null;
	/**The name of the new fault*/
	private Text name = null;
	/**The message of the new fault*/
	private Text message = null;
	/**The input text*/
	private Text input = null;
	/**The output text*/
	private Text output = null;
	/**The table viewer to associate the actions to the table*/
	private TableViewer tableViewer = null;
	/**A list with the data of the table*/
	private Object [][] aux_list;
	/**To know if it has been modified the data*/
	private boolean modified = false;
	/**The operation selected by the user*/
	private COperation the_operation;
	/**The root of the document*/
	private CMainObject the_root;

	/**
	 * The constructor
	 * @param parentShell		The current shell of the ZenFlow
	 * @param the_root_param	The current root of the document
	 * @param the_operation_param	The current operation selected
	 */
	public CNewOperationSWT(Shell parentShell,CMainObject the_root_param,
			COperation the_operation_param){
		// Keeps the parent shell so createButtonsForButtonBar can size and place this dialog from
		// it.
		super(parentShell);
		this.parentShell=parentShell;
		the_root = the_root_param;
		the_operation = the_operation_param;
	}
	
	/**
	 * Set the title and the icon of the window
	 * @param newShell	The shell created
	 */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("Containers definition");
		newShell.setImage(MultiPageEditorContributor.makeImage(newShell.getDisplay(),"process.gif"));
	} 
	
	/**
	 * Creates the dialogArea with the message fields and the faults table
	 * @return the parent composite
	 */
	protected Control createDialogArea(Composite parent) {
		// The two equal columns fill row by row, so creation order sets the layout: the labels,
		// then the input/output fields, then the table, then the new-fault labels and fields.
		Composite top = new Composite(parent,SWT.NULL);
		top.setLayoutData(new GridData(GridData.FILL_BOTH));
		top.setLayout(new GridLayout(2,true));
		
		Label label = new Label(top,SWT.NULL);
		label.setText("The input message:"); 
		
		label = new Label(top,SWT.NULL);
		label.setText("The output message:");
		
		input = new Text(top,SWT.BORDER);
		input.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));		
		
		output = new Text(top,SWT.BORDER);
		output.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));		
			
		// The table spans both columns, so it takes a whole row between the message fields and the
		// new-fault fields.
		createTable(top);
		
		label = new Label(top,SWT.NULL);
		label.setText("Name for the new fault:"); 
		
		label = new Label(top,SWT.NULL);
		label.setText("Message for the new fault:");
				
		name = new Text(top,SWT.BORDER);
		name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));	
			
		message = new Text(top,SWT.BORDER);
		message.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		// The table must exist before the viewer wraps it. aux_list must be filled before
		// setInput, because the content provider reads aux_list and ignores the input object.
		createTableViewer();
		initData();
		tableViewer.setContentProvider(new TableContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());
		tableViewer.setInput(the_root);
		return parent;
	}
	
	/**Creates a composite with the data of a table
	 * @param composite The parent composite*/
	private void createTable(Composite composite) {
		// MULTI allows several rows to be selected, which remove_pressed handles.
		int style = SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION;
		table = new Table(composite, style);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		table.setLayoutData(data);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
		//Columns headers
		TableColumn column = new TableColumn(table, SWT.LEFT, 0);
		column.setText("Fault Name");
		column.setWidth(214);
		column = new TableColumn(table, SWT.LEFT, 1);
		column.setText("Message Name");
		column.setWidth(214);
	}
	
	/**Creates table*/
	private void createTableViewer() {		
		String [] columnNames = {"Fault Name","Message Name"};
		tableViewer = new TableViewer(table);
		// Each row is its own Object[]. Arrays hash by identity, so two rows with equal texts stay
		// separate viewer elements.
		tableViewer.setUseHashlookup(true);
		tableViewer.setColumnProperties(columnNames);
		// With no sorter, table rows keep aux_list order. remove_pressed relies on this to treat
		// selection indices as aux_list indices.
		tableViewer.setSorter(null);
	}
	
	/**Initialize the data of the window*/
	private void initData() {
		// The cast succeeds only if getSons returns an array whose runtime type is CFaultWsdl[].
		CFaultWsdl [] l_faults = (CFaultWsdl []) this.the_operation.getSons();
		if (l_faults.length > 0){
			String[][] rows = new String[l_faults.length][2];
			
			for (int i=0; i<l_faults.length; i++){
				rows[i][0] = l_faults[i].getName();
				if (l_faults[i].getMessage() != null){
					rows[i][1] = l_faults[i].getMessage().getName();
				}
				else{
					// A fault with no message is listed with this placeholder text.
					rows[i][1] = "NO MESSAGE";
				}
			}
			this.aux_list = rows;
		}
		else{
			// A null aux_list means no rows. The content provider and addRow both accept it.
			this.aux_list = null;		
		}
	}
	
	/** Creates the buttons "Add Fault" "Remove Selected" and the inherit ones "OK" "Cancel "
	 * @param parent		The parent composite*/
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, ADD_ID, "Add Fault", true);
		createButton(parent, REMOVE_ID, "Remove Selected", true);
		createButton(parent, IDialogConstants.OK_ID,IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID,IDialogConstants.CANCEL_LABEL, false);
		// Centres a 450x300 window on the parent. For example, a 1000x800 parent at the display
		// origin gives bounds (275, 250, 450, 300).
		int x = parentShell.getSize().x;
		int y = parentShell.getSize().y;
		parent.getShell().setBounds(parentShell.getLocation().x+x/2-225,parentShell.getLocation().y+y/2-150, 450,300);
	}
	
	/**Establish the callbacks
	 * @param buttonId		The id of the button pressed*/
	protected void buttonPressed(int buttonId) {
		if(buttonId == ADD_ID){
			// Add and Remove leave the dialog open. Only OK and Cancel close it.
			add_pressed();
		}else if(buttonId == REMOVE_ID){
			remove_pressed();
		}else if(buttonId == IDialogConstants.CANCEL_ID){
			// Calls the inherited cancelPressed directly, so the Cancel button always returns
			// CANCEL and does not use the override below.
			super.cancelPressed();
		}else if(buttonId == IDialogConstants.OK_ID){
			ok_pressed();
		}
	}
	
	/**Handles the pressing of button add*/
	private void add_pressed() {
		// Both fields must be non-empty, or nothing happens.
		if (this.name.getText().length() > 0 && this.message.getText().length() >0){
			CFaultWsdl new_fault = new CFaultWsdl();
			new_fault.setName(this.name.getText());
			// The fault and its message take the operation's reference string as namespace prefix.
			new_fault.setNSPrefix(the_operation.getReferenceString());
			CMessage the_message = new CMessage(true, this.message.getText());
			the_message.setNSPrefix(the_operation.getReferenceString());
			// The model changes right away, before OK. cancelPressed therefore closes with OK once
			// anything was added.
			new_fault.insertSon(the_message);
			the_operation.insertSon(new_fault);
			the_root.getWSDLData().insertMessage(the_message);
			this.addRow(new_fault.getName(),the_message.getName());
		}
	}

	/**
	 * Grows aux_list by one row and appends at the end; existing rows are copied by reference. For
	 * example, 2 rows become a 3-row array with the new row at index 2.
	 */
	public void addRow(String name,String message){
		Object[][] table;
		if (this.aux_list != null){
			table = new Object[this.aux_list.length+1][2];
			for(int i=0;i<this.aux_list.length;i++){
				table[i]=this.aux_list[i];
			}
			this.aux_list=table;
		}else{
			// The first row is created when the list is null.
			this.aux_list= new Object[1][2];
		}
		int pos = this.aux_list.length-1;
		this.aux_list[pos][0] = name;
		this.aux_list[pos][1] = message;
		this.modified=true;
		this.tableViewer.refresh();
	}
	
	/**Handles the pressing of button remove*/
	private void remove_pressed() {
		// Indices match aux_list positions because the viewer has no sorter and shows aux_list in
		// order.
		int[] selection = table.getSelectionIndices();
		if(selection.length > 0){
			// The rows are the operation's faults in order, so the selected faults leave the
			// operation at once, as add_pressed adds them. Their messages stay in the document, as
			// the messages of a removed operation do.
			CWSDLObject[] l_faults = the_operation.getSons().clone();
			for(int i=0;i<selection.length;i++)
				the_operation.setSons(the_root.getWSDLData().removeSonFromList(the_operation.getSons(), l_faults[selection[i]], 5));
			//Number of rows that remain after the removal
			int size = this.aux_list.length - selection.length;
			if(size > 0){
				// Only Strings are copied into the new rows.
				Object[][] list = new String[size][2];
				int new_i=0;
				for(int i=0;i<this.aux_list.length; i++){
					if(!contained(i,selection)){
						list[new_i][0] = this.aux_list[i][0];
						list[new_i++][1] = this.aux_list[i][1];
					}
				}
				this.aux_list=list;
			}else{
				// Leaves an empty array rather than null. The next addRow copies zero rows and
				// makes a one-row list.
				this.aux_list=new Object[0][0];
			}
			modified=true;
			tableViewer.refresh();
		}						
	}
	
	/**Returns whether val is in the list
	 * @param val	The value to check
	 * @param list	The list of values
	 *@return boolean	Whether val is contained in list*/
	public boolean contained(int val,int [] list){
		// Linear scan, so a removal costs rows times selected indices.
		for(int i=0;i<list.length;i++)
			if(list[i]==val)
				return true;
		return false;
	}
	
	/**Handles the pressing of button ok*/
	private void ok_pressed() {
		// Input and output messages are written when the fault list changed in this dialog or a
		// message name was entered. Otherwise the dialog closes as cancelled.
		if(this.modified || this.input.getText().length()>0 || this.output.getText().length()>0){
			//Set input message
			if (this.input.getText().compareTo(CDefineGraphics.NOTDEFINED) != 0 && this.input.getText().length()>0){					
				//Creates an input message of the corresponding name
				CMessage input = new CMessage(true, this.input.getText());
				input.setName(this.input.getText());
				input.setNSPrefix(the_operation.getReferenceString());
				//Associates the message with the selected operation
				the_operation.setInputMessage(input);
				//Includes the message in the list of messages of the document
				the_root.getWSDLData().insertMessage(input);	
			}
			//Set output message			
			if (this.output.getText().compareTo(CDefineGraphics.NOTDEFINED) != 0  && this.output.getText().length()>0){	
				//Creates an output message of the corresponding name
				CMessage output = new CMessage(true, this.output.getText());
				output.setName(this.output.getText());
				output.setNSPrefix(the_operation.getReferenceString());
				//Associates the message with the selected operation
				the_operation.setOutputMessage(output);
				//Includes the message in the list of messages of the document
				the_root.getWSDLData().insertMessage(output);				
			}
			super.okPressed();
		}else{
			super.cancelPressed();
		}	
	}
	
	/**Handles the Cancel button*/
	public void cancelPressed(){
		// When faults were already inserted into the model, the dialog closes with the OK return
		// code.
		if(this.modified)
			super.okPressed();
		else
			super.cancelPressed();
	}
	
	/**Defines the content provider of the table viewer*/
	private class TableContentProvider implements IStructuredContentProvider {
		/**@return the elements of the table*/
		public Object[] getElements(Object inputElement) {
			// Returns the live array; each element is one row of two texts.
			if(aux_list!=null)
				return aux_list;
			return new Object[0];
		}
		/**Dispose*/
		public void dispose(){}
		/**Input changed*/
		public void inputChanged(Viewer viewer,Object oldInput,Object newInput){}
	}
	
	/**Defines the label provider of the table viewer*/
	private class TableLabelProvider implements ITableLabelProvider {
		/**The image of the column*/
		public Image getColumnImage(Object element, int columnIndex){     
			return null;
		}
		/**The text of the column*/
		public String getColumnText(Object element, int columnIndex) {
			// Each element is one aux_list row: index 0 is the fault name, index 1 is the message
			// name.
			Object[] list = (Object[]) element;
			return list[columnIndex].toString();      
		}
		/**Add the event listener*/
		public void addListener(ILabelProviderListener listener){}
		/**Dispose*/
		public void dispose(){}
		/**Is label property*/
		public boolean isLabelProperty(Object element,String property){return false;}
		/**Remove the event listener*/
		public void removeListener(ILabelProviderListener listener){}	
	}
}
