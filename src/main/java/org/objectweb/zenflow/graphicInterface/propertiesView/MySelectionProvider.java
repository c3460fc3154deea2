package org.objectweb.zenflow.graphicInterface.propertiesView;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;

/**
 * Selection provider of an editor page. setSelection only stores the selection; the page tells
 * the listeners itself through fireSelectionChanged. The pages pass the same selection object
 * each time with another node inside, and the Properties view drops a selection equal to its
 * last one, so every event carries a new selection.
 */
public class MySelectionProvider implements ISelectionProvider {
	private final ArrayList listeners = new ArrayList();
	private ISelection selection;
	
	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.add(listener);
	}
	
	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		listeners.remove(listener);
	}
	
	public ISelection getSelection() {
		return selection;
	}
	
	public void setSelection(ISelection selection) {
		this.selection = selection;
	}
	
	public void fireSelectionChanged(SelectionChangedEvent event) {
		selection = new MyStructuredSelection((MyPropertiesElement) ((IStructuredSelection) event.getSelection()).getFirstElement());
		event = new SelectionChangedEvent(this, selection);
		// A copy, so a listener may unregister while being told.
		Object[] l = listeners.toArray();
		for (int i = 0; i < l.length; i++) {
			((ISelectionChangedListener) l[i]).selectionChanged(event);
		}
	}
}
