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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;

/**
 * This dialog is used to edit the correlation sets.
 * This dialog includes a table: here defined sets
 * are shown; if one set is selected, its name and
 * properties are copied into the input fields, so
 * it can be replaced or deleted; otherwise
 * the user can add a new set after the defined values.
 */
public class CCorrelationTableSWT extends Dialog implements SelectionListener{

  /**
   * This reference shows the parent editor to the Dialog.
   */
  private MultiPageEditor parentEditor = null;

  /**
   * This attribute is the table which shows
   * currently defined correlation sets.
   */
  private Table table = null;

  /**
   * This is the viewer of the table of correlation sets.
   */
  private TableViewer tableViewer = null;

  /** This message is used to communicate errors to the user */
  private Label message;

  /** The label for the correlation set name. */
  private Label corSetName_st;

  /** The correlation set name text field */
  private Text corSetName_tf;

  /** The label for the correlation set properties. */
  private Label corSetProperties_st;

  /** The correlation set properties text field */
  private Text corSetProperties_tf;

  /**
   * Correlation set list.
   */
  private ObjectList correlationSets;

  /**
   * root to the graphic representation
   */
  private CGraphObject the_root;

  /* Button IDs for adding and removing correlation sets. */
  private static int ADD_ID = 20;
  /**
   * buttonPressed tests these ids before OK_ID and CANCEL_ID, so they must differ from those two.
   */
  private static int REMOVE_ID = 21;

  /**
   * Internal attribute: working copy of the correlation sets,
   * written back when Ok is pressed.
   */
  private ObjectList corSetsCopy;

  /**
   * Parameterized constructor: the parent of the dialog.
   */
  public  CCorrelationTableSWT (MultiPageEditor parentEditor,
                                   ObjectList correlationList,
                                   CGraphObject l_objects){
    // The dialog is parented to the editor's workbench shell, so parentEditor must not be null.
    super(parentEditor.getSite().getShell());
    setShellStyle(SWT.DIALOG_TRIM | SWT.RESIZE);
    // The list is written only in ok_pressed; all edits go to corSetsCopy, so Cancel leaves it as
    // it was.
    correlationSets = correlationList;
    // Used only as the viewer input; the content provider ignores the input and reads corSetsCopy.
    the_root = l_objects;
    this.parentEditor = parentEditor;
  }

  /* (non-Javadoc)
   * @see org.eclipse.jface.window.Window#configureShell(org.eclipse.swt.widgets.Shell)
   */
  protected void configureShell(Shell newShell) {
     super.configureShell(newShell);
     newShell.setText("Correlation Sets");
     newShell.setImage(MultiPageEditorContributor.makeImage(newShell.getDisplay(),"process.gif"));
  }

  /**
   * Creating the dialog.
   */
  protected Control createDialogArea(Composite parent) {
    // Layouting.
    Composite top = new Composite(parent,SWT.NONE);
    top.setLayoutData(new GridData(GridData.FILL_BOTH));
    top.setLayout(new GridLayout(2,true));

    // table creation.
    createTable(top);
    createTableViewer();
    // corSetsCopy must exist before setInput, because setInput makes the viewer ask the content
    // provider for rows.
    initData();

    tableViewer.setContentProvider(new TableContentProvider());
    tableViewer.setLabelProvider(new TableLabelProvider());
    tableViewer.setInput(the_root);

    // second row widgets
    corSetName_st = new Label(top, SWT.NONE);
    corSetName_st.setText("name");
    corSetProperties_st = new Label(top, SWT.NONE);
    corSetProperties_st.setText("Property");

    // third row widgets
    corSetName_tf = new Text(top,SWT.BORDER);
    corSetName_tf.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    corSetProperties_tf = new Text(top,SWT.BORDER);
    corSetProperties_tf.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    // Error message
    message = new Label(top, SWT.WRAP);
    message.setSize(200, 20);
    // Starts with no error shown. The call needs getShell(), which already exists while the dialog
    // area is built.
    displayErrorMessage("");

    return parent;
  }


