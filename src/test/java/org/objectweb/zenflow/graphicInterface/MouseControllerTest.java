/*
 * Tests MouseController without a window. TestController overrides each hook for the screen,
 * dialogs and state, records calls as strings and answers confirmations with a settable flag.
 * buildProcess builds and lays out the process with fixed text metrics, so node coordinates do not
 * depend on the display. The tests call mousePressed, mouseDragged, mouseReleased and mouseClicked
 * directly, at points computed from those coordinates, and then check the selection, folding, the
 * fathers of nodes and the recorded calls.
 */
package org.objectweb.zenflow.graphicInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

/**
 * The mouse logic on a process holding sequence A (two empties) and an empty sequence B.
 */
public class MouseControllerTest {

  /** Every string is 40 wide and the font 40 high, so the layout is the same on any display. */
  static final MyGraphics FIXED_METRICS = (MyGraphics) Proxy.newProxyInstance(
      MyGraphics.class.getClassLoader(), new Class[] {MyGraphics.class},
      (proxy, method, args) -> method.getReturnType() == int.class ? 40 : null);

  /** Records the hooks the controller calls. */
  class TestController extends MouseController {
    /**
     * Calls are recorded in order, as "repaint", "insertCursor", "popup x,y", "recolocate", "dirty
     * b" and "check b".
     */
    final List<String> calls = new ArrayList<String>();
    /**
     * Each frame from getMyFrame appends to this same list, so the nodes whose dialogs were opened
     * are kept across calls.
     */
    final List<CGraphObject> propertiesOpened = new ArrayList<CGraphObject>();
    /**
     * askOKCancel returns this value; it is true unless a test sets it to false.
     */
    boolean answer = true;

    TestController(CMainObject root) { super(root); }
    protected void updateStatusBar(int x, int y) {}
    protected void update() {}
    protected void updateButtons() {}
    protected void repaint(CMainObject root) { calls.add("repaint"); }
    protected void setDefaultCursor() {}
    protected void setMoveCursor() {}
    protected void setInsertCursor() { calls.add("insertCursor"); }
    protected boolean askOKCancel(String title, String msg) { return answer; }
    protected MyGraphics getMyGraphics() { return FIXED_METRICS; }
    /**
     * A new frame is built on every call, but each one shares the same list.
     */
    protected MyFrame getMyFrame() { return new PropertiesFrame(propertiesOpened); }
    protected void showContextPopup(int x, int y, Object component, CMainObject root) { calls.add("popup " + x + "," + y); }
    /**
     * The layout is redone with the fixed metrics, so coordinates read afterwards stay consistent.
     */
    protected void recolocate() { layout(root); calls.add("recolocate"); }
    protected void setDirty(boolean isDirty) { calls.add("dirty " + isDirty); }
    protected void setSyntacticAnalisis(boolean value) { calls.add("check " + value); }
  }

  /** Only the dialog of sequences and empties records its node. */
  static class PropertiesFrame extends MyFrame {
    final List<CGraphObject> opened;
    PropertiesFrame(List<CGraphObject> opened) { this.opened = opened; }
    /**
     * Only this dialog records its node; every other dialog method does nothing.
     */
    public void openStandartAttDialog(CGraphObject graphicObject) { opened.add(graphicObject); }
    public void openAssignDialog(CAssign graphicObject, CGraphObject the_root) {}
    public void openCaseDialog(CCase graphicObject) {}
    public void openCatchDialog(CCatch graphicObject) {}
    public void openCompensateDialog(CCompensate graphicObject) {}
    public void openInvokeDialog(CInvoke graphicObject, CGraphObject the_root) {}
    public void openLinkgDialog(CLinkLine graphicObject) {}
    public void openOnAlarmDialog(COnAlarm graphicObject) {}
    public void openOnMessageDialog(COnMessage graphicObject, CGraphObject the_root) {}
    public void openPickDialog(CPick graphicObject) {}
    public void openProcessDefinitionDialog(CMainObject graphicObject) {}
    public void openReceiveDialog(CReceive graphicObject, CGraphObject the_root) {}
    public void openReplyDialog(CReply graphicObject, CGraphObject the_root) {}
    public void openScopeDialog(CScope graphicObject, CGraphObject the_root) {}
    public void openSnippetDialog(CSnippet snippet, CGraphObject the_root) {}
    public void openThrowDialog(CThrow graphicObject) {}
    public void openWaitDialog(CWait graphicObject) {}
    public void openWhileDialog(CWhileActivity graphicObject) {}
    public void openDialogMessage(String title, String message) {}
    public File showOpenDialog() { return null; }
  }

