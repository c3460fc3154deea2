package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;
import org.objectweb.zenflow.graphicsUtilities.DialogMessageSWT;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameSWT;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextAreaSWT;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.CXMLNSDefinitions;
import org.objectweb.zenflow.wsdl.LoadWSDL;

/**
 * This class provides a graphic user interface to create, remove or compile
 * wsdl namespace references within an BPEL4WS process. Tables are used to show
 * the user the currently defined references, and text fields to inserts new
 * definition.
 *  
 */
public class XMLNSDialog extends Dialog {

	// Handle graphic and objetc references
	private MultiPageEditor parentEditor;

	private Shell parentShell;

	private CMainObject the_root; // BPEL4WS object to be used

	// SWT objects to be used in the dialog
	private Table table = null;

	private TableViewer tableViewer = null;

	private Text currentSelection = null;

	private Text newXMLNS = null;

	// internal objects to be used to handle all the list
	private Object[][] aux_list;

	private boolean modified = false;

	/** Public constructor. It gets the current root object as reference */
	public XMLNSDialog(MultiPageEditor parentEditor) {
		// The editor's model must be a CMainObject. The editor site's shell is both the dialog's
		// parent and the base for centering.
		super(parentEditor.getSite().getShell());
		parentShell = parentEditor.getSite().getShell();
		the_root = (CMainObject) parentEditor.getModel();
		this.parentEditor = parentEditor;
	}

	/** Protected constructor */
	protected XMLNSDialog(Shell parentShell, MultiPageEditor parentEditor,
			CMainObject the_root) {
		super(parentShell);
		this.parentShell = parentShell;
		this.the_root = the_root;
		this.parentEditor = parentEditor;
	}

	// GRAPHIC USER INTERFACE

