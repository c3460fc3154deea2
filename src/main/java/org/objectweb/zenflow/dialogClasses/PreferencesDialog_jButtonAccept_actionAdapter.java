/*
 * Bridges AWT action events to a PreferencesDialog by passing each event unchanged to
 * adaptee.jButtonAccept_actionPerformed.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreferencesDialog_jButtonAccept_actionAdapter
	implements ActionListener
{
	PreferencesDialog adaptee;


	PreferencesDialog_jButtonAccept_actionAdapter(PreferencesDialog adaptee)
	{
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.jButtonAccept_actionPerformed(e);
	}
}
