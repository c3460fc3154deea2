package org.objectweb.zenflow.dialogClasses;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.MutableComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * MutableComboBoxModel implementation (not thread-safe).
 */
public class MyMutableComboBoxModel implements MutableComboBoxModel {

	/**
	 * Registered listeners.
	 */
	private Set listDataListeners;

	/**
	 * Elements vector.
	 */
	private Vector elements;

	/**
	 * Selected item.
	 */
	private Object selectedItem;


	/**
	 * Creates a new instance of this class.
	 */
	public MyMutableComboBoxModel() {
		elements = new Vector();
		// Listeners are kept in a set, so registering the same listener twice notifies it once,
		// and the notification order is unspecified.
		listDataListeners = new HashSet();
		selectedItem = null;
	}

	/**
	 * Adds an element object to the combo box.
	 *
	 * @param item the object to add
	 */
	public void addElement(Object item) {
		elements.add(item);

		// The new element is always last, so the interval is a single index: adding to two
		// elements gives size 3 and an event covering 2..2.
		ListDataEvent event =
				new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED,
						elements.size() - 1, elements.size() - 1);
		Iterator it = listDataListeners.iterator();
		while (it.hasNext()) {
			ListDataListener listener = (ListDataListener) it.next();
			listener.intervalAdded(event);
		}
	}

	/**
	 * Removes an element object from the combo box. If the element is not
	 * in the list then the method has no effect.
	 *
	 * @param item the element to remove
	 */
	public void removeElement(Object item) {
		try {
			// indexOf matches by equals, so only the first equal element is removed.
			int index = elements.indexOf(item);
			if (index != -1) {
				elements.removeElementAt(index);

				ListDataEvent event =
						new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED,
								index, index);
				Iterator it = listDataListeners.iterator();
				while (it.hasNext()) {
					ListDataListener listener = (ListDataListener) it.next();
					listener.intervalRemoved(event);
				}
			}
		} catch (Exception e) {
			// Any exception is printed and swallowed; the caller sees no failure.
			e.printStackTrace();
		}
	}

	/**
	 * Inserts an element object into the combo box at the given
	 * index.
	 *
	 * @param item  the element to insert
	 * @param index the index where the element is inserted
	 */
	public void insertElementAt(Object item, int index) {
		try {
			// An index outside 0..size throws before the event is built, so nothing is inserted
			// and no listener is told.
			elements.insertElementAt(item, index);

			ListDataEvent event =
					new ListDataEvent(this, ListDataEvent.INTERVAL_ADDED, index,
							index);
			Iterator it = listDataListeners.iterator();
			while (it.hasNext()) {
				ListDataListener listener = (ListDataListener) it.next();
				listener.intervalAdded(event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the item object at the given index from the combo box.
	 *
	 * @param index the index of the item to remove
	 */
	public void removeElementAt(int index) {

		try {
			// An index outside 0..size-1 throws here, so nothing is removed and no event fires;
			// the selected item is left unchanged even if it was this element.
			elements.removeElementAt(index);

			ListDataEvent event =
					new ListDataEvent(this, ListDataEvent.INTERVAL_REMOVED, index,
							index);
			Iterator it = listDataListeners.iterator();
			while (it.hasNext()) {
				ListDataListener listener = (ListDataListener) it.next();
				listener.intervalRemoved(event);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the selected item object in the combo box.
	 *
	 * @param item the selected item object to set (can be null)
	 */
	public void setSelectedItem(Object item) {
		// The item need not be one of the elements, and removing elements never clears it.
		selectedItem = item;

		// The range is always 0..size-1, which on an empty model is 0..-1.
		ListDataEvent event =
				new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED,
						0, elements.size() - 1);
		Iterator it = listDataListeners.iterator();
		while (it.hasNext()) {
			ListDataListener listener = (ListDataListener) it.next();
			listener.contentsChanged(event);
		}
	}

	/**
	 * Returns the selected item object of the combo box.
	 *
	 * @return the selected item
	 */
	public Object getSelectedItem() {
		return selectedItem;
	}

	/**
	 * Returns the item count of the combo box.
	 *
	 * @return the size of the combo box
	 */
	public int getSize() {
		return elements.size();
	}

	/**
	 * Returns the item at the given index of the combo box.
	 *
	 * @param index the index of the item to get
	 * @return the item at the given index
	 */
	public Object getElementAt(int index) {
		return elements.elementAt(index);
	}


	/**
	 * Adds listener to this model.
	 *
	 * @param listener the list listener
	 */
	public void addListDataListener(ListDataListener listener) {
		listDataListeners.add(listener);
	}

	/**
	 * Removes listener from this model.
	 *
	 * @param listener the list listener
	 */
	public void removeListDataListener(ListDataListener listener) {
		listDataListeners.remove(listener);
	}


}
