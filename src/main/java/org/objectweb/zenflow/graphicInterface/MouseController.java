package org.objectweb.zenflow.graphicInterface;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

/**
 * Mouse logic of the graphic view, shared by the SWT and the Swing editors. Coordinates are
 * diagram coordinates. A left click selects (with Ctrl it toggles the node in the
 * multi-selection), a click on the plus/minus image folds or unfolds, a double click opens the
 * properties of the selected node, a right click opens the context popup, dragging a node
 * moves it to the place where it is dropped, and dragging a link's end attaches it to the
 * activity where it is dropped.
 */
public abstract class MouseController {
	/** No button is down */
	private static final int IDLE = 0;
	/** The left button is down on a node that may be dragged */
	private static final int PRESSED = 1;
	/** A node is being dragged */
	private static final int DRAGGING = 2;
	
	/** Pixels the mouse must move with the button down before a drag starts */
	private static final int DRAG_THRESHOLD = 4;
	/** Milliseconds between two clicks of a double click */
	private static final long DOUBLE_CLICK_TIME = 500;
	
	private CMainObject root;
	private int mouseState = IDLE;
	private CGraphObject draggedObject = null;
	private int pressX, pressY;
	/** Position of the mouse inside the dragged node's box */
	private double offsetX, offsetY;
	/** Set when a release ended a drag, so the click that SWT sends after it selects nothing */
	private boolean dropped = false;
	private long lastClickTime = 0;
	private int lastClickX, lastClickY;
	
	protected MouseController(CMainObject root) {
		this.root = root;
	}
	
	public void setRoot(CMainObject root) {
		this.root = root;
	}
	
	/**
	 * State 0 (IDLE) also drops a drag in progress.
	 */
	public void setMouseState(int state) {
		if (state == IDLE && draggedObject != null) {
			draggedObject.setDragging(false);
			draggedObject = null;
		}
		mouseState = state;
	}
	
	public void mouseMoved(int x, int y) {
		updateStatusBar(x, y);
	}
	
	public void mousePressed(int x, int y, boolean leftButton) {
		dropped = false;
		setMouseState(IDLE);
		if (!leftButton || root == null) return;
		CGraphObject obj = root.searchObject(x, y, true);
		if (obj == null || obj == root || !obj.canMove()) return;
		// searchObject has just told a complex node which of its two boxes was hit, and a link
		// which of its ends; that end is kept centred on the mouse.
		if (obj.isLine()) {
			offsetX = obj.getNodeWidth() / 2;
			offsetY = obj.getNodeHeight() / 2;
		} else if (obj.isComplexNode() && !((CObjectComplex) obj).isSelectedLeft()) {
			offsetX = x - ((CObjectComplex) obj).getX2();
			offsetY = y - ((CObjectComplex) obj).getY2();
		} else {
			offsetX = x - obj.getX();
			offsetY = y - obj.getY();
		}
		pressX = x;
		pressY = y;
		draggedObject = obj;
		mouseState = PRESSED;
	}
	
	public void mouseDragged(int x, int y) {
		if (draggedObject == null) return;
		// SWT also calls this on plain moves, and a click may shake the mouse a little.
		if (mouseState == PRESSED &&
				Math.abs(x - pressX) < DRAG_THRESHOLD && Math.abs(y - pressY) < DRAG_THRESHOLD) return;
		mouseState = DRAGGING;
		draggedObject.setDragged(x - offsetX, y - offsetY);
		// With no root given, canInsert only tells whether the node may be dropped here.
		if (root.canInsert(x, y, draggedObject, null)) setInsertCursor();
		else setMoveCursor();
		repaint(root);
	}
	
	/**
	 * Ends a drag: when the point is a place the node may go to and the user agrees, the node is
	 * moved there. A link's end is attached to the activity it is dropped on, without asking, and
	 * stays free elsewhere. Either way the process is laid out again.
	 */
	public void mouseReleased(int x, int y) {
		if (mouseState != DRAGGING) {
			setMouseState(IDLE);
			return;
		}
		CGraphObject obj = draggedObject;
		boolean moved = root.canInsert(x, y, obj, null)
				&& (obj.isLine() || askOKCancel("Move", "Do you want to move the activity to this place?"))
				&& root.canInsert(x, y, obj, root);
		setMouseState(IDLE);
		dropped = true;
		setDefaultCursor();
		recolocate();
		if (moved || obj.isLine()) {
			setDirty(true);
			updateButtons();
		}
	}
	
	public void mouseClicked(int x, int y, boolean left, boolean right, boolean ctrl, Object sourceComponent) {
		if (dropped) {
			dropped = false;
			return;
		}
		if (root == null) return;
		if (right) {
			if (!root.hasMultiSelection()) select(x, y);
			update();
			updateButtons();
			showContextPopup(x, y, sourceComponent, root);
		} else if (left) {
			boolean doubleClick = (System.currentTimeMillis() - lastClickTime < DOUBLE_CLICK_TIME)
					&& Math.abs(x - lastClickX) < DRAG_THRESHOLD && Math.abs(y - lastClickY) < DRAG_THRESHOLD;
			lastClickTime = doubleClick ? 0 : System.currentTimeMillis();
			lastClickX = x;
			lastClickY = y;
			if (root.checkFoldOperation(x, y)) {
				root.calculateDimension(getMyGraphics());
				root.recolocate(new MyRectangle(0, 0, root.getWidth(), root.getHeight()));
				repaint(root);
				return;
			}
			if (ctrl) {
				root.selectObjectPos(x, y, true);
			} else {
				select(x, y);
				if (doubleClick && root.isObjectSelected()) {
					root.defineNodeSelected(getMyFrame(), root);
					// The dialog may have changed the node, as Edit > Properties may.
					setSyntacticAnalisis(true);
				}
			}
			update();
			updateButtons();
		}
	}
	
	/**
	 * Called both when the mouse leaves and when it enters the view.
	 */
	public void mouseExited(int x, int y) {
		setDefaultCursor();
	}
	
	/**
	 * Selects only the node at the point, or nothing when there is none.
	 */
	private void select(int x, int y) {
		root.multipleUnSelect();
		root.unSelect();
		root.selectObjectPos(x, y, false);
	}
	
	protected abstract void updateStatusBar(int x, int y);
	protected abstract void update();
	protected abstract void updateButtons();
	protected abstract void repaint(CMainObject root);
	protected abstract void setDefaultCursor();
	protected abstract void setMoveCursor();
	protected abstract void setInsertCursor();
	protected abstract boolean askOKCancel(String title, String msg);
	protected abstract MyGraphics getMyGraphics();
	protected abstract MyFrame getMyFrame();
	protected abstract void showContextPopup(int x, int y, Object component, CMainObject root);
	protected abstract void recolocate();
	protected abstract void setDirty(boolean isDirty);
	/** Asks for a new syntax check of the process at the next update. */
	protected abstract void setSyntacticAnalisis(boolean value);
}
