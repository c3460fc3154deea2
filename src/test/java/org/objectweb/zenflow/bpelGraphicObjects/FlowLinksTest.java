package org.objectweb.zenflow.bpelGraphicObjects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
    assertEquals(1, root.generateCode(new SyntacticViewer(), 0));
    assertArrayEquals(new String[]{"<source linkName=\"L1\" transitionCondition=\"a&lt;b\"/>\n", null},
        Arrays.copyOf(source.getBufferLink(), 2));
    assertArrayEquals(new String[]{"<target linkName=\"L1\"/>\n", null},
        Arrays.copyOf(target.getBufferLink(), 2));
  }
}
