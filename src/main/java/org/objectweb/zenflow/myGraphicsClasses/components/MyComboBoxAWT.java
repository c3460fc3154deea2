/*
 * Adapts a Swing JComboBox to MyComboBox by forwarding each call; items are stored as the objects
 * passed in, so getSelectedItem hands back that same object, or null when nothing is selected.
 */
package org.objectweb.zenflow.myGraphicsClasses.components;

import javax.swing.JComboBox;

public class MyComboBoxAWT extends MyComboBox {
	private final JComboBox realCombo;

	public MyComboBoxAWT(JComboBox realCombo) {
		super();
		this.realCombo = realCombo;
	}
	
	public void add(Object item) {
		realCombo.addItem(item);
	}
	
	/**
	 * A null array throws NullPointerException; items are appended in array order.
	 */
	public void add(Object[] items) {
		for(int i = 0; i < items.length; i++){
			realCombo.addItem(items[i]);	
		}
	}
	
	public void removeAll() {
		realCombo.removeAllItems();
	}
	
	public boolean getEnabled()	{
		return realCombo.isEnabled();		
	}
	
	public void setEnabled(boolean enabled)	{
		realCombo.setEnabled(enabled);		
	}
	
	public void setEditable(boolean editable)	{
		realCombo.setEditable(editable);		
	}

	public Object getSelectedItem() {
		return realCombo.getSelectedItem();
	}
	
	public void setSelectedIndex(int i) {
		realCombo.setSelectedIndex(i);
	}


	public void setSelectedItem(Object item) {
		realCombo.setSelectedItem(item);
	}
}
