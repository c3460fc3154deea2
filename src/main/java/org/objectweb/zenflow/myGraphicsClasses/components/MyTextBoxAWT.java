/*
 * Adapts a Swing JTextField to MyTextBox, forwarding text and enabled state to the wrapped field
 * with no conversion, so a null text is passed through unchanged.
 */
package org.objectweb.zenflow.myGraphicsClasses.components;

import javax.swing.JTextField;

public class MyTextBoxAWT extends MyTextBox {
	private final JTextField realTextBox;

	public MyTextBoxAWT(JTextField realTextBox) {
		super();
		this.realTextBox = realTextBox;
	}
	
	public void setText(String text) {
		realTextBox.setText(text);
	}
	
	public String getText() {
		return realTextBox.getText();
	}
	
	public boolean getEnabled()	{
		return realTextBox.isEnabled();		
	}
	
	public void setEnabled(boolean enabled)	{
		realTextBox.setEnabled(enabled);		
	}
}
