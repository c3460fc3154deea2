/*
 * Wraps a JFace "Insert" menu manager that the editor contributor fills with tool actions and that
 * can be added to an SWT menu as a cascade item.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Menu;

public class MenuInsertSWT {
	private final MenuManager insertMenuManager = new MenuManager("Insert");
	
	public void initMenu(MultiPageEditorContributor contributor, boolean all) {
		contributor.addToolActions(insertMenuManager, all);
	}
	
	public MenuManager getInsertMenuManager() {
		return insertMenuManager;
	}
	
	public void appendToMenu(Menu targetMenu) {
		// An index of -1 appends the submenu after the existing items.
		insertMenuManager.fill(targetMenu, -1);
	}
}
