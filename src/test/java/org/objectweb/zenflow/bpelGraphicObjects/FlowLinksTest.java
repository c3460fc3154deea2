/*
 * Tests the link entries of activities: generating a flow twice must still leave one source and
 * one target entry, and the link buffer of an activity must close the gap of a removed link and
 * keep growing past ten entries.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;
import org.objectweb.zenflow.bpelVisitors.SyntacticViewer;

public class FlowLinksTest {

  /** Generating the process gives the source and the target of a link their entries, once. */
  @Test
  public void linkEntriesOfAFlow() {
    CMainObject root = new CMainObject();
    CSequenceActivity top = new CSequenceActivity(1), source = new CSequenceActivity(2);
    CFlowActivity flow = new CFlowActivity(3);
    CEmpty target = new CEmpty(4);
    CLinkLine link = new CLinkLine(flow, 5, 0);
    root.insertActivity(top);
    top.insertActivity(flow);
    flow.insertActivity(source);
    flow.insertActivity(target);
    flow.insertActivity(link);
    link.setName("L1");
    link.setCondition("a<b");
    link.setObjectSource(source);
    link.setObjectTarget(target);

    assertEquals(1, root.generateCode(new SyntacticViewer(), 0));
    // A second run checks that generation does not append the entries again: slot 1 of each buffer
    // stays null.
    assertEquals(1, root.generateCode(new SyntacticViewer(), 0));
    // The less-than sign of the condition is escaped as an entity inside the attribute.
    assertArrayEquals(new String[]{"<source linkName=\"L1\" transitionCondition=\"a&lt;b\"/>\n", null},
        Arrays.copyOf(source.getBufferLink(), 2));
    assertArrayEquals(new String[]{"<target linkName=\"L1\"/>\n", null},
        Arrays.copyOf(target.getBufferLink(), 2));
  }

  /** Removing a link leaves no copy behind, and an activity takes more than ten links. */
  @Test
  public void manyLinksOfOneActivity() {
    CEmpty target = new CEmpty(1);
    // Adds L0 to L8 in slots 0 to 8; with false each becomes a target entry, as the expected
    // strings show.
    for (int i = 0; i < 9; i++) target.addLink("L" + i, false, "");
    // Removing L0 shifts the others down, so slot 8 is empty again.
    target.removeLink("L0");
    assertNull(target.getBufferLink()[8]);
    target.addLink("L9", false, "");
    target.addLink("L10", false, "");
    assertNull(target.getBufferLink()[10]);
    // L11 is the eleventh entry and lands in slot 10, while slot 0 now holds L1.
    target.addLink("L11", false, "");
    assertArrayEquals(new String[]{"<target linkName=\"L1\"/>\n", "<target linkName=\"L11\"/>\n", null},
        new String[]{target.getBufferLink()[0], target.getBufferLink()[10], target.getBufferLink()[11]});
  }
}
