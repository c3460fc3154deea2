/*
 * Provides the editor's outline page: a fully expanded tree of the process model whose selection
 * is pushed back into the model and the editor. The constructor wraps the root before any tree
 * exists, and createControl later installs the content and label providers and feeds them that
 * wrapped root. On selection, the root's single and multiple selections are cleared. Then either
 * each selected node is marked multi-selected or the single node is selected, after which the
 * editor refreshes and listeners receive the event. A rename action, bound to double-click and the
 * global rename command, opens RenameDialog for the first selected node.
 */
package org.objectweb.zenflow.graphicInterface.contentOutline;

import java.util.Iterator;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyAdaptableElement;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyPropertiesElement;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyStructuredSelection;

public class MyOutline extends ContentOutlinePage
		implements
			ISelectionChangedListener {

	private MyAdaptableElement model;
	private MultiPageEditor parentEditor;
    private MyPropertiesElement propertiesElement;
    private Action renameAction;

	public MyOutline(MultiPageEditor parentEditor, CObjectComplex l_objects) {
		this.parentEditor = parentEditor;
        // The properties element must exist before setInput, which passes it into the wrapped
        // root.
        this.propertiesElement = new MyPropertiesElement(parentEditor,null,l_objects);
		this.setInput(l_objects);            
        renameAction = new Action() {
		      public void run() {
		    	  IStructuredSelection ss = (IStructuredSelection) getTreeViewer()
					.getSelection();
					CGraphObject sel = ((MyAdaptableElement) ss.getFirstElement())
							.getObject();
	            RenameDialog dialog= new RenameDialog(getSite().getShell(), sel);
	            // RenameDialog opens from its constructor, so by here it has closed; only a
	            // changed name marks the editor dirty and refreshes the names.
	            if(dialog.modified()) {
	                parentEditor.setDirty(true);
	                parentEditor.updateNames();
	            }
		      }
		};
		// Stays disabled until selectionChanged sees exactly one node.
		renameAction.setEnabled(false);
	}

	public void createControl(Composite parent) {
		super.createControl(parent);
		TreeViewer treeViewer = getTreeViewer();
		treeViewer.setContentProvider(new MyContentProvider(parentEditor, model));
		treeViewer.setLabelProvider(new MyLabelProvider(getControl().getDisplay()));
		treeViewer.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
		treeViewer.setInput(model);
		treeViewer.addDoubleClickListener(new IDoubleClickListener() {
		    public void doubleClick(DoubleClickEvent event) {
		        renameAction.run();
		    }
		});
		getSite().getActionBars().setGlobalActionHandler("rename", renameAction);
	}

	public void setInput(CObjectComplex l_objects) {
		this.model=new MyAdaptableElement(parentEditor,l_objects, l_objects,propertiesElement);
		// Before createControl the tree viewer is null, so update refreshes only a tree that
		// already exists.
		update();
	}

	public void update() {
		if (getTreeViewer() != null) {
			Control ctrl = getTreeViewer().getControl();
			if (!ctrl.isDisposed()) {
				// Painting is suspended while the input is reset, so the tree is redrawn once
				// after rebuilding.
				ctrl.setRedraw(false);
				getTreeViewer().setInput(model);
				ctrl.setRedraw(true);
			}
		}
	}

	public void selectionChanged(SelectionChangedEvent event) {
        TreeViewer treeViewer = getTreeViewer();
        IStructuredSelection ss = (IStructuredSelection) treeViewer.getSelection();
		if (ss.size() > 1) {
		    renameAction.setEnabled(false);
		    // The root wrapped by setInput is cast to CMainObject here, so any other complex root
		    // would throw.
		    CMainObject root = (CMainObject)model.getObject();
		    root.unSelect();
		    root.multipleUnSelect();
            Iterator i= ss.iterator();
            while(i.hasNext()) {
                ((MyAdaptableElement)i.next()).getObject().setMultiSelected(true);
            }
			this.parentEditor.updateSelection();
			// Listeners get a MyStructuredSelection built from null instead of the multi-node tree
			// selection.
			fireSelectionChanged(new MyStructuredSelection(null));
		}
		else {
    	    CGraphObject sel = null;
    	    if (ss.getFirstElement()!=null) {
    	      sel = ((MyAdaptableElement)ss.getFirstElement()).getObject();
    	      renameAction.setEnabled(true);
    	    }
    	    else {
    	        renameAction.setEnabled(false);
    	    }
    	    CMainObject root = (CMainObject)model.getObject();
    	    root.unSelect();
    	    root.multipleUnSelect();
    	    if (sel!=null) {
    	        root.selectedObject(sel);
    	    }
            this.parentEditor.updateSelection();
    	    fireSelectionChanged(ss);
		}
	}
}
