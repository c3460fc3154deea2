/*
 * Adapts a Swing JCheckBox to MyCheckBox: each method forwards straight to the wrapped box, so
 * checked means selected and the enabled flag passes through unchanged.
 */
package org.objectweb.zenflow.myGraphicsClasses.components;

import javax.swing.JCheckBox;

public class MyCheckBoxAWT extends MyCheckBox {
	private final JCheckBox realCheckBox;

	public MyCheckBoxAWT(JCheckBox realCheckBox) {
		super();
		this.realCheckBox = realCheckBox;
	}

	public boolean getChecked() {
		return realCheckBox.isSelected();
	}

	public void setChecked(boolean check) {
		realCheckBox.setSelected(check);
	}
	public boolean getEnabled() {
		return realCheckBox.isEnabled();
	}

	public void setEnabled(boolean enabled) {
		realCheckBox.setEnabled(enabled);
	}

}
