/*
 * Adapts the toolkit-independent mouse controller to the SWT editors by forwarding the abstract
 * hooks it calls. Refresh, buttons, dirty state and layout go to the multi-page editor; repaint,
 * cursors and drawing contexts go to the graphic editor. It holds the same origin Point as the
 * graphic editor, so it can turn model coordinates back into canvas positions. Its package-private
 * constructor is used by GraphicEditor.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.MouseController;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameSWT;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphicsSWT;

/**
 * Defines the MouseController for the SWT GUI mouse events
 */
public class MouseControllerSWT extends MouseController {
	private final MultiPageEditor parentEditor;
	private final GraphicEditor graphicEditor;
	/**
	 * The live scroll offset shared with GraphicEditor; later scrolling is seen here without
	 * notification.
	 */
	private final Point origin;
	
	MouseControllerSWT(CMainObject root,
			MultiPageEditor parentEditor,
			GraphicEditor graphicEditor,
			Point origin) {
		super(root);
		this.parentEditor = parentEditor;
		this.graphicEditor = graphicEditor;
		this.origin = origin;
	}
	
	protected void updateStatusBar(int x, int y) {
		// For the moment it does nothing
	}
	
	protected void update() {
		parentEditor.update();
	}
	
	protected void updateButtons() {
		parentEditor.updateButtons();
	}
	
	protected void repaint(CMainObject root) {
		graphicEditor.repaint(root);
	}
	
	protected void setDefaultCursor() {
		// null restores the canvas's default cursor.
		graphicEditor.getDrawArea().setCursor(null);
	}
	
	protected void setMoveCursor() {
		Display dev = graphicEditor.getDrawArea().getDisplay();
		graphicEditor.getDrawArea().setCursor(dev.getSystemCursor(SWT.CURSOR_SIZEALL));
	}
	
	protected void setInsertCursor() {
		Display dev = graphicEditor.getDrawArea().getDisplay();
		graphicEditor.getDrawArea().setCursor(dev.getSystemCursor(SWT.CURSOR_IBEAM));
	}
	
	protected boolean askOKCancel(String title, String msg) {
		// openQuestion shows Yes and No buttons and returns true for Yes.
		boolean result = MessageDialog.openQuestion(
				parentEditor.getSite().getShell(), title, msg);
		return result;
	}
	
	protected MyGraphics getMyGraphics() {
		// Each call opens a new GC on the editor's buffer image.
		return new MyGraphicsSWT(graphicEditor.getGC(), Display.getCurrent());
	}
	
	protected MyFrame getMyFrame() {
		return new MyFrameSWT(parentEditor.getSite().getShell(), false);
	}
	
	protected void showContextPopup(int x, int y, Object component, CMainObject root) {
		MenuContextPopupSWT context = new MenuContextPopupSWT(parentEditor, root);
		// x and y are model coordinates; adding the origin gives canvas coordinates, and map with
		// a null target converts them to display coordinates for the menu. For example, model 300
		// with origin -200 is canvas 100.
		Point p = Display.getCurrent().map(graphicEditor.getDrawArea(),
				null, x + origin.x, y + origin.y);
		context.show(p.x, p.y);
	}
	
	protected void recolocate() {
		// The parent editor lays out the objects before update refreshes the views.
		parentEditor.Recolocate();
		update();
	}
	
	protected void setDirty(boolean isDirty) {
		parentEditor.setDirty(isDirty);
	}
	
	protected void setSyntacticAnalisis(boolean value) {
		parentEditor.setSintacticAnalisis(value);
	}
}
