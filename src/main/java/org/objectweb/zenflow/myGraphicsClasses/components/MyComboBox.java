/*
 * Controllers fill it with add and removeAll and read or set its choice through the selection
 * methods, never knowing which toolkit subclass supplies the widget.
 */
package org.objectweb.zenflow.myGraphicsClasses.components;

/**
 * Combo box seen by the controllers, whatever toolkit draws it.
 */
public abstract class MyComboBox {

	public abstract void add(Object item);

	public abstract void add(Object[] items);

	public abstract void removeAll();

	public abstract boolean getEnabled();

	public abstract void setEnabled(boolean enabled);

	public abstract void setEditable(boolean editable);

	public abstract Object getSelectedItem();

	public abstract void setSelectedIndex(int i);

	public abstract void setSelectedItem(Object item);
}
