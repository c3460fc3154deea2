/*
 * Shows information dialogs through the toolkit in use. The parentless overload picks Swing when
 * the global RUNTIME flag is 0 and JFace when it is 1, while the other overloads choose the
 * toolkit by the parent's type.
 */
package org.objectweb.zenflow.myGraphicsClasses;

public class MyMessage {
	
	public static void showInformationMessage(String title, String message) {
		// Any RUNTIME value other than 0 or 1 shows no dialog at all.
		if (org.objectweb.zenflow.global.MyGlobalDef.RUNTIME==0) {
			javax.swing.JOptionPane.showMessageDialog(null, message, title, javax.swing.JOptionPane.INFORMATION_MESSAGE);
		} else if (org.objectweb.zenflow.global.MyGlobalDef.RUNTIME==1) {
			org.eclipse.jface.dialogs.MessageDialog.openInformation(null, title, message);
		}
	}
	
	public static void showInformationMessage(javax.swing.JDialog parent, String title, String message) {
		javax.swing.JOptionPane.showMessageDialog(parent, message, title, javax.swing.JOptionPane.INFORMATION_MESSAGE);
	}
	
	public static void showInformationMessage(org.eclipse.swt.widgets.Shell parent, String title, String message) {
		org.eclipse.jface.dialogs.MessageDialog.openInformation(parent, title, message);
	}
}
