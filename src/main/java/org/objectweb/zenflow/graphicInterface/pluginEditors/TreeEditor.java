package org.objectweb.zenflow.graphicInterface.pluginEditors;

import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelVisitors.TextViewer;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyPropertiesElement;
import org.objectweb.zenflow.graphicInterface.propertiesView.MySelectionProvider;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyStructuredSelection;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.MyTreeNodeSWT;

/**
 * The "Scheme" page: the process as a tree, one item per object with its attributes below it.
 * Selecting an item selects its object in the process and shows it in the properties view.
 */
public class TreeEditor extends EditorPart {
	private final MultiPageEditor parentEditor;
	private Tree tree;
	private CObjectComplex l_objects = null;
	private MySelectionProvider selectionProvider;
	private MyPropertiesElement propertiesElement;
	private MyStructuredSelection selection;
	
	public TreeEditor(MultiPageEditor parent) {
		parentEditor = parent;
	}
	
	/**
	 * Rebuilds the tree from the model; the root item becomes the process.
	 */
	public void repaint(CObjectComplex l_objects) {
		this.l_objects = l_objects;
		tree.setRedraw(false);
		tree.removeAll();
		l_objects.paint(new TextViewer(new MyTreeNodeSWT(new TreeItem(tree, SWT.NONE), tree.getDisplay())));
		resetSelection();
		tree.setRedraw(true);
	}
	
	/**
	 * Selects the item of the first object selected in the model; the tree holds one item at a time.
	 */
	public void resetSelection() {
		ArrayList items = new ArrayList();
		findSelected(tree.getItems(), items);
		tree.setSelection(items.isEmpty() ? new TreeItem[0] : new TreeItem[] {(TreeItem) items.get(0)});
	}
	
	private void findSelected(TreeItem[] items, ArrayList selected) {
		for (int i = 0; i < items.length; i++) {
			CGraphObject obj = (CGraphObject) items[i].getData("object");
			if (obj != null && (obj.isSelected() || (obj.isMultiSelected() && !obj.getType().isMainObject()))) {
				selected.add(items[i]);
			}
			findSelected(items[i].getItems(), selected);
		}
	}
	
	/**
	 * An attribute item stands for the object it belongs to. The process item clears the
	 * selection and shows the process itself in the properties view.
	 */
	private void select(TreeItem item) {
		while (item.getData("object") == null && item.getParentItem() != null) {
			item = item.getParentItem();
		}
		CGraphObject obj = (CGraphObject) item.getData("object");
		CMainObject root = (CMainObject) l_objects;
		root.unSelect();
		root.multipleUnSelect();
		if (obj != root) {
			root.selectedObject(obj);
		}
		propertiesElement.setSelection(obj, l_objects);
		selectionProvider.fireSelectionChanged(new SelectionChangedEvent(selectionProvider, selection));
		parentEditor.updateButtons();
	}
	
	public void createPartControl(Composite parent) {
		selectionProvider = new MySelectionProvider();
		propertiesElement = new MyPropertiesElement(parentEditor, null, l_objects);
		selection = new MyStructuredSelection(propertiesElement);
		selectionProvider.setSelection(selection);
		getSite().setSelectionProvider(selectionProvider);
		tree = new Tree(parent, SWT.SINGLE);
		tree.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				select((TreeItem) e.item);
			}
		});
	}
	
	public void doSave(IProgressMonitor monitor) {}
	
	public void doSaveAs() {}
	
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
	}
	
	/**
	 * This page never reports unsaved changes and has no save of its own.
	 */
	public boolean isDirty() {
		return false;
	}
	
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	public void setFocus() {
		tree.setFocus();
	}
}
