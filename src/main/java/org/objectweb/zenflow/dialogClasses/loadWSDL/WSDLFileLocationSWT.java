/*
 * Shows a resizable JFace dialog over a WSDLFileLocationController with three tabs: a table of
 * WSDL file locations grouped by namespace, and two read-only text tabs that the controller fills
 * when they are selected. Adding a local file or remote URL and removing the selected file are
 * forwarded to the controller, and the table is then rebuilt from the controller's files iterator.
 * Each file row keeps its location as item data, which is how a selection maps back to a file.
 * okPressed commits the controller's working data before the dialog closes.
 */
package org.objectweb.zenflow.dialogClasses.loadWSDL;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.Iterator;
import java.util.Map;

import javax.wsdl.WSDLException;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.objectweb.zenflow.dialogClasses.controllers.WSDLFileLocationController;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditorContributor;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameSWT;
import org.objectweb.zenflow.myGraphicsClasses.myTextArea.MyTextAreaSWT;

/**
 * JFace version of WSDLFileLocationAWT: the WSDL files of each namespace, with the elements and
 * namespaces they define. OK makes the controller keep the changes; Cancel drops them.
 */
public class WSDLFileLocationSWT extends Dialog {
	/**
	 * The controller holds all the WSDL data; this dialog only displays it and forwards user
	 * actions.
	 */
	private final WSDLFileLocationController controller;
	private TabFolder tabBar;
	private Table filesTable;
	private Button removeButton;
	private Text remoteURL;
	private Text elementsText;
	private Text nsDefsText;
	
