package org.objectweb.zenflow.myGraphicsClasses.components;

/**
 * Check box seen by the controllers, whatever toolkit draws it.
 */
public abstract class MyCheckBox {

	public abstract boolean getChecked();

	public abstract void setChecked(boolean check);

	public abstract boolean getEnabled();

	public abstract void setEnabled(boolean enabled);
}
