/*
 * Exercises the process tree as the editor changes it: inserting by kind code, deleting, moving,
 * renumbering, copying, wrapping a multi-selection in a new container and flagging nodes under a
 * fault handler. Kind codes are the values of getType().getType(); the kinds helper turns the
 * children of a container into these codes, so the tests compare child order by kind.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Test;
import org.objectweb.zenflow.graphicsUtilities.CRecordSimpleObject;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

public class ProcessModelTest {

  /**
   * Reads only the first getNObjects slots of the child array, in order.
   */
  private static int[] kinds(CObjectComplex c) {
    int[] k = new int[c.getNObjects()];
    for (int i = 0; i < k.length; i++) k[i] = c.getTheListObject()[i].getType().getType();
    return k;
  }

  /** Text measured as 6 px a character and 12 px high. */
  static final MyGraphics METRICS = (MyGraphics)Proxy.newProxyInstance(ProcessModelTest.class.getClassLoader(),
      new Class[]{MyGraphics.class}, (proxy, method, args) ->
        method.getName().equals("getStringWidth") ? ((String)args[0]).length() * 6
        : method.getName().equals("getHeightFontMetric") ? 12 : null);

  /**
   * Positions are needed before moveObjectRight, which finds its node by a point.
   */
  private static void layout(CMainObject root) {
    root.calculateDimension(METRICS);
    root.recolocate(new MyRectangle(0, 0, root.getWidth(), root.getHeight()));
  }

  /** Builds a process as the Insert buttons do, then deletes, moves, renumbers and copies. */
  @Test
  public void buildAProcess() {
    CMainObject root = new CMainObject();
    CSequenceActivity seq = new CSequenceActivity(1);
    // The root takes kind 11 only while it holds no activity.
    assertTrue(root.canInsert(11));
    root.insertActivity(seq);
    assertFalse(root.canInsert(11));

    CReceive receive = new CReceive(2);
    CInvoke invoke = new CInvoke(3);
    CEmpty empty = new CEmpty(4);
    for (CGraphObject o : new CGraphObject[]{receive, invoke, empty}) {
      // Each object is offered by its own kind code before it is inserted, as the editor does.
      assertTrue(seq.canInsert(o.getType().getType()));
      seq.insertActivityByLast(o);
    }
    assertTrue(invoke.canInsert(19));
    invoke.insertActivity(new CCatch(5));
    // Looking the catch up by ID 5 and asking for its father gives the invoke.
    assertSame(invoke, root.getFather(root.findObjectById(5)));

    assertEquals(4, root.deleteObject(empty));
    // After the delete, the sequence holds the receive (1) and the invoke (10), in insertion
    // order.
    assertArrayEquals(new int[]{1, 10}, kinds(seq));

    layout(root);
    // The point is 1 px inside the receive's corner; moving it right swaps it with the invoke.
    root.moveObjectRight(receive.getX() + 1, receive.getY() + 1, null, 0);
    assertArrayEquals(new int[]{10, 1}, kinds(seq));

    // Numbering from 0 follows the new child order: the sequence gets 1, the invoke, now first,
    // gets 2, and the receive, now last, gets 4, which is also what the call returns.
    assertEquals(4, root.reOrganizeId(0));
    assertEquals(1, seq.getID_Object());
    assertEquals(2, invoke.getID_Object());
    assertSame(receive, root.findObjectById(4));

    invoke.setOperation("order");
    invoke.setMultiSelected(true);
    receive.setMultiSelected(true);
    // getMultiSelection gathers the two flagged nodes.
    ArrayList selection = root.getMultiSelection();
    assertEquals(2, selection.size());
    // The clone carries the invoke's attributes, here its operation.
    CInvoke copy = (CInvoke)invoke.clone();
    assertEquals("order", copy.getOperation());
    assertEquals(0, copy.getNObjects());   // the catch was not selected
  }

  /** What each new container takes, once or not at all. */
  @Test
  public void containmentRules() {
    CInvoke invoke = new CInvoke(1);
    invoke.insertActivity(new CCatchAll(2));
    invoke.insertActivity(new CCompensationHandler(3));
    assertFalse(invoke.canInsert(1001));
    assertFalse(invoke.canInsert(23));
    assertFalse(invoke.canInsert(7));

    CScope scope = new CScope(4);
    scope.insertActivity(new CSequenceActivity(5));
    scope.insertActivity(new CFaultHandler(6));
    assertFalse(scope.canInsert(7));
    assertFalse(scope.canInsert(18));
    // The scope, already holding a sequence and a fault handler, still takes kind 1002.
    assertTrue(scope.canInsert(1002));

    CPick pick = new CPick(7);
    assertTrue(pick.canInsert(21) && pick.canInsert(22));
    assertFalse(pick.canInsert(7));

    COnAlarm alarm = new COnAlarm(8);
    // An onAlarm takes kind 7 while it is empty and refuses it once it holds an empty.
    assertTrue(alarm.canInsert(7));
    alarm.insertActivity(new CEmpty(9));
    assertFalse(alarm.canInsert(7));

    CMainObject root = new CMainObject();
    assertFalse(root.canInsert(7));   // the activity of a process is a sequence
    // Kind 21, taken by a pick, is refused by a new flow.
    assertFalse(new CFlowActivity(10).canInsert(21));

    CSwitchActivity choice = new CSwitchActivity(11);
    // The otherwise is inserted first, the case after it.
    choice.insertActivityByLast(new COtherwise(12));
    choice.insertActivityByLast(new CCase(13));
    assertArrayEquals(new int[]{20, 1000}, kinds(choice));   // a case stays before the otherwise
  }

  /** A multi-selection is wrapped in a new container only where that container may hold it. */
  @Test
  public void wrapAMultiSelection() {
    CMainObject root = new CMainObject();
    CSequenceActivity seq = new CSequenceActivity(1);
    root.insertActivity(seq);
    CEmpty a = new CEmpty(2);
    CAssign b = new CAssign(3);
    seq.insertActivityByLast(a);
    seq.insertActivityByLast(b);
    a.setMultiSelected(true);
    b.setMultiSelected(true);

    ArrayList selection = root.getMultiSelection();
    // The argument-less check succeeds for the selection of a and b.
    assertTrue(root.canInsertAsFather());
    // The father is the sequence that holds the selection; each candidate wrapper is checked
    // against it.
    CObjectComplex father = root.getFather(a);
    assertFalse(new CScope(4).canInsertAsFather(selection, father));   // one activity only
    assertFalse(new CPick(5).canInsertAsFather(selection, father));

    CFlowActivity flow = new CFlowActivity(6);
    assertTrue(flow.canInsertAsFather(selection, father));
    father.insertActivity(flow);
    // Each selected node leaves the sequence before it joins the flow, so the sequence ends with
    // the flow alone, kind 12.
    for (Object o : selection) {
      root.deleteObject((CGraphObject)o);
      flow.insertActivity((CGraphObject)o);
    }
    assertArrayEquals(new int[]{12}, kinds(seq));
    assertEquals(2, flow.getNObjects());
  }

  /** A snippet is its own kind (27), so a .zen record of it is not taken for a wait. */
  @Test
  public void snippetIsItsOwnKind() {
    CSnippet snippet = new CSnippet(1);
    assertEquals(27, snippet.getType().getType());
    assertTrue(new CSequenceActivity(2).canInsert(27));
    // The record built for saving carries the same kind in mytype.
    assertEquals(27, new CRecordSimpleObject(snippet).mytype);
  }

  /** Whatever goes under a fault handler is flagged, also the second child of a flow or a switch. */
  @Test
  public void childrenOfAFaultHandlerAreFlagged() {
    CFaultHandler handler = new CFaultHandler(1);
    CCatch c = new CCatch(2);
    CFlowActivity flow = new CFlowActivity(3);
    CSwitchActivity choice = new CSwitchActivity(4);
    CCase second = new CCase(6);
    COtherwise otherwise = new COtherwise(7);
    handler.insertActivity(c);
    c.insertActivity(flow);
    flow.insertActivity(new CEmpty(5));
    // The switch is the flow's second child, and the case named second is the switch's second
    // child.
    flow.insertActivity(choice);
    choice.insertActivity(new CCase(8));
    choice.insertActivity(second);
    choice.insertActivity(otherwise);
    assertTrue(choice.isInsideFaultHandler());
    assertTrue(second.isInsideFaultHandler());
    assertTrue(otherwise.isInsideFaultHandler());
  }
}
