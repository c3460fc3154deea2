/*
 * Builds a process with several unfinished nodes, paints it with a SyntacticViewer that writes
 * error rows into an ObjectList, and looks for the row expected for each faulty node.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.objectweb.zenflow.bpelVisitors.SyntacticViewer;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.graphicsUtilities.CBpel4wsErrors;

public class SyntaxCheckTest {

  private final ObjectList errors = new ObjectList();

  /**
   * A row matches when column 0 equals the kind, column 1 is the message CBpel4wsErrors gives for
   * the code, and column 2 is the very same node, compared by identity.
   */
  private boolean hasRow(int kind, int code, CGraphObject object) {
    for (int i = 0; i < errors.getNumberObjects(); i++) {
      if (errors.getValueAt(i, 0).equals(kind) && errors.getValueAt(i, 1).equals(CBpel4wsErrors.getErrorMessage(code))
          && errors.getValueAt(i, 2) == object) return true;
    }
    return false;
  }

  /** Checking a process fills the error rows of its faulty nodes. */
  @Test
  public void checkAProcess() {
    CMainObject root = new CMainObject();
    CSequenceActivity seq = new CSequenceActivity(1), emptySeq = new CSequenceActivity(2);
    CReceive receive = new CReceive(3);
    CFlowActivity flow = new CFlowActivity(4);
    CLinkLine link = new CLinkLine(flow, 5, flow.countLinkLines());
    CWhileActivity loop = new CWhileActivity(6);
    CThrow fault = new CThrow(7);
    root.insertActivity(seq);
    seq.insertActivityByLast(emptySeq);
    seq.insertActivityByLast(receive);
    seq.insertActivityByLast(flow);
    flow.insertActivity(loop);
    flow.insertActivity(link);
    loop.insertActivity(fault);

    // The check runs as a paint pass with the viewer.
    root.paint(new SyntacticViewer(errors));
    // A sequence with no children gets a kind 3 row; the other problems get kind 4 rows.
    assertTrue(hasRow(3, -26, emptySeq));
    assertTrue(hasRow(4, -18, receive));   // no partner link
    assertTrue(hasRow(4, -25, link));      // no name
    // a new while and a new throw have no condition and no fault name yet
    assertTrue(hasRow(4, -21, loop));
    assertTrue(hasRow(4, -22, fault));
  }
}
