/*
 * Adapts an SWT Combo to MyComboBox, storing each item as its toString text. An optional listener
 * is told of selections made in code, so handlers for user picks also run after setSelectedIndex
 * or setSelectedItem.
 */
package org.objectweb.zenflow.myGraphicsClasses.components;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;

public class MyComboBoxSWT extends MyComboBox {
	private final Combo realCombo;
	/**
	 * Null when built with the one-argument constructor; in that case, selections made in code
	 * notify nobody.
	 */
	private final SelectionListener eventListener;

	public MyComboBoxSWT(Combo realCombo, SelectionListener eventListener) {
		super();
		this.realCombo = realCombo;
		this.eventListener = eventListener;
	}
	public MyComboBoxSWT(Combo realCombo) {
		super();
		this.realCombo = realCombo;
		this.eventListener = null;
	}
	
	public void add(Object item) {
		realCombo.add(item.toString());
	}
	
	public Object getSelectedItem() {
		int i = realCombo.getSelectionIndex();
		// getSelectionIndex gives -1 when nothing is selected, which makes this return an empty
		// string instead of null.
		if (i >= 0) {
			return realCombo.getItem(i);
		}
		return "";
	}
	
	public void setSelectedIndex(int i) {
		realCombo.select(i);
		// select() fires no event, so notify the listener by hand
		if (eventListener != null) {
			Event e = new Event();
			e.widget = realCombo;
			SelectionEvent selEvent = new SelectionEvent(e);
			eventListener.widgetSelected(selEvent);
		}
	}

	/**
	 * Takes the first item whose text equals item exactly. item must be a String or the cast
	 * throws. With no match, nothing changes and no event fires.
	 */
	public void setSelectedItem(Object item) {
		int count = realCombo.getItemCount();
		for (int i = 0; i < count; i ++) {
			String test = realCombo.getItem(i);
			if (test.compareTo((String)item) == 0) {
				setSelectedIndex(i);
				return;
			}
		}
	}
	
	public void add(Object[] items) {
		for(int i = 0; i < items.length; i++){
			realCombo.add(items[i].toString());	
		}
	}
	
	public void removeAll() {
		realCombo.removeAll();
	}
	
	public boolean getEnabled()	{
		return realCombo.getEnabled();		
	}
	
	public void setEnabled(boolean enabled)	{
		realCombo.setEnabled(enabled);		
	}
	
	public void setEditable(boolean editable)	{
	}
}