  CMainObject root;
  CSequenceActivity a, b;
  CEmpty e1, e2;
  TestController mouse;

  /**
   * calculateDimension must run first, because recolocate places the tree in a rectangle at the
   * origin of the size it computed.
   */
  static void layout(CMainObject root) {
    root.calculateDimension(FIXED_METRICS);
    root.recolocate(new MyRectangle(0, 0, root.getWidth(), root.getHeight()));
  }

  @Before
  public void buildProcess() {
    root = new CMainObject();
    a = new CSequenceActivity(1);
    b = new CSequenceActivity(4);
    e1 = new CEmpty(2);
    e2 = new CEmpty(3);
    // Here A and B sit directly under the root, and e1 and e2 sit in A.
    root.insertActivityByLast(a);
    root.insertActivityByLast(b);
    a.insertActivityByLast(e1);
    a.insertActivityByLast(e2);
    layout(root);
    mouse = new TestController(root);
  }

  /**
   * A left click 2 pixels inside the node's corner, sent as press, release and click; ctrl is
   * passed to mouseClicked.
   */
  private void click(CGraphObject node, boolean ctrl) {
    int x = (int) node.getX() + 2, y = (int) node.getY() + 2;
    mouse.mousePressed(x, y, true);
    mouse.mouseReleased(x, y);
    mouse.mouseClicked(x, y, true, false, ctrl, null);
  }

  @Test
  public void clickSelectsCtrlClickMultiSelectsRightClickOpensPopup() {
    click(e1, false);
    assertSame(e1, root.getSelectedObject());
    // Ctrl-click moves the single selection into the multi-selection list [e1, e2], so no single
    // object is selected.
    click(e2, true);
    assertFalse(root.isObjectSelected());
    assertEquals(List.of(e1, e2), root.getMultiSelection());
    // A plain click replaces the multi-selection with e2 alone.
    click(e2, false);
    assertSame(e2, root.getSelectedObject());
    assertFalse(root.hasMultiSelection());

    int x = (int) e1.getX() + 2, y = (int) e1.getY() + 2;
    // With the flags reversed from a left click, this acts as a right click: it selects e1 alone
    // and asks for a popup at the click point.
    mouse.mousePressed(x, y, false);
    mouse.mouseReleased(x, y);
    mouse.mouseClicked(x, y, false, true, false, null);
    assertSame(e1, root.getSelectedObject());
    assertFalse(root.hasMultiSelection());
    assertTrue(mouse.calls.contains("popup " + x + "," + y));
  }

  @Test
  public void doubleClickOpensProperties() {
    // The first click only selects e2, without opening a dialog or a check.
    click(e2, false);
    assertTrue(mouse.propertiesOpened.isEmpty());
    assertFalse(mouse.calls.contains("check true"));
    // A second identical click on the node that is already selected opens its properties.
    click(e2, false);
    assertEquals(List.of(e2), mouse.propertiesOpened);
    // The edit is checked again, and only the dialog itself may mark the process changed.
    assertTrue(mouse.calls.contains("check true"));
    assertFalse(mouse.calls.contains("dirty true"));
  }

  @Test
  public void clickOnMinusImageFolds() {
    // The point is 4 pixels right of A's box at half its height, and each click there toggles the
    // fold.
    int x = (int) a.getX() + a.getNodeWidth() + 4, y = (int) a.getY() + a.getNodeHeight() / 2;
    mouse.mouseClicked(x, y, true, false, false, null);
    assertTrue(a.isFolded());
    assertTrue(mouse.calls.contains("repaint"));
    mouse.mouseClicked(x, y, true, false, false, null);
    assertFalse(a.isFolded());
  }