  /**
   * Table creation.
   */
  private void createTable(Composite composite) {
    int style =
                  SWT.MULTI | SWT.FULL_SELECTION|
                  SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL;
    table = new Table(composite, style);
    GridData data = new GridData(GridData.FILL_BOTH);
    data.horizontalSpan=2;
    table.setLayoutData(data);
    table.setLinesVisible(true);
    table.setHeaderVisible(true);

    TableColumn column = new TableColumn(table, SWT.LEFT, 0);
    column.setText("Name");
    column.setWidth(225);

    column = new TableColumn(table, SWT.LEFT, 1);
    column.setText("Property");
    column.setWidth(225);

    // Adding the listener.
    table.addSelectionListener(this);
  }

  /**
   * Initialize the table viewer of the correlation sets table.
   */
  private void createTableViewer() {
    String[] columnNames = new String[] { "Name",  "Property"};

    tableViewer = new TableViewer(table);
    tableViewer.setUseHashlookup(true);
    tableViewer.setColumnProperties(columnNames);
    tableViewer.setSorter(null);
  }


  /**
   * Forward the data from the model to the table.
   */
  private void initData() {
    corSetsCopy = correlationSets.getCopy();
  }

  /**
   * Creates the Add and Remove buttons,
   * as well as Ok and Cancel.
   */
  protected void createButtonsForButtonBar(Composite parent) {
     createButton(parent,ADD_ID,"Add", true);
     createButton(parent,REMOVE_ID,"Remove selected",true);
     createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
     createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
  }

  /**
   * Manage the actions relative to table.
   */
  protected void buttonPressed(int buttonId) {
    if(buttonId==this.ADD_ID) add_pressed();
    else if(buttonId==this.REMOVE_ID) remove_pressed();
    else if(buttonId==IDialogConstants.CANCEL_ID) super.cancelPressed();
    else if(buttonId==IDialogConstants.OK_ID) {
      ok_pressed();
      super.okPressed();
    }
  }

  /**
   * Only a single selection fills the fields; no selection or several selections clear them.
   */
  public void widgetSelected(SelectionEvent event) {
    String setName = "";
    String properties = "";
    int [] selected = table.getSelectionIndices();
    if (selected != null && selected.length == 1) {
      TableItem ti = table.getItem(selected[0]);
      setName = ti.getText(0);
      properties = ti.getText(1);
    }
    corSetName_tf.setText(setName);
    corSetProperties_tf.setText(properties);
  }

  public void widgetDefaultSelected(SelectionEvent event) {
  }

