/*
 * A selection that holds at most one properties element. A null element means the selection is
 * empty, so size, toArray, toList and isEmpty all report empty together. Otherwise each of them
 * reports exactly one entry. The iterator gives the element once and then stops.
 */
package org.objectweb.zenflow.graphicInterface.propertiesView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.eclipse.jface.viewers.IStructuredSelection;

public class MyStructuredSelection implements IStructuredSelection { 

	MyPropertiesElement element; 
	
	public MyStructuredSelection(MyPropertiesElement mpe){
		element = mpe;
	}
	
	/**
	 * When the selection is empty this returns null, which matches isEmpty.
	 */
	public Object getFirstElement() {
		return element;
	}

	public Iterator iterator() {
		return new MyIterator(element);
	}

	public int size() {
		if(element==null)
			return 0;
		else
			return 1;
	}

	public Object[] toArray() {
		// The array is typed MyPropertiesElement[] and has length 0 or 1, following the null
		// check.
		MyPropertiesElement[] tab = (element==null) ? new MyPropertiesElement[0] : new MyPropertiesElement[]{element};
		return tab;
	}

	public List toList() {
		ArrayList list = new ArrayList();
		if(element!=null)
			list.add(element);
		return list;
	}

	public boolean isEmpty() {
		return element==null;
	}
	
	/**
	 * The given flag makes the element come out only once. A second next() call, or any call on a
	 * null element, throws NoSuchElementException, and remove is never supported.
	 */
	private class MyIterator implements Iterator {
		MyPropertiesElement element; 
		boolean given;
		
		public MyIterator(MyPropertiesElement mpe) {
			given = false;
			element = mpe;
		}
		
		public boolean hasNext() {
			if(!given && element!=null)
				return true;
			else
				return false;
		}
		
		public Object next() throws NoSuchElementException {
			if(!given && element!=null){
				given = true;
				return element;
			}
			else
				throw new NoSuchElementException("No more elements in iterator");
		}
		
		public void remove() throws UnsupportedOperationException {
			throw new UnsupportedOperationException("Removal not allowed in this iterator");
		}
	}
}
