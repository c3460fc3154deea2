package org.objectweb.zenflow.graphicInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;

/**
 * Context menu of the graphic and the tree views: a Properties item followed by an Insert
 * submenu holding the insert actions of the window, enabled as the window's buttons are.
 */
public class MenuContextPopupAWT extends JPopupMenu {
	
	public MenuContextPopupAWT(final InterfaceMark parent, final CObjectComplex objects) {
		setName("MenuContextPopupAWT");
		JMenuItem properties = new JMenuItem("Properties");
		properties.setName("MenuContextPopupAWT_properties");
		// Enabled only while something is selected.
		properties.setEnabled(objects.isObjectSelected());
		properties.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				objects.defineNodeSelected(new MyFrameAWT(parent), (CMainObject) objects);
				parent.getData().setSyntacticAnalisis(true);
				parent.update();
			}
		});
		add(properties);
		
		JMenu insert = new JMenu("Insert");
		insert.setName("MenuContextPopupAWT_insert");
		Action[] actions = parent.getInsertActions();
		for (int i = 0; i < actions.length; i++) {
			insert.add(actions[i]).setName("MenuContextPopupAWT_" + actions[i].getValue(Action.ACTION_COMMAND_KEY));
		}
		add(insert);
	}
}
