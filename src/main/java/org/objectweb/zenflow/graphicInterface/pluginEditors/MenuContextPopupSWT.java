/*
 * Builds a right-click popup menu for the diagram and shows it at a display position. The menu has
 * a Properties entry followed by an Insert submenu filled from the editor contributor's tool
 * actions.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;

public class MenuContextPopupSWT {
	private final CObjectComplex objects;
	private Menu contextMenu;
	
	public MenuContextPopupSWT(MultiPageEditor parentEditor, CObjectComplex objects) {
		this.objects = objects;
		// The menu is parented to the editor's shell, so show() expects display coordinates.
		contextMenu = new Menu(parentEditor.getEditorSite().getShell());
		createPropertiesItem(contextMenu);
		MenuInsertSWT insert = new MenuInsertSWT();
		// false is passed as the all flag to the contributor's addToolActions.
		insert.initMenu(parentEditor.getContributor(), false);
		insert.appendToMenu(contextMenu);
	}
	
	public void show(int x, int y) {
		contextMenu.setLocation(x, y);
		contextMenu.setVisible(true);
	}
	
	private void createPropertiesItem(final Menu parentMenu) {
		MenuItem item = new MenuItem(parentMenu, SWT.NONE);
		item.setText("Properties");
		// Enabled only when the model reports a selection; choosing it just hides the menu.
		item.setEnabled(objects.isSelected());
		item.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent event) {
				contextMenu.setVisible(false);
			}
			
			public void widgetDefaultSelected(SelectionEvent event) {}
		});
	}
}
