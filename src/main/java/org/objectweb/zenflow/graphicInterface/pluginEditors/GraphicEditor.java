/*
 * Draws a BPEL process model onto an SWT canvas through an off-screen image. The image is rebuilt
 * only when a full redraw is requested; otherwise it is just copied at the current scroll offset.
 * The shared origin point holds that offset as zero or negative values, and scroll bars, selection
 * scrolling and mouse translation all read or write it; the mouse controller receives the same
 * Point object. Model changes arrive through repaint(CObjectComplex), which stores the root and
 * calls redrawAll, which also pushes the current selection to the properties view.
 * createPartControl must run before any painting or redraw call, since it creates the canvas and
 * the selection objects those methods use.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelVisitors.GraphicViewer;
import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyPropertiesElement;
import org.objectweb.zenflow.graphicInterface.propertiesView.MySelectionProvider;
import org.objectweb.zenflow.graphicInterface.propertiesView.MyStructuredSelection;
import org.objectweb.zenflow.myGraphicsClasses.MyColorSWT;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphicsSWT;

/**
 * This class defines the SWT graphic editor for BPEL
 */
public class GraphicEditor extends EditorPart {
	private final MultiPageEditor parentEditor;
	private final Display display;
	private Canvas drawArea = null;
	/**
	 * Off-screen buffer holding the whole rendered diagram, at least as large as the canvas client
	 * area; it is disposed and replaced on each full redraw.
	 */
	private Image drawImage;
	private MySelectionProvider selectionProvider;
	private MyPropertiesElement propertiesElement;
	private MyStructuredSelection selection;
	/**
	 * Scroll offset of the image inside the canvas, kept at zero or below, so a model point x
	 * appears on screen at x + origin.x; the mouse controller holds the same instance.
	 */
	private final Point origin;
	/**
	 * Converts a horizontal scroll bar selection into a pixel offset; updateScrollBars sets it
	 * only when the bar is shown, and vRatio does the same vertically.
	 */
	private float hRatio;
	private float vRatio;
	/**
	 * When true, the next paint discards drawImage and renders the model again; when false, paint
	 * only copies the cached image.
	 */
	private boolean redrawAll = false;
	/**
	 * Root of the drawn model; the code casts it to CMainObject wherever it needs the root's
	 * methods.
	 */
	private CObjectComplex l_objects = null;
	protected final MouseControllerSWT mouseController;
	
	public GraphicEditor(MultiPageEditor parent) {
		// Display.getCurrent() is non-null only on the UI thread, so the editor must be
		// constructed there.
		display = Display.getCurrent();
		drawImage = null;
		origin = new Point(0, 0);
		parentEditor = parent;
		// Passing the same origin instance lets the controller undo the scroll offset without
		// being told about scroll changes.
		mouseController = new MouseControllerSWT((CMainObject) parent.getModel(), parent, this, origin);
	}
	
	/**
	 * Get a new GC on the drawing image
	 * @return the SWT GC
	 */
	public GC getGC() {
		// The caller owns and must dispose the returned GC; it draws into the current buffer,
		// which a full redraw replaces.
		return new GC(drawImage);
	}
	
	public Canvas getDrawArea() {
		return drawArea;
	}
	
	/**
	 * Paint method, invoked by the system
	 * @param g2
	 */
	public void paint(GC g2) {
		if (drawImage != null) {
			// Fast path for scrolling and exposure: no model rendering, only a copy of the buffer
			// at the offset.
			if (!redrawAll) {
				g2.drawImage(drawImage, origin.x, origin.y);
				return;
			} else {
				redrawAll = false;
				drawImage.dispose();
			}
		}
		MyGraphicsSWT myg2;
		GC gc;
		if (l_objects != null) {
			myg2 = new MyGraphicsSWT(g2, display);
			/** For a Main Object that has a 100x100 zone margin, 
			 * the dimensions must be substracted from it */
			CMainObject root =(CMainObject) l_objects;
			// A negative width or height marks the layout as stale (restorePositions sets width to
			// -1). Dimensions are then computed with a wrapper on the paint GC, and objects are
			// laid out inside the client area.
			if (root.getWidth() < 0 || root.getHeight() < 0) {
				root.calculateDimension(myg2);
				root.recolocate(new MyRectangle(0, 0, drawArea.getClientArea().width, drawArea.getClientArea().height));
			}
			// The image covers the model extent plus a 100 pixel margin, enlarged to the client
			// area by newImageSize. For example, margins 0..700 and top/bottom 0..300 in a 500x400
			// canvas give an 800x400 image.
			drawImage = newImageSize((int) 
					(root.getRightMargin() - root.getLeftMargin()) + 100,
					(int) (root.getBottom() - root.getTop()) + 100);
			gc = new GC(drawImage);
			gc.setBackground(MyColorSWT.getSWT(display, MyGlobalDef.BACKGROUND_COLOR));
			gc.fillRectangle(0, 0, drawImage.getBounds().width, drawImage.getBounds().height);
			myg2 = new MyGraphicsSWT(gc, display);
			Visitor the_viewer = new GraphicViewer(myg2);
			l_objects.paint(the_viewer);
		} else {
			// With no model, newImageSize(0,0) yields an image exactly the size of the client
			// area, filled with the background color.
			drawImage = newImageSize(0, 0);
			gc = new GC(drawImage);
			gc.setBackground(MyColorSWT.getSWT(display, MyGlobalDef.BACKGROUND_COLOR));
			gc.fillRectangle(0, 0, drawImage.getBounds().width, drawImage.getBounds().height);
		}
		// Scroll bars are recalculated after the image size is known and before the copy, because
		// they may reset origin to 0.
		updateScrollBars();
		g2.drawImage(drawImage, origin.x, origin.y);
		gc.dispose();
	}
	
