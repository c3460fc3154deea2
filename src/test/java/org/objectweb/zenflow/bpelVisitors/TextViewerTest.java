/*
 * Builds a small process by hand, paints its root through a TextViewer into a Swing tree, and
 * walks the resulting rows in preorder. Each CEditableNode row carries a painted object. The test
 * checks that the row above each object holds that object's father as CMainObject reports it, that
 * every object gets exactly one row, and that the receive row shows its name with a non-editable
 * attribute row under it.
 */
package org.objectweb.zenflow.bpelVisitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.MyTreeNodeAWT;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes.CEditableNode;
import org.objectweb.zenflow.myGraphicsClasses.myTreeNode.awtNodes.CNonEditableNode;

/**
 * The Swing Scheme tree of process "order": sequence[receive, flow[link, empty], switch[case[empty]]].
 */
public class TextViewerTest {

  @Test
  public void eachObjectHasOneEditableRowUnderTheRowOfItsFather() {
    // Nine objects in all: the root plus the eight activities numbered 1 to 8, which is the count
    // asserted after the walk.
    CMainObject root = new CMainObject();
    root.getBPELData().setName("order");
    CSequenceActivity main = new CSequenceActivity(1);
    root.insertActivityByLast(main);
    CReceive receive = new CReceive(2);
    receive.setName("start");
    receive.setPartnerLink("client");
    main.insertActivityByLast(receive);
    CFlowActivity flow = new CFlowActivity(3);
    main.insertActivityByLast(flow);
    flow.insertActivityByLast(new CEmpty(4));
    flow.insertActivity(new CLinkLine(flow, 5, 0));
    CSwitchActivity the_switch = new CSwitchActivity(6);
    main.insertActivityByLast(the_switch);
    CCase the_case = new CCase(7);
    the_switch.insertActivity(the_case);
    the_case.insertActivity(new CEmpty(8));

    DefaultMutableTreeNode top = new DefaultMutableTreeNode();
    root.paint(new TextViewer(new MyTreeNodeAWT(top)));

    List<CGraphObject> objects = new ArrayList<CGraphObject>();
    for (Enumeration rows = top.preorderEnumeration(); rows.hasMoreElements();) {
      Object row = rows.nextElement();
      if (row instanceof CEditableNode) {
        CGraphObject object = ((CEditableNode) row).getObject();
        objects.add(object);
        if (object != root) {
          // The root is skipped because its row hangs under top, a plain DefaultMutableTreeNode.
          // For every other object, the parent row is cast to CEditableNode, so an object row
          // sitting under any other kind of row fails here.
          assertSame(root.getFather(object), ((CEditableNode) ((CEditableNode) row).getParent()).getObject());
        }
      }
    }
    assertEquals(9, objects.size());
    // Copying into a HashSet drops duplicates, so a size still of 9 means no object was painted
    // twice.
    assertEquals(9, new HashSet<CGraphObject>(objects).size());
    assertEquals("order", top.getChildAt(0).toString());

    // Path 0, 1, 0 is the process row, then its child at index 1, which holds the sequence, then
    // the sequence's first child, the receive.
    DefaultMutableTreeNode receiveRow = (DefaultMutableTreeNode) top.getChildAt(0).getChildAt(1).getChildAt(0);
    assertEquals("<receive> start", receiveRow.toString());
    assertEquals(CNonEditableNode.class, receiveRow.getChildAt(0).getClass());
    assertEquals("partnerLink = client", receiveRow.getChildAt(0).toString());
  }
}
