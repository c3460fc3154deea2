package org.objectweb.zenflow.graphicInterface;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics2D;

import javax.swing.JOptionPane;

import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphicsAWT;

/**
 * Defines the MouseController for the Swing GUI mouse events of one document. It also holds the
 * document's "syntax check needed" flag, which InterfaceMark.update reads.
 */
public class MouseControllerAWT extends MouseController {
	private final InterfaceMark frame;
	private final MyGraphicPanel view;
	/**
	 * True at the start, so the first update checks the process.
	 */
	private boolean syntacticAnalisis = true;
	
	/**
	 * The root comes later through setRoot, from MyDataPanel.resetAll and the open methods.
	 */
	public MouseControllerAWT(InterfaceMark frame, MyGraphicPanel view) {
		super(null);
		this.frame = frame;
		this.view = view;
	}
	
	public boolean isSyntacticAnalisisRequiered() {
		return syntacticAnalisis;
	}
	
	public void setSyntacticAnalisis(boolean value) {
		syntacticAnalisis = value;
	}
	
	protected void updateStatusBar(int x, int y) {
		frame.getStateBar().setMouse(x, y);
	}
	
	protected void update() {
		frame.update();
	}
	
	protected void updateButtons() {
		frame.updateButtons();
	}
	
	protected void repaint(CMainObject root) {
		view.repaint(root);
	}
	
	protected void setDefaultCursor() {
		view.setCursor(Cursor.getDefaultCursor());
	}
	
	protected void setMoveCursor() {
		view.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
	}
	
	protected void setInsertCursor() {
		view.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	}
	
	/**
	 * Returns true only when the user answers OK.
	 */
	protected boolean askOKCancel(String title, String msg) {
		return JOptionPane.showConfirmDialog(frame, msg, title,
				JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
	}
	
	protected MyGraphics getMyGraphics() {
		return new MyGraphicsAWT((Graphics2D) view.getGraphics());
	}
	
	protected MyFrame getMyFrame() {
		return new MyFrameAWT(frame);
	}
	
	/**
	 * The listeners sit on the graphic view itself, so x and y are already its coordinates.
	 */
	protected void showContextPopup(int x, int y, Object component, CMainObject root) {
		new MenuContextPopupAWT(frame, root).show((Component) component, x, y);
	}
	
	protected void recolocate() {
		frame.getData().Recolocate();
		update();
	}
	
	/**
	 * A changed process needs a new syntax check.
	 */
	protected void setDirty(boolean isDirty) {
		if (isDirty) syntacticAnalisis = true;
	}
}
