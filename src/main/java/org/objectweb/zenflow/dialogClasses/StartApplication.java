/*
 * Shows a modal start-up dialog with a logo and two buttons, and records which button was pressed
 * in the InterfaceMark.Mode object the caller passes in. Because init ends with setVisible(true)
 * on a modal dialog, the constructor returns only after the dialog closes, so the caller can read
 * the mode right afterward. Closing the window without pressing a button leaves the mode
 * unchanged.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.graphicInterface.InterfaceMark;
import org.objectweb.zenflow.layout.GridPanelFactory;

public class StartApplication extends JDialog {
	private InterfaceMark.Mode mode;
	
	public StartApplication(JFrame owner, InterfaceMark.Mode mode) {
		super(owner, true);
		this.mode = mode;
		setName("StartApplication");
		
		try {
			 init();
		} catch(Exception e) {
			 e.printStackTrace();
		}
   }
	
	 private void init() throws Exception {		
		//LOGO
		JLabel logoLabel = 	new JLabel(MyGlobalDef.loadIcon("icons/logo.png"));
		
		//BUTTONS
		JButton startNew = new JButton("Create a new process");
		startNew.setName("StartApplication_startNew");
		JButton startExisting = new JButton("Load an existing process");
		startExisting.setName("StartApplication_startExisting");
		//make the 2 buttons have the same size
		startNew.setPreferredSize(startExisting.getPreferredSize());
		
		//add action listeners to the buttons
		startNew.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// startNew writes 1 and startExisting writes 2; each then disposes the dialog,
				// which ends the blocking setVisible call.
				mode.setMode(1);
				dispose();
			}
		});
		startExisting.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				mode.setMode(2);
				dispose();
			}
		});
		
		//add the components to the panel
		GridPanelFactory gpf=new GridPanelFactory();
		Component comp[]={logoLabel,startNew,startExisting};
		JPanel dialogPanel=gpf.newGridPanel(comp, 1, 0.5, 0.5, 20, 20);
		dialogPanel.setName("StartApplication_dialogPanel");
		      
		getContentPane().add(dialogPanel);
		
		//position the dialog on the screen
		pack();
		setResizable(false);
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	// Centres the dialog after pack has sized it. For example, a 300x400 dialog on a 1920x1080
	// screen goes to (960-150, 540-200) = (810, 340).
	setLocation((int)dim.getWidth()/2 - getWidth()/2 , (int)dim.getHeight()/2 - getHeight()/2);

	setVisible(true);
	}
}
