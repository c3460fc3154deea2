package org.objectweb.zenflow.dialogClasses;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// Forwards the Cancel button action to the filter dialog.
class CFilterDialog_Cancel_actionAdapter implements ActionListener {
	FilterDialog adaptee;

	CFilterDialog_Cancel_actionAdapter(FilterDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		// The adaptee is set at construction and called without a null check.
		adaptee.Cancel_actionPerformed(e);
	}
}