	public WSDLFileLocationSWT(Shell parentShell, WSDLFileLocationController controller) {
		super(parentShell);
		setShellStyle(getShellStyle() | SWT.RESIZE);
		this.controller = controller;
	}
	
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText("WSDL File information");
		newShell.setImage(MultiPageEditorContributor.makeImage(newShell.getDisplay(), "process.gif"));
	}
	
	protected Control createDialogArea(Composite parent) {
		// The JFace dialog area has a GridLayout, so the tab folder's FILL_BOTH GridData makes it
		// take all the room.
		Composite area = (Composite) super.createDialogArea(parent);
		tabBar = new TabFolder(area, SWT.NONE);
		tabBar.setLayoutData(new GridData(GridData.FILL_BOTH));
		// Creation order fixes the tab indices (0 files, 1 elements, 2 namespaces) that the
		// selection listener tests.
		createWSDLTab();
		elementsText = createTextTab("WSDL element definitions");
		nsDefsText = createTextTab("Namespace definitions");
		// The element and namespace tabs are regenerated each time they are shown, so they always
		// reflect the current working data.
		tabBar.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (tabBar.getSelectionIndex() == 1) {
					// The text is emptied first so that each selection shows only the output just
					// produced.
					elementsText.setText("");
					controller.displayElements(new MyTextAreaSWT(elementsText));
				}
				else if (tabBar.getSelectionIndex() == 2) {
					nsDefsText.setText("");
					controller.displayNSDefs(new MyTextAreaSWT(nsDefsText));
				}
			}
		});
		// The table is filled before returning, so the files tab is populated as soon as the
		// dialog opens.
		updateWSDLView();
		return area;
	}
	
	private void createWSDLTab() {
		Composite top = new Composite(tabBar, SWT.NONE);
		// Two equal columns: the table spans both, then Add Local sits beside Remove, and Add
		// Remote sits beside the URL field.
		top.setLayout(new GridLayout(2, true));
		filesTable = new Table(top, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.horizontalSpan = 2;
		data.widthHint = 300;
		data.heightHint = 400;
		filesTable.setLayoutData(data);
		// Remove is enabled only while a file row is selected.
		filesTable.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Header, caption, "No associated file" and separator rows carry null data, so
				// selecting them gives "" and keeps Remove disabled.
				removeButton.setEnabled(selectedLocation().length() != 0);
			}
		});
		Button addLocal = new Button(top, SWT.PUSH);
		addLocal.setText("Add Local WSDL file...");
		addLocal.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addLocal.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addPressed(true);
			}
		});
		removeButton = new Button(top, SWT.PUSH);
		removeButton.setText("Remove WSDL file");
		removeButton.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Remove starts disabled because no row is selected yet.
		removeButton.setEnabled(false);
		removeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				removePressed();
			}
		});
		Button addRemote = new Button(top, SWT.PUSH);
		addRemote.setText("Add Remote WSDL file ->>>");
		addRemote.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		addRemote.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				addPressed(false);
			}
		});
		remoteURL = new Text(top, SWT.BORDER);
		// The field is prefilled with the scheme, which addPressed strips before re-adding it.
		remoteURL.setText("HTTP://");
		remoteURL.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		TabItem item = new TabItem(tabBar, SWT.NONE);
		item.setText("WSDL files");
		item.setControl(top);
	}
	
	private Text createTextTab(String title) {
		Text text = new Text(tabBar, SWT.MULTI | SWT.READ_ONLY | SWT.V_SCROLL | SWT.H_SCROLL);
		TabItem item = new TabItem(tabBar, SWT.NONE);
		item.setText(title);
		item.setControl(text);
		return text;
	}
	
	/**
	 * Each namespace gives a yellow header, a cyan caption, then one selectable row per file (or a
	 * red "No associated file" row) and a blank separator. Only the file rows carry their location.
	 */
	private void updateWSDLView() {
		// The table is rebuilt from scratch on every call.
		filesTable.removeAll();
		Color yellow = getShell().getDisplay().getSystemColor(SWT.COLOR_YELLOW);
		Color cyan = getShell().getDisplay().getSystemColor(SWT.COLOR_CYAN);
		Color red = getShell().getDisplay().getSystemColor(SWT.COLOR_RED);
		// Each entry maps a namespace URI to a map whose keys are the file locations; only the
		// keys are shown.
		Iterator it = controller.getFilesIterator();
		while (it.hasNext()) {
			Map.Entry me = (Map.Entry) it.next();
			Map relatedFiles = (Map) me.getValue();
			addRow("Namespace URI : " + me.getKey(), null, null, yellow);
			addRow("Location of WSDL file(s) : ", null, null, cyan);
			if (relatedFiles == null || relatedFiles.isEmpty()) {
				addRow("  No associated file", null, red, cyan);
			}
			else {
				Iterator fit = relatedFiles.keySet().iterator();
				while (fit.hasNext()) {
					String location = (String) fit.next();
					addRow("   " + location, location, null, cyan);
				}
			}
			addRow(" ", null, null, null);
		}
		// Rebuilding drops the selection, so Remove goes back to disabled.
		removeButton.setEnabled(false);
	}
	
	private void addRow(String text, String location, Color foreground, Color background) {
		TableItem item = new TableItem(filesTable, SWT.NONE);
		item.setText(text);
		item.setData(location);
		// SWT treats a null colour as the default, so rows passed null keep the table's normal
		// colours.
		item.setForeground(foreground);
		item.setBackground(background);
	}
	
	/**
	 * The location of the selected file row, or "" when no file row is selected.
	 */
	private String selectedLocation() {
		TableItem[] sel = filesTable.getSelection();
		if (sel.length == 0 || sel[0].getData() == null) {
			return "";
		}
		return (String) sel[0].getData();
	}
	
	private void addPressed(boolean bLocal) {
		// Serves both as the file chooser and as the owner of error message boxes.
		MyFrameSWT myFrame = new MyFrameSWT(getShell(), false);
		try {
			if (bLocal) {
				File selectedFile = myFrame.showOpenDialog();
				// A null file means the chooser was cancelled.
				if (selectedFile == null) {
					return;
				}
				// The chosen file's path is recorded in the shared Settings.currentDirectory
				// before loading.
				Settings.currentDirectory = new File(selectedFile.getPath());
				controller.loadLocal(selectedFile);
			}
			else {
				// Omit HTTP:// if specified
				String urlString = remoteURL.getText();
				if (urlString.length() >= 7 && urlString.substring(0, 7).compareToIgnoreCase("http://") == 0) {
					urlString = urlString.substring(7);
				}
				// An empty remainder, such as the bare default prefix, loads nothing.
				if (!urlString.equals("")) {
					controller.loadRemote("http://" + urlString);
				}
			}
		}
		catch (FileNotFoundException e) {
			// Only these three exception types are reported in a message box; any other exception
			// propagates out of the listener.
			myFrame.openDialogMessage("Error", "File not found: " + e.getMessage());
		}
		catch (MalformedURLException e) {
			myFrame.openDialogMessage("Error", "Invalid URL: " + e.getMessage());
		}
		catch (WSDLException e) {
			myFrame.openDialogMessage("Error", "WSDL exception: " + e.getMessage());
		}
		// The list is rebuilt after both a successful load and a reported failure.
		updateWSDLView();
	}
	
	private void removePressed() {
		String location = selectedLocation();
		if (location.length() != 0) {
			// A non-empty location means a real file row was selected, so it is safe to pass to
			// the controller.
			controller.removeWSDLFile(location);
			updateWSDLView();
		}
	}
	
	protected void okPressed() {
		// The changes are committed before super.okPressed closes the dialog.
		controller.updateRealDataFromWorkingData();
		super.okPressed();
	}
}