  /** Drops e1 into the gap between the two nodes of the empty sequence B. */
  @Test
  public void dragOntoSequenceMovesNode() {
    // The drop point is midway between B's right edge and getX2, inside the empty sequence B.
    int x = (int) (b.getX() + b.getNodeWidth() + b.getX2()) / 2, y = (int) b.getY() + b.getNodeHeight() / 2;
    mouse.mousePressed((int) e1.getX() + 2, (int) e1.getY() + 2, true);
    mouse.mouseDragged(x, y);
    // During the drag, e1 is marked as dragging and the insert cursor is shown.
    assertTrue(e1.isDragging());
    assertTrue(mouse.calls.contains("insertCursor"));
    mouse.mouseReleased(x, y);
    mouse.mouseClicked(x, y, true, false, false, null);

    assertSame(b, root.getFather(e1));
    assertEquals(1, a.getNObjects());
    assertFalse(e1.isDragging());
    assertTrue(mouse.calls.contains("dirty true"));
    // After the drop, e1 has moved to B, its dragging mark is cleared, the process is marked dirty
    // and nothing is selected.
    assertFalse(root.isObjectSelected());
  }

  @Test
  public void dragCancelledLeavesNodeInPlace() {
    // With askOKCancel refusing, the release alone ends the drag: the layout is recomputed, e1
    // stays in A and the process is not marked dirty.
    mouse.answer = false;
    int x = (int) (b.getX() + b.getNodeWidth() + b.getX2()) / 2, y = (int) b.getY() + b.getNodeHeight() / 2;
    mouse.mousePressed((int) e1.getX() + 2, (int) e1.getY() + 2, true);
    mouse.mouseDragged(x, y);
    mouse.mouseReleased(x, y);
    assertSame(a, root.getFather(e1));
    assertTrue(mouse.calls.contains("recolocate"));
    assertFalse(mouse.calls.contains("dirty true"));
  }

  private void drag(double fromX, double fromY, CGraphObject onto) {
    // The press is at the given point and the drop is at the centre of onto.
    int x = (int) onto.getX() + onto.getNodeWidth() / 2, y = (int) onto.getY() + onto.getNodeHeight() / 2;
    mouse.mousePressed((int) fromX, (int) fromY, true);
    mouse.mouseDragged(x, y);
    mouse.mouseReleased(x, y);
    mouse.mouseClicked(x, y, true, false, false, null);
  }

  /** A link's ends attach to the activities of its flow they are dropped on, and to nothing else. */
  @Test
  public void linkEndsAreAttachedWhereTheyAreDropped() {
    CFlowActivity flow = new CFlowActivity(5);
    CEmpty source = new CEmpty(6), target = new CEmpty(7);
    CLinkLine link = new CLinkLine(flow, 8, 0);
    b.insertActivityByLast(flow);
    flow.insertActivity(source);
    flow.insertActivity(target);
    // The link is added to the flow after the two empties that its ends will attach to.
    flow.insertActivity(link);
    layout(root);

    // Pressing 5 pixels past the link's start point grabs its source end, and pressing past getX2
    // and getY2 grabs its target end.
    drag(link.getX() + 5, link.getY() + 5, source);
    drag(link.getX2() + 5, link.getY2() + 5, target);
    assertSame(source, link.getObjectSource());
    assertSame(target, link.getObjectTarget());
    assertTrue(mouse.calls.contains("dirty true"));

    // Pressing at the target's centre grabs the link end attached there. Dropping it on e1, which
    // is outside the flow, leaves the target empty and does not move e1.
    drag(target.getX() + target.getNodeWidth() / 2, target.getY() + target.getNodeHeight() / 2, e1);
    assertSame(source, link.getObjectSource());
    assertNull(link.getObjectTarget());
    assertSame(a, root.getFather(e1));
  }
}
