/*
 * Lays out a small process, a sequence holding a receive and a pick whose branches are an
 * onMessage and an onAlarm, with a proxy MyGraphics of fixed font metrics, then checks the gaps
 * between nodes and the labels drawn by a GraphicViewer. The second test drops an assign into a
 * flow and reads where it lands.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.objectweb.zenflow.bpelVisitors.GraphicViewer;
import org.objectweb.zenflow.myGraphicsClasses.MyRectangle;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

public class ProcessLayoutTest {

  /**
   * Filled by the proxy with each string passed to drawString, so the drawing can be checked after
   * paint.
   */
  private final List<String> strings = new ArrayList<String>();

  /** Measures text as 6 px a character, 12 px high, and records the strings drawn. */
  private final MyGraphics g = (MyGraphics)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[]{MyGraphics.class}, (proxy, method, args) -> {
        // Any other method of MyGraphics returns null, so the other drawing calls do nothing.
        switch (method.getName()) {
          case "getStringWidth": return ((String)args[0]).length() * 6;
          case "getHeightFontMetric": return 12;
          case "getAscentFontMetric": return 10;
          case "getLeadingFontMetric": return 2;
          case "drawString": strings.add((String)args[0]); return null;
          default: return null;
        }
      });

  private final CMainObject root = new CMainObject();
  private final CSequenceActivity seq = new CSequenceActivity(1);
  private final CReceive receive = new CReceive(2);
  private final CPick pick = new CPick(3);
  private final COnMessage onMessage = new COnMessage(4);
  private final COnAlarm onAlarm = new COnAlarm(5);

  /**
   * The tree is built in the constructor, and JUnit creates a new instance for each test, so each
   * test starts from a fresh process.
   */
  public ProcessLayoutTest() {
    root.insertActivity(seq);
    seq.insertActivityByLast(receive);
    seq.insertActivityByLast(pick);
    pick.insertActivityByLast(onMessage);
    pick.insertActivityByLast(onAlarm);
    onMessage.insertActivity(new CEmpty(6));
    receive.setOperation("order");
  }

  /**
   * Sizes come first, then positions inside a rectangle of the size the root has just computed for
   * itself.
   */
  private void layout() {
    root.calculateDimension(g);
    root.recolocate(new MyRectangle(0, 0, root.getWidth(), root.getHeight()));
  }

  /** Lays the process out and draws it: a sequence in a row, the branches of a pick in a column. */
  @Test
  public void layOutAndDraw() {
    layout();
    // Nodes of a sequence sit side by side, 50 px apart.
    assertEquals(receive.getX() + receive.getWidth() + 50, pick.getX(), 0);
    // The branches of the pick start 50 px to the right of the pick's own node.
    assertEquals(pick.getX() + pick.getNodeWidth() + 50, onMessage.getX(), 0);
    assertEquals(onMessage.getX(), onAlarm.getX(), 0);
    // Branches of a pick are stacked at the same x, with 50 px between them.
    assertEquals(onMessage.getY() + onMessage.getHeight() + 50, onAlarm.getY(), 0);
    assertEquals(45, receive.getHeight());   // room for the operation strip

    root.paint(new GraphicViewer(g));
    assertTrue(strings.containsAll(List.of("<receive/>", "order", "<pick>", "</pick>", "<onMessage>",
        "<empty/>", "<onAlarm>", "<sequence>", "</sequence>")));
  }

  /** A node dropped in a column goes into the gap it is dropped in, or after the last child. */
  @Test
  public void dropIntoAColumn() {
    // The new IDs 7 to 10 follow the fixture's 1 to 6.
    CAssign dropped = new CAssign(7);
    CFlowActivity flow = new CFlowActivity(8);
    seq.insertActivityByLast(flow);
    CEmpty first = new CEmpty(9), last = new CEmpty(10);
    flow.insertActivityByLast(first);
    flow.insertActivityByLast(last);
    layout();

    // The drop point is 5 px right of first and 10 px below its node, in the gap before last, so
    // the assign becomes the second child.
    assertTrue(root.canInsert(first.getX() + 5, first.getY() + first.getNodeHeight() + 10, dropped, root));
    assertArrayEquals(new Object[]{first, dropped, last}, Arrays.copyOf(flow.getTheListObject(), 3));

    // Positions are recomputed before the second drop because the flow now has three children.
    layout();
    assertTrue(root.canInsert(last.getX() + 5, last.getY() + last.getNodeHeight() + 10, dropped, root));
    // The assign already in the flow is moved, not added again: the first three slots no longer
    // hold it in the middle.
    assertArrayEquals(new Object[]{first, last, dropped}, Arrays.copyOf(flow.getTheListObject(), 3));
  }
}
