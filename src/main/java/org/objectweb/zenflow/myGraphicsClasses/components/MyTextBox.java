package org.objectweb.zenflow.myGraphicsClasses.components;

/**
 * One-line text field seen by the controllers, whatever toolkit draws it.
 */
public abstract class MyTextBox {

	public abstract void setText(String text);

	public abstract String getText();

	public abstract boolean getEnabled();

	public abstract void setEnabled(boolean enabled);
}