	/**
	 * Each side is the larger of the requested size and the client area, so the buffer always
	 * covers the whole canvas, which is created with NO_BACKGROUND.
	 */
	private Image newImageSize(int width, int height) {
		int auxWidth = drawArea.getClientArea().width;
		int auxHeight = drawArea.getClientArea().height;
		if (width > auxWidth) auxWidth = width;
		if (height > auxHeight) auxHeight = height;
		return new Image(display, auxWidth, auxHeight);
	}
	
	public void repaint(CObjectComplex l_objects) {
		this.l_objects = l_objects;
		// Keeps the mouse controller working on the same root object that is drawn.
		mouseController.setRoot((CMainObject) l_objects);
		redrawAll();
	}
	
	private void initScrollBars() {
		// Both bars start disabled and hidden; updateScrollBars shows them once the image exceeds
		// the client area.
		drawArea.getHorizontalBar().setEnabled(false);
		drawArea.getHorizontalBar().setVisible(false);
		drawArea.getHorizontalBar().addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				if (drawArea.getHorizontalBar().getEnabled()) {
					// The selection is scaled by hRatio so the bar's end position maps to the full
					// overflow; repaint() then only copies the cached image at the new offset.
					origin.x = - (int) (drawArea.getHorizontalBar().getSelection() * hRatio); 
					repaint();
				}
			}
		});
		drawArea.getVerticalBar().setEnabled(false);
		drawArea.getVerticalBar().setVisible(false);
		drawArea.getVerticalBar().addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				if (drawArea.getVerticalBar().getEnabled()) {
					origin.y = - (int) (drawArea.getVerticalBar().getSelection() * vRatio); 
					repaint();
				}
			}
		});
	}
	
	private void updateScrollBars() {
		// An image that fits horizontally needs no scrolling, so the offset snaps back to zero.
		if (drawArea.getClientArea().width >= drawImage.getBounds().width) {
			drawArea.getHorizontalBar().setEnabled(false);
			drawArea.getHorizontalBar().setVisible(false);
			origin.x = 0;
		} else {
			// max is the overflow in pixels and thumb the visible share of it. The selection can
			// only reach max-thumb, hence hRatio = max/(max-thumb). For an image 1000 wide in a
			// 400 wide client: max 600, thumb 240, selection up to 360, and 360*600/360 = 600
			// pixels of offset. Because the client is narrower than the image, thumb stays below
			// max and the ratio is finite.
			int max = drawImage.getBounds().width - drawArea.getClientArea().width; 
			int thumb = drawArea.getClientArea().width * max / drawImage.getBounds().width;
			hRatio = (float) max / (max - thumb);
			drawArea.getHorizontalBar().setMinimum(0);
			drawArea.getHorizontalBar().setMaximum(max);
			drawArea.getHorizontalBar().setThumb(thumb);
			drawArea.getHorizontalBar().setIncrement(20);
			drawArea.getHorizontalBar().setPageIncrement(thumb);
			drawArea.getHorizontalBar().setEnabled(true);
			drawArea.getHorizontalBar().setVisible(true);
		}
		if (drawArea.getClientArea().height >= drawImage.getBounds().height) {
			drawArea.getVerticalBar().setEnabled(false);
			drawArea.getVerticalBar().setVisible(false);
			origin.y = 0;
		} else {
			int max = drawImage.getBounds().height - drawArea.getClientArea().height; 
			int thumb = drawArea.getClientArea().height * max / drawImage.getBounds().height;
			vRatio = (float) max / (max - thumb);
			drawArea.getVerticalBar().setMinimum(0);
			drawArea.getVerticalBar().setMaximum(max);
			drawArea.getVerticalBar().setThumb(thumb);
			drawArea.getVerticalBar().setIncrement(20);
			drawArea.getVerticalBar().setPageIncrement(thumb);
			drawArea.getVerticalBar().setEnabled(true);
			drawArea.getVerticalBar().setVisible(true);
		}
	}
	
	/**
	 * Redraw only the selection
	 */
	public void redrawSelection() {
		// Expects a loaded model. Under multi-selection nothing is scrolled and only the full
		// redraw at the end happens.
		CMainObject root = (CMainObject) l_objects;
		if (!root.isMultiSelected()) {
			CGraphObject sel = root.getSelectedObject();
			// Without a single selected object the method returns before any redraw.
			if (sel == null) return;
			propertiesElement.setSelection(sel, l_objects);
			selectionProvider.fireSelectionChanged(new SelectionChangedEvent(selectionProvider, selection));
			// x and y are the wanted left and top of the visible window in image coordinates; they
			// become the negated origin below.
			int selX, selY, x = 0, y = 0;
			int areaWidth = drawArea.getClientArea().width; 
			int areaHeight = drawArea.getClientArea().height;
			if (sel instanceof CObjectComplex) {
				CObjectComplex aux = (CObjectComplex) sel;
				// Width of the complex object's span plus a 100 pixel margin; if that cannot fit,
				// the view aligns to its left edge minus 50.
				selX = (int) aux.getX2() - (int) aux.getX() + aux.getNodeWidth() + 100;
				if (selX > areaWidth) {
					x = (int) aux.getX() - 50;
				} else if (-origin.x < aux.getX() &&
						-origin.x + areaWidth > aux.getX2() + aux.getNodeWidth() + 50) {
					// The object is already fully visible with a 50 pixel right margin, so the
					// current scroll position is kept.
					x = -origin.x;
				} else {
					// Otherwise scroll just far enough that the right edge plus 50 reaches the
					// window's right side, or to 0 if it already fits from the start.
					selX = (int) aux.getX2() + aux.getNodeWidth() + 50;
					if (selX > areaWidth) {
						x = (int) aux.getX2() + aux.getNodeWidth() - areaWidth + 50;
					} else {
						x = 0;
					}
				}
				// The same rule applied vertically, with Y, Y2 and node height.
				selY = (int) aux.getY2() - (int) aux.getY() + aux.getNodeHeight() + 100;
				if (selY > areaHeight) {
					y = (int) aux.getY() - 50;
				} else if (-origin.y < aux.getY() &&
						-origin.y + areaHeight > aux.getY2() + aux.getNodeHeight() + 50) {
					y = -origin.y;
				} else {
					selY = (int) aux.getY2() + aux.getNodeHeight() + 50;
					if (selY > areaHeight) {
						y = (int) aux.getY2() + aux.getNodeHeight() - areaHeight + 50;
					} else {
						y = 0;
					}
				}
			} else {
				// Simple objects keep the position if visible and are otherwise right-aligned.
				// With area 400, origin 0 and a node at x 500 of width 80: x = 500+80-400+50 =
				// 230, showing 230..630.
				if (-origin.x < sel.getX() &&
						-origin.x + areaWidth > sel.getX() + sel.getNodeWidth() + 50) {
					x = -origin.x;
				} else {
					x = (int) sel.getX() + sel.getNodeWidth() - areaWidth + 50;
				}
				if (-origin.y < sel.getY() &&
						-origin.y + areaHeight > sel.getY() + sel.getNodeHeight() + 50) {
					y = -origin.y;
				} else {
					y = (int) sel.getY() + sel.getNodeHeight() - areaHeight + 50;
				}
			}
			// Negative targets are clamped to 0 so the origin never goes positive.
			if (x > 0) origin.x = -x;
			else origin.x = 0;
			if (y > 0) origin.y = -y;
			else origin.y = 0;
			// Inverse of the scroll listener mapping: the pixel offset is divided by the ratio to
			// get the bar selection.
			drawArea.getHorizontalBar().setSelection(-(int)(origin.x / hRatio));
			drawArea.getVerticalBar().setSelection(-(int)(origin.y / vRatio));
		}
		// A full rebuild so the new selection highlight is rendered.
		redrawAll = true;
		drawArea.redraw();
	}
	
	public void dispose() {
		if (drawImage != null)
			drawImage.dispose();
		drawArea.dispose();
		// Clears the properties view selection so it no longer shows objects of this closed
		// editor.
		propertiesElement.setSelection(null, l_objects);
		selectionProvider.fireSelectionChanged(new SelectionChangedEvent(selectionProvider, selection));
		super.dispose();
	}
	
	/**
	 * Redraw the hole editor view
	 */
	public void redrawAll() {
		// The properties view gets the selected object, or the root when nothing is selected; this
		// step is skipped during multi-selection.
		if (l_objects != null && !l_objects.isMultiSelected()) {
			CGraphObject sel = (CGraphObject) l_objects.getSelectedObject();
			if (sel != null) {
				propertiesElement.setSelection(sel, l_objects);
			} else {
				propertiesElement.setSelection((CMainObject)l_objects, l_objects);
			}
			selectionProvider.fireSelectionChanged(new SelectionChangedEvent(selectionProvider, selection));
		}
		redrawAll = true;
		drawArea.redraw();
	}
	
	public void repaint() {
		// Cheap redraw that reuses the cached image; the scroll bar listeners use it.
		redrawAll = false;
		drawArea.redraw();
	}
	
	public void restorePositions() {
		// Clearing selections and setting width to -1 makes the next paint recompute dimensions
		// and layout.
		l_objects.unSelect();
		l_objects.multipleUnSelect();
		l_objects.setWidth(-1);
		redrawAll();
		// Resets the mouse controller's interaction state to 0 after the layout reset.
		mouseController.setMouseState(0);
	}
	
	public void doSave(IProgressMonitor monitor) {}
	
	public void doSaveAs() {}
	
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
	}
	
	public boolean isDirty() {
		return false;
	}
	
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	/**
	 * Create the SWT componentes that forms the editor
	 */
	public void createPartControl(Composite parent) {
		// Creates the selections provider for the editor (manage selected
		// elements information)
		selectionProvider = new MySelectionProvider();
		// The selection objects are created before the canvas because redrawAll, called from the
		// resize listener, uses them.
		propertiesElement = new MyPropertiesElement(parentEditor, null, l_objects);
		selection = new MyStructuredSelection(propertiesElement);
		selectionProvider.setSelection(selection);
		// Registers the provider with the workbench site so other views, such as the properties
		// view, receive the selection events this editor fires.
		getSite().setSelectionProvider(selectionProvider);
		parent.setLayout(new FillLayout());
		// NO_BACKGROUND works because paint covers the whole client area with the buffer image;
		// NO_REDRAW_RESIZE leaves resize handling to the control listener below.
		drawArea = new Canvas(parent, SWT.V_SCROLL | SWT.H_SCROLL | SWT.NO_BACKGROUND | SWT.NO_REDRAW_RESIZE);
		drawArea.addPaintListener(new PaintListener() {
			public void paintControl(PaintEvent e) {
				paint(e.gc);
			}
		});
		drawArea.addControlListener(new ControlAdapter() {
			public void controlResized(ControlEvent event) {
				// A resize changes the client area, which decides the image size, layout area and
				// scroll bars, so a full rebuild is requested.
				redrawAll();
			}
		});
		drawArea.addMouseMoveListener(new MouseMoveListener() {
			public void mouseMove(MouseEvent e) {
				// Canvas coordinates become model coordinates by subtracting the non-positive
				// origin; a point at 100 with origin.x -200 maps to 300. Every move is reported
				// both as a move and as a drag.
				mouseController.mouseMoved(e.x - origin.x, e.y - origin.y);
				mouseController.mouseDragged(e.x - origin.x, e.y - origin.y);
			}
		});
		drawArea.addMouseListener(new MouseListener() {
			public void mouseDoubleClick(MouseEvent e) {}
			
			public void mouseDown(MouseEvent e) {
				// e.button == 1 reports the left button.
				mouseController.mousePressed(e.x - origin.x, e.y - origin.y, e.button == 1);
			}
			
			public void mouseUp(MouseEvent e) {
				mouseController.mouseReleased(e.x - origin.x, e.y - origin.y);
				// A release is followed by a click report carrying left button, right button (3)
				// and Ctrl modifier flags.
				mouseController.mouseClicked(e.x - origin.x, e.y - origin.y,
						e.button == 1, e.button == 3, (e.stateMask & SWT.CTRL) != 0, e.getSource());
			}
		});
		drawArea.addMouseTrackListener(new MouseTrackListener() {
			public void mouseEnter(MouseEvent e) {
				mouseController.mouseExited(e.x - origin.x, e.y - origin.y);
			}
			
			public void mouseExit(MouseEvent e) {
				mouseController.mouseExited(e.x - origin.x, e.y - origin.y);
			}
			
			public void mouseHover(MouseEvent e) {}
		});
		drawArea.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Character 127 is the ASCII DEL key; pressing it deletes through the parent
				// editor.
				if (e.character == 127) {
					parentEditor.DeleteObject();
				}
			}
		});
		// The scroll bars exist only once the canvas has been created with V_SCROLL and H_SCROLL.
		initScrollBars();
	}
	
	public void setFocus() {
		drawArea.setFocus();
	}
}