  /** Displays an error message in the dialog; a null or blank message clears it. */
  private void displayErrorMessage(String msg) {
    Display disp = getShell().getDisplay();

    // Null or blank text clears the label to one space on the normal widget background; any other
    // text is shown on yellow.
    if (msg == null || (msg.trim()).equals("")){
      message.setBackground(disp.getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
      message.setText(" ");
    } else {
      message.setBackground(disp.getSystemColor(SWT.COLOR_YELLOW));
      message.setText(msg);
    }
    message.setSize(200, 20);
    message.redraw();
  }

  /** Clears the inputs for adding a set. */
  private void resetAddSetComponents(){
    corSetName_tf.setText("");
    corSetProperties_tf.setText("");
    displayErrorMessage(null);
  }

  /**
   * Manage the addition of new correlation sets; includes
   * some parameter checking, than adds or replaces the set
   * within internal data structures.
   */
  private void add_pressed() {
    // Blank or whitespace-only inputs become null, and both a name and properties are required.
    String name = null;
    String properties = null;

    try {
        name = corSetName_tf.getText();
        if (name!= null && (name.trim()).equals(""))
            name = null;
        properties = corSetProperties_tf.getText();
        if (properties!= null && (properties.trim()).equals(""))
            properties = null;
        if (name != null && properties != null) {
            // Check whether a correlation set with the same name already exists
            int addOK = SWT.YES;
            // findByName returns -1 when no set has this name; the search starts at row 0.
            int pos = corSetsCopy.findByName(name, 0);
            if (pos != -1) {
              // Column 1 is expected to hold a String.
              String oldProperties = (String)corSetsCopy.getValueAt(pos, 1);
              String msg = name + " is already present in the list of correlation sets.\n";
              msg += "Replace <" + name + "," + oldProperties + ">";
              msg += " with <" + name + "," + properties + "> ?";
              MessageBox mb = new MessageBox(this.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
              mb.setMessage(msg);
              mb.setText("Confirm Operation");
              // open returns SWT.YES or SWT.NO; NO leaves both the list and the fields unchanged.
              addOK = mb.open();
            }

            if (addOK == SWT.YES) {
                Object [] newSet = new Object [2];
                newSet[0] = name;
                newSet[1] = properties;
                // A replaced set keeps its row position; a new set is added through
                // insertNewPartner.
                if (pos != -1)
                  corSetsCopy.setValueAt(pos, newSet);
                else
                  corSetsCopy.insertNewPartner(newSet);

                // The fields are cleared only after a successful add or replace.
                resetAddSetComponents();
            }
        }
        else {
            // Not enough input has been provided
            throw new Exception();
        }
    } catch (Exception exc) {
        // A missing name is reported first, even if the properties are also missing. Any other
        // exception with both inputs set reports a generic failure.
        if (name == null)
          displayErrorMessage("A name must be specified");
        else if (properties == null)
          displayErrorMessage("The properties must be specified");
        else
          displayErrorMessage("Operation failed");
    }

    // The table is refreshed whether the add succeeded or not.
    tableViewer.refresh();
  }

  /**
   * This method removes the selected elements from the table.
   */
  private void remove_pressed() {
    // Sets are deleted by name rather than by index, and the table items are not refreshed until
    // after the loop, so removing one entry does not upset the later selected indices.
    int [] selected = table.getSelectionIndices();
    for (int i=0; i<selected.length; i++){
        TableItem ti = table.getItem(selected[i]);
        String setName = ti.getText(0);
        corSetsCopy.deleteObject(corSetsCopy.findByName(setName, 0));
    }

    // The fields are cleared because they may still hold a deleted set.
    resetAddSetComponents();
    tableViewer.refresh();
  }


  /**
   * Writes the working copy back to the correlation sets and marks the editor dirty.
   */
  private void ok_pressed() {
    // The working copy is written back on every Ok, whether or not anything changed.
    correlationSets.actualizeList(corSetsCopy.getListObjects());
    parentEditor.setDirty(true, true);
  }

  //---------------------------------------------------

  /**
   * Content Provider class for the table viewer
   */
  private class TableContentProvider implements IStructuredContentProvider {
    /**
     * @param inputElement a graph object root.
     * @return Object[] an array whose values are the correlation set name
     * and its properties.
     */
    public Object[] getElements(Object inputElement) {
      // Ignores inputElement and reads corSetsCopy again on each refresh.
      return corSetsCopy.getListObjects();
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#dispose()
     */
    public void dispose() {
    }

    /**
     * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(Viewer, Object, Object)
     */
    public void inputChanged(Viewer viewer, Object oldInput,
        Object newInput) {
    }
  }

  /**
   * Label Provider class for the table viewer
   */
  private class TableLabelProvider implements ITableLabelProvider {
      /**
       * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
       */
      public Image getColumnImage(Object element, int columnIndex) {
          return null;
      }

      /**
       * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
       */
      public String getColumnText(Object element, int columnIndex) {
        Object [] list = (Object [])element;
        // Column 0 is the set name and column 1 its properties.
        return list[columnIndex].toString();
      }

      /**
       * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(ILabelProviderListener)
       */
      public void addListener(ILabelProviderListener listener) {
      }

      /**
       * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
       */
      public void dispose() {
      }

      /**
       * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
       */
      public boolean isLabelProperty(Object element, String property) {
        return false;
      }

      /**
       * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(ILabelProviderListener)
       */
      public void removeListener(ILabelProviderListener listener) {
      }
  }
}
