/*
 * Modal options dialog showing a tabbed pane, whose Network tab holds a ProxySettings panel, above
 * a row of OK and Cancel buttons, the two stacked by GridPanelFactory. Both buttons only dispose
 * the dialog; nothing in this class reads values back from ProxySettings.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.objectweb.zenflow.dialogClasses.optionsPanels.ProxySettings;
import org.objectweb.zenflow.layout.GridPanelFactory;

public class OptionsDialog extends JDialog {
	public OptionsDialog(JFrame owner) {
		super(owner, true);
	
		this.setName("OptionsDialog");
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	private void init() throws Exception {
		
		GridPanelFactory gpf = new GridPanelFactory();
		
		JTabbedPane tabPane = new JTabbedPane();
		
		tabPane.setName("OptionsDialog_tabPane");
		
		ProxySettings proxySettings = new ProxySettings();
		tabPane.addTab("Network", proxySettings);
		tabPane.addTab("View", new JLabel("TODO"));
		tabPane.addTab("Cache", new JLabel("TODO"));
		
		JPanel tabsPanel = new JPanel();
		tabsPanel.setName("OptionsDialog_tabsPanel");
		tabsPanel.add(tabPane);
		
		
		JButton ok = new JButton("OK");
		ok.setName("OptionsDialog_ok");
		ok.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						ok_actionPerformed();
					}
				});
		
		JButton cancel = new JButton("Cancel");
		cancel.setName("OptionsDialog_cancel");
		cancel.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						cancel_actionPerformed();
					}
				});
		
		// Gives OK the preferred size of Cancel so the two buttons render at the same size.
		ok.setPreferredSize(cancel.getPreferredSize());
		
		JPanel btnsPanel = new JPanel();
		btnsPanel.setName("OptionsDialog_btnsPanel");
		btnsPanel.add(ok);
		btnsPanel.add(cancel);
		
		
		Component [] dialogComp = {tabsPanel, btnsPanel};
		JPanel dialogPanel = gpf.newConstrainedGridPanel(dialogComp, 1, 10, 10);
		dialogPanel.setName("OptionsDialog_dialogPanel");
		
		this.getContentPane().add(dialogPanel);
		
		this.setTitle("Options");
		this.setResizable(false);
		// pack runs after the content is added so the dialog takes the size of the stacked panels,
		// which it then keeps because resizing is turned off.
		this.pack();
	}
	
	private void ok_actionPerformed() {
		this.dispose();
	}
	
	private void cancel_actionPerformed() {
		this.dispose();
	}
}
