/*
 * Adapts an SWT Text widget to MyTextBox, forwarding text and enabled state to it.
 */
package org.objectweb.zenflow.myGraphicsClasses.components;

import org.eclipse.swt.widgets.Text;

public class MyTextBoxSWT extends MyTextBox {
	private final Text realTextBox;

	public MyTextBoxSWT(Text realTextBox) {
		super();
		this.realTextBox = realTextBox;
	}
	
	public void setText(String text) {
		// SWT Text.setText rejects null with IllegalArgumentException, so null is shown as an
		// empty field.
		if (text == null) {
			realTextBox.setText("");
		} else {
			realTextBox.setText(text);
		}
	}
	
	public String getText() {
		return realTextBox.getText();
	}
	
	public boolean getEnabled()	{
		return realTextBox.getEnabled();		
	}
	
	public void setEnabled(boolean enabled)	{
		realTextBox.setEnabled(enabled);		
	}
}