	/** Inherited method used to set up the shell of this dialog */
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("XMLNS References");
		newShell.setImage(MultiPageEditorContributor.makeImage(newShell
				.getDisplay(), "process.gif"));
	}

	/** Creates all the objects */
	protected Control createDialogArea(Composite parent) {
		// create a composite with a 4x? grid layout
		Composite top = new Composite(parent, SWT.NONE);
		top.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Four equal columns. Widgets fill the grid in creation order, so a widget spanning 3
		// followed by a button makes one row, and reordering the calls moves widgets between rows.
		top.setLayout(new GridLayout(4, true));

		// first, create all the definition related with the current selection
		Label label = new Label(top, 1024);
		label.setText("Currently Selected Reference:");
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		label.setLayoutData(data);

		Button bt = new Button(top, SWT.PUSH);
		bt.setText("Create it");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				createPressed();
			}
		});

		currentSelection = new Text(top, SWT.BORDER);
		currentSelection.setEditable(false);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		currentSelection.setLayoutData(data);

		bt = new Button(top, SWT.PUSH);
		bt.setText("Select it");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				selectPressed();
			}
		});

		// now, create all the table objects

		createTable(top);
		// The viewer wraps the table, so the table must exist first.
		createTableViewer();

		// label for the XMLNS new row to insert
		label = new Label(top, 1024);
		label.setText("XMLNS row to insert:");
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 4;
		label.setLayoutData(data);

		// 1 text
		this.newXMLNS = new Text(top, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 3;
		newXMLNS.setLayoutData(data);

		// 1 buttons 'add it this!
		bt = new Button(top, SWT.PUSH);
		bt.setText("Add this!");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				addPressed();
			}
		});

		// create a composite for action buttons
		Composite buttonArea = new Composite(top, SWT.NONE);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 4;
		buttonArea.setLayoutData(data);
		// Three columns, so the six buttons below form two rows.
		buttonArea.setLayout(new GridLayout(3, true));

		// now, its turn for buttons to perform singular actions (2 rows x 3
		// buttons: remove, compile, ...)
		bt = new Button(buttonArea, SWT.PUSH);
		bt.setText("Remove Selected");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				removePressed();
			}
		});

		bt = new Button(buttonArea, SWT.PUSH);
		bt.setText("Compile Selected");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				compilePressed();
			}
		});

		bt = new Button(buttonArea, SWT.PUSH);
		bt.setText("UDDI Browser");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				uddiPressed();
			}
		});

		bt = new Button(buttonArea, SWT.PUSH);
		bt.setText("ServiceLinkTypes");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				servicesPressed();
			}
		});

		bt = new Button(buttonArea, SWT.PUSH);
		bt.setText("PortTypes");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				portsPressed();
			}
		});

		bt = new Button(buttonArea, SWT.PUSH);
		bt.setText("Messages");
		bt.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		bt.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				messagesPressed();
			}
		});

		// aux_list must be filled before setInput below, because setInput asks the content
		// provider for the rows at once.
		initData(); // init the global data within this dialog
		// and show it in the views

		// sets the content providers associated with the dialog
		tableViewer.setContentProvider(new TableContentProvider());
		tableViewer.setLabelProvider(new TableLabelProvider());
		tableViewer.setInput(the_root);

		return parent;
	}

	/** Creates the table used to show the XMLNS entries already defined */
	private void createTable(Composite composite) {
		int style = SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.FULL_SELECTION;

		table = new Table(composite, style);

		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 4;
		table.setLayoutData(data);

		// assigns it the look 'n feel
		table.setLinesVisible(true);
		table.setHeaderVisible(true);

		// creates objects for each column of the table
		TableColumn column = new TableColumn(table, SWT.LEFT, 0);
		column.setText("Namespace Reference");
		// The widths 130 + 322 + 75 = 527 pixels fit inside the 550-pixel shell set in
		// createButtonsForButtonBar.
		column.setWidth(130);

		column = new TableColumn(table, SWT.LEFT, 1);
		column.setText("Location");
		column.setWidth(322);

		column = new TableColumn(table, SWT.LEFT, 2);
		column.setText("Compiled?");
		column.setWidth(75);
	}

	/** Creates the viewer for the table */
	private void createTableViewer() {
		// imposes the possible column types
		String[] columnNames = new String[] { "Namespace Reference",
				"Location", "Compiled?" };

		tableViewer = new TableViewer(table);
		// Elements are the Object[] rows, which hash by identity, so each row is found only
		// through the same array held in aux_list.
		tableViewer.setUseHashlookup(true);
		tableViewer.setColumnProperties(columnNames);
		// With no sorter, table rows stay in aux_list order. selectPressed, removePressed and
		// compilePressed use table selection indices directly as aux_list indices.
		tableViewer.setSorter(null);
	}

	/** Initializes al the internal data used */
	private void initData() {
		// first all the XMLNS references in the table
		Object[][] aux_table = the_root.getBPELData().getXmlns();
		// Rows are copied into new arrays, so edits in the dialog reach the BPEL data only through
		// okPressed. The row values themselves are shared. Null or empty data leaves aux_list
		// null, which shows as an empty table.
		if (aux_table != null && aux_table.length > 0) { // duplicate the table
			aux_list = new Object[aux_table.length][3];
			for (int i = 0; i < aux_table.length; i++) {
				aux_list[i][0] = aux_table[i][0];
				aux_list[i][1] = aux_table[i][1];
				aux_list[i][2] = aux_table[i][2];
			}
		} else// set to null, indicating no XMLNS references already defined
			aux_list = null;

		// now, updating the current selection
		updateCurrentSelection(the_root.getWsdlNsReference(), the_root
				.getWsdlDocument());
	}

	/**
	 * Sets the current selection text according to the reference and location
	 * fields received
	 */
	private void updateCurrentSelection(String reference, String location) {
		// first me put the namespace reference field
		if (reference.length() != 0
				&& reference.equalsIgnoreCase(CDefineGraphics.NOTDEFINED) ==
				false)
			if (location.length() != 0
					&& location.equalsIgnoreCase(CDefineGraphics.NOTDEFINED) ==
					false)
				currentSelection.setText(reference + ":" + location);
			else
				currentSelection
						.setText("< No XMLSN reference selected >");
			else if (location.length() != 0
				&& location.equalsIgnoreCase(CDefineGraphics.NOTDEFINED) ==
				false)
			currentSelection.setText(location);
		else
			currentSelection.setText("< No XMLNS reference selected >");
	}

	/**
	 * Creates the 'ok' and 'cancel' buttons for the dialog. Other static buttons
	 * are already created
	 */
	protected void createButtonsForButtonBar(Composite parent) {
		// create OK and Cancel buttons by default
		createButton(parent, OK, IDialogConstants.OK_LABEL, true);
		createButton(parent, CANCEL, IDialogConstants.CANCEL_LABEL, false);
		// This runs after createDialogArea, so the table and its rows already exist.
		table.setSelection(0); // select the first row in the table...
		// and center the shell in the current window
		int x = parentShell.getSize().x;
		int y = parentShell.getSize().y;
		// The position comes from the parent shell's bounds, in display coordinates. A 1000x800
		// parent at the display origin gives x = 225, y = 200 for the 550x400 dialog.
		parent.getShell().setBounds(parentShell.getLocation().x + (x / 2) - 275,
				parentShell.getLocation().y + (y / 2) - 200, 550, 400);
	}

	// SWT PRESSED EVENTS agains buttons, ...

	// called when pressed the ok button
	public void okPressed() {
		// With no changes the dialog closes through cancelPressed, so open() returns CANCEL even
		// when OK was pressed. Changes that Create, Select or Compile made directly on the root
		// stay either way.
		if (modified) // update the data XMLNS references if needed
		{
			BPELGlobalData mynode = the_root.getBPELData();
			// Each row is written as a new three-element array into a new ObjectList. A null or
			// empty list stores an empty ObjectList, which clears all references.
			if (aux_list != null && aux_list.length > 0) { // duplicate the table
				ObjectList newList = new ObjectList();
				for (int i = 0; i < aux_list.length; i++)
					newList.insertRow(new Object[] { aux_list[i][0],
							aux_list[i][1], aux_list[i][2] });
				mynode.setXmlns(newList);
			} else
				mynode.setXmlns(new ObjectList());
			super.okPressed();
		} else
			super.cancelPressed();
	}

	// UTILITIES launched when the a button is pressed

	// this method lets the user choose the location of a new wsdl file and
	// 'attaches' it
	public void createPressed() {
		Shell shell = getShell();
		IEditorInput input = parentEditor.getEditorInput();

		// let the user select the point where to store the WSDL file (by
		// default, the directory where the process is stored, and the same name
		// than the .bpel file)
		SaveAsDialog dialog = new SaveAsDialog(shell);
		// The suggested target is the edited file with its extension replaced by wsdl, e.g.
		// proj/p.bpel suggests proj/p.wsdl. The editor input must be an IFileEditorInput, and its
		// folder must exist in the workspace.
		IFile original = input instanceof IFileEditorInput? ((IFileEditorInput) input)
				.getFile()
				: null;
		IPath originalPath = original.getFullPath().removeFileExtension()
				.addFileExtension("wsdl");
		IResource originalResource = ResourcesPlugin.getWorkspace().getRoot()
				.findMember(originalPath.removeLastSegments(1));
		IFile originalFile = ((IContainer) originalResource)
				.getFile(new Path(originalPath.lastSegment()));
		if (originalFile != null)
			dialog.setOriginalFile(originalFile);
		dialog.create();
		dialog.setTitleImage(MultiPageEditor.imageRegistry.get("saveAs"));
		dialog.setMessage("Select location of new WSDL file");
		if (dialog.open() == Window.CANCEL)
			return;

		// get and set the location selected by the user
		IPath filePath = dialog.getResult();

		if (filePath == null)
			return;

		// get the IFile represented by the location of the user
		IResource resource = ResourcesPlugin.getWorkspace().getRoot()
				.findMember(filePath.removeLastSegments(1));
		// The chosen parent folder is looked up and cast to IContainer. The file itself need not
		// exist yet.
		IFile file = ((IContainer) resource)
				.getFile(new Path(filePath.lastSegment()));

		// translate to String representation, and update the current
		// selection...
		String location = file.getLocation().makeAbsolute().toOSString();
		// The absolute OS path is stored and the alias is fixed to default. The row is added as
		// already compiled and becomes the current selection at once.
		the_root.setWsdlDocument(location);
		the_root.setWsdlNsReference("default");
		// add the row
		this.addRow("default", location, true);
		updateCurrentSelection("default", location);
	}

	// this method simple 'select' as new default wsdl file whatever row's table
	// is selected
	public void selectPressed() {
		// get the reference of the currently selected
		int[] selection = this.table.getSelectionIndices();

		// if at least one of the items get modified target
		if (selection.length > 0) {
			// Only the first selected row is used. The root's document and alias change at once
			// and modified is not set, so this choice survives Cancel.
			int pos1 = selection[0];

			Boolean isDefined = (Boolean) aux_list[pos1][2];
			String the_location = (String) aux_list[pos1][1];
			String the_reference = (String) aux_list[pos1][0];

			// assigns the new reference
			the_root.setWsdlDocument(the_location);
			the_root.setWsdlNsReference(the_reference);
			// sets the current selection text according to the reference and
			// location received
			updateCurrentSelection(the_reference, the_location);
			// also, if the namespace is not defined, search for it at the
			// current list (maybe we can save some work)
			Path loc = new Path(the_location);
			if (!loc.hasTrailingSeparator())
				the_location = loc.lastSegment();
			the_root.getWSDLData().getCDefinitions().findXmlnsURI(
					the_location);
		}
	}

	// this method adds the current entry to the internal list
	public void addPressed() {
		// first validate the text format to verify is correct
		if (newXMLNS.getText() == null || newXMLNS.getText().length() == 0) {
			MessageDialog.openError(getShell(),"Error adding reference",
					"Please type a XMLNS reference on the text field");
			return;
		}

		int pos1;

		// check the position of the "xmlns:"
		// we should have something like this: xmlns:namespace="location"
		if ((pos1 = isValidXmlnsDefinition(newXMLNS.getText())) > 0) {
			// we have a valid xmlns definition, so, lets check the location
			// itself
			String location = newXMLNS.getText().substring(pos1,
					newXMLNS.getText().length() - 1);
			// The location runs from pos1 to just before the closing quote, e.g. substring(11, 17)
			// gives a.wsdl. It is compared exactly, with case, against every listed row, including
			// rows not yet saved.
			if (isLocationAlready(location)) {
				MessageDialog.openError(getShell(),"Error adding reference",
						"File//URL already defined in this BPEL4WS process.");
				return;
			}

			// lets try to extract alias reference defined
			String reference;
			// pos1 - 2 is the '=' before the opening quote, and walking back stops at the ':' of
			// the prefix. For xmlns:tns="a.wsdl", i goes from 9 to 5 and the alias is "tns". For
			// xmlns:="a.wsdl" the alias comes out empty.
			int i = pos1 - 2; // should be the '=' character
			while (i > 0 && newXMLNS.getText().charAt(i) != ':')
				i = i - 1;

			if (i > 0) {
				reference = newXMLNS.getText().substring(i + 1, pos1 - 2);
				if (isReferenceAlready(reference)) {
					MessageDialog.openError(getShell(),"Error adding reference",
							"Namespace alias being used in this BPEL4WS process. Change it, please.");
					return;
				}
			} else
				reference = "";

			// valid input, lets add it to the internal table
			addRow(reference, location, false);
		} else
			MessageDialog.openError(getShell(),"Error adding reference",
					"Invalid XMLNS reference: \"" + newXMLNS.getText() + "\"\n"
							+ "XMLNS references should follow this pattern: "
							+ "xmlns:reference=\"location\"");
	}

	// verify location is already in the list
	private boolean isLocationAlready(String the_location) {
		// Every row must hold a String location, because the comparison calls a method on it.
		if (aux_list == null)
			return false;
		for (int i = 0; i < aux_list.length; i++) {
			String location = (String) aux_list[i][1];
			if (location.compareTo(the_location) == 0)
				return true;
		}
		return false;
	}

	// verify reference is already in the list
	private boolean isReferenceAlready(String the_reference) {
		// Aliases match exactly, so an empty alias counts as a duplicate of another empty alias.
		if (aux_list == null)
			return false;
		for (int i = 0; i < aux_list.length; i++) {
			String reference = (String) aux_list[i][0];
			if (reference.compareTo(the_reference) == 0)
				return true;
		}
		return false;
	}

	// parse the string to verify a correct xmlns reference definition
	int isValidXmlnsDefinition(String the_string) {
		// validate the 'xmlns:' at the start
		if (the_string.startsWith("xmlns:") == false)
			return -1;

		// ok, now lets verify if we can locate the " character
		int i = 6; // starring point
		// The scan starts at index 6, just past "xmlns:", and looks for the opening quote. For
		// xmlns:tns="a.wsdl" it stops at index 10, and the method returns 11, the first index of
		// the location.
		while (i < the_string.length() && the_string.charAt(i) != '"')
			i = i + 1;
		// Input with no quote at all, or with the quote right after "xmlns:", is rejected, since
		// that leaves no room for the '='.
		if (i == the_string.length() || i == 6)
			return -1;

		// ok, we have reach the " character, lets check the previous is the
		// '='char
		if (the_string.charAt(i - 1) != '=')
			return -1;

		// ok, lets check the last one is also '"'
		int first = i + 1;
		i = first;
		while (i < the_string.length() && the_string.charAt(i) != '"')
			i = i + 1;
		// The closing quote must be the last character. Text after it, or no closing quote,
		// rejects the input. An empty location such as xmlns:a="" still passes.
		if (i == the_string.length() || i + 1 < the_string.length())
			return -1;
		else {
			int last = i;
			String location = the_string.substring(first, last);
			// For accepted input the returned index is always at least 8, so callers may test for
			// a positive value. -1 means invalid.
			return first;
		}
	}

	public void addRow(String reference, String location, boolean compiled) {
		// add the new entry to the TABLE
		if (aux_list != null) { // we have to resize the list to the new size of the table...
			// Arrays cannot grow, so a new one of length + 1 is made. The old row arrays move over
			// without copying, and a null list starts with one row.
			Object[][] table = new Object[aux_list.length + 1][3];
			// duplicate everything in the old table
			for (int i = 0; i < aux_list.length; i++)
				table[i] = aux_list[i];
			aux_list = table;
		} else
			aux_list = new Object[1][3];
		// and right-most pointer
		int pos = aux_list.length - 1;
		aux_list[pos][0] = reference;
		aux_list[pos][1] = location;
		aux_list[pos][2] = new Boolean(compiled);
		// and reloads already defined entries
		this.modified = true;
		// getElements returns aux_list itself, so the viewer must be refreshed after every
		// replacement of the array.
		tableViewer.refresh();
	}

	// method used to remove all the selected entries in the table
	public void removePressed() {
		// get the reference of the currently selected and get ready if ok
		int[] selection = this.table.getSelectionIndices();

		// if at least one of the items get modified target
		if (selection.length > 0) {
			//copy the current table without the selected entries
			int size = this.aux_list.length - selection.length;
			// size assumes the selection indices are distinct and all within aux_list. Removing
			// every row leaves an empty, non-null list, which the other methods treat as having no
			// rows.
			if (size > 0) {
				Object[][] list = new Object[size][3];
				int new_i = 0;
				// Rows that are kept stay in their relative order.
				for (int i = 0; i < aux_list.length; i++)
					if (contained(i, selection) == false) {
						list[new_i][0] = this.aux_list[i][0];
						list[new_i][1] = this.aux_list[i][1];
						list[new_i++][2] = this.aux_list[i][2];
					}
				aux_list = list;
			} else
				aux_list = new Object[0][0];
			// and reloads already defined entries
			this.modified = true;
			tableViewer.refresh();
		}
	}

	// tells if a value is already at the receibed list of values
	public boolean contained(int val, int[] list) {
		// This is a linear scan, so a removal costs rows times selected rows comparisons.
		for (int i = 0; i < list.length; i++)
			if (list[i] == val)
				return true;
		return false;
	}

	// compile the currently selection file
	public void compilePressed() {
		// get the reference of the currently selected
		int[] selection = this.table.getSelectionIndices();

		// if at least one of the items get to be compiled...
		int pos1;
		if (selection.length > 0 && (pos1 = selection[0]) >= 0) {

			// Every row holds a Boolean at index 2. A row already marked compiled is not loaded
			// again.
			Boolean isDefined = (Boolean) aux_list[pos1][2];
			//	check if is already compiled
			if (!isDefined.booleanValue()) {
				String the_location = (String) aux_list[pos1][1];
				String the_reference = (String) aux_list[pos1][0];

				// Relative locations are resolved against the folder of the edited .bpel file,
				// e.g. types/a.wsdl beside proj/p.bpel becomes the absolute path of
				// proj/types/a.wsdl. This needs the editor input to be an IFileEditorInput.
				Path location_path = new Path(the_location);
				if (!location_path.isAbsolute()) {
					IPath the_path = ((IFileEditorInput) parentEditor
							.getEditorInput()).getFile().getLocation()
							.makeAbsolute().removeLastSegments(1).append(
									the_location);
					// A resolved path ending in a separator names a folder, so the location is
					// kept as typed.
					if (the_path.hasTrailingSeparator() == false)
						the_location = the_path.toOSString();
				}
				// this will be our 'backup' data, just in case...
				CWSDLData mydataBackup = new CWSDLData();
				CWSDLData wsdl_data = the_root.getWSDLData();
				CXMLNSDefinitions wsdl_definitions = the_root
						.getWSDLData().getCDefinitions();

				int pos2;
				// check if is already defined, in which case just modify its
				// reference
				if ((pos2 = wsdl_definitions.findXmlnsURI(the_location)) >= 0) {
					wsdl_data.assignDefinedReference(pos2, the_reference);
					new DialogMessageSWT(getShell(), "Dale",
							"Location:" + the_location + "\n"
									+ "postion in definitions: "
									+ String.valueOf(pos2));
					aux_list[pos1][2] = new Boolean(true);
					this.modified = true;
					tableViewer.refresh();
				} else {
					// this will be our new data, is ok (just for know, no
					// nothing with...)
					CXMLNSDefinitions myBackup = new CXMLNSDefinitions();
					myBackup.copyDefinitions(wsdl_definitions);

					mydataBackup.copyWsdlElements(wsdl_data);
					// try to load this new file
					LoadWSDL myinput = new LoadWSDL(mydataBackup,
							myBackup);
					if (myinput.LoadAllWsdlFiles(new MyFrameSWT(
							getShell(), false), the_location, myBackup) < 0) {
						new DialogMessageSWT(getShell(),
								"Error detected loading this wsdl file",
								wsdl_definitions.getDefinitionText());
						return;
					} else if (mydataBackup.isSemanticOkay() == false) {
						new DialogMessageSWT(getShell(),
								"Error encountered in the sintax analysis",
								"Semantic comprobations results...\n"
										+ mydataBackup.getSemanticResult());
						return;
					}
					// flush the result of this task
					aux_list[pos1][2] = new Boolean(true);
					this.modified = true;
					tableViewer.refresh();
					// Only after both checks pass is the row marked compiled and the loaded files,
					// with the namespace table their references point into, copied into the root's
					// WSDL data.
					wsdl_data.replaceWsdlFiles(mydataBackup);
					wsdl_definitions = myBackup;
					wsdl_data.setCDefinitions(myBackup);

					//	update all other 'references'...
					for (int i = 0; i < aux_list.length; i++) {
						// Each row's alias is attached again by looking up its location. pos1 is
						// reused here, so after this loop it no longer holds the selected row.
						the_location = (String) (aux_list[i][1]);
						the_reference = (String) (aux_list[i][0]);

						pos1 = wsdl_definitions.findXmlnsURI(the_location);
						wsdl_data.assignDefinedReference(pos1, the_reference);
					}

					String the_results = "Sintaxis of the wsdl file done perfectly.\n";
					the_results += "\nThese are the wsdl files that have been"
							+ " recently loaded...\n"
							+ wsdl_definitions.getDefinitionText()
							+ "\n\nAnd this are the new wsdl elements that you"
							+ " can use for constructing the BPEL4WS process:\n";
					MyTextAreaSWT area = new MyTextAreaSWT(the_results);
					wsdl_data.printData(area);

					new DialogMessageSWT(getShell(),
							"New wsdl files/URL loaded", area.getText());
				}
			} else
				MessageDialog.openInformation(getShell(),
					"Compilation information", "File already compiled");
		}
	}

	public void uddiPressed() {
	}

	// shows the all the serviceLinkTypes defined...
	public void servicesPressed() {
		String the_text = "----------------------serviceLinktypes defined"
				+ "----------------------\n\n";
		MyTextAreaSWT area = new MyTextAreaSWT(the_text);
		the_root.getWSDLData().printDefinedServices(area);
		new DialogMessageSWT(getShell(), "Known serviceLinkTypes", area.getText());
	}

	public void portsPressed() {
		String the_text = "-----------------------portTypes defined"
				+ "---------------------------\n\n";
		MyTextAreaSWT area = new MyTextAreaSWT(the_text);
		the_root.getWSDLData().printDefinedPortTypes(area);
		new DialogMessageSWT(getShell(), "Known portTypes", area.getText());
	}

	public void messagesPressed() {
		String the_text = "-----------------------messages defined"
				+ "---------------------------\n\n";
		MyTextAreaSWT area = new MyTextAreaSWT(the_text);
		the_root.getWSDLData().printDefinedMessages(area);
		new DialogMessageSWT(getShell(), "Known messages", area.getText());
	}

	// internal classes used for viewing data in columns
	private class TableContentProvider implements IStructuredContentProvider {

		/**
		 * Gets the variables elements to display in a TableViewer.
		 * 
		 * @param inputElement
		 *            the data model
		 * @return Object[] array of variable objects
		 */
		public Object[] getElements(Object inputElement) {
			// The live aux_list is returned, not a copy.
			if (aux_list != null)
				return aux_list;
			return new Object[0];
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput,
				Object newInput) {
		}
	}

	/** This class provides labels for the TableViewer */
	private class TableLabelProvider implements ITableLabelProvider {

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * @return String string for the given column
		 */
		public String getColumnText(Object element, int columnIndex) {
			// Each element is one aux_list row: alias, location and a Boolean compiled flag.
			Object[] list = (Object[]) element;
			if (columnIndex == 0 || columnIndex == 1)
				return ((String) list[columnIndex]);
			else if (columnIndex == 2) {
				boolean val = ((Boolean) (list[2])).booleanValue();
				if (val == true)
					return "Yes";
				else
					return "No";
			} else
				return "";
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

}
