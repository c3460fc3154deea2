/*
 * Adapts an SWT Button used as a check box to MyCheckBox, mapping checked to the button's
 * selection and forwarding the enabled flag to the button fixed at construction.
 */
package org.objectweb.zenflow.myGraphicsClasses.components;

import org.eclipse.swt.widgets.Button;

public class MyCheckBoxSWT extends MyCheckBox {
	private final Button realCheckBox;

	public MyCheckBoxSWT(Button realCheckBox) {
		super();
		this.realCheckBox = realCheckBox;
	}

	public boolean getChecked() {
		return realCheckBox.getSelection();
	}

	public void setChecked(boolean check) {
		realCheckBox.setSelection(check);
	}
	public boolean getEnabled() {
		return realCheckBox.getEnabled();
	}

	public void setEnabled(boolean enabled) {
		realCheckBox.setEnabled(enabled);
	}

}
