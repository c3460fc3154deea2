/*
 * Builds a small BPEL process tree in memory, saves it to a .zen file in a temporary folder, opens
 * it again and checks that the reopened tree matches the original. The match is checked three
 * ways: a depth-first text of each object's kind, id and fault-handler flag; the ids at both ends
 * of the one link; and the BPEL text the code generator writes for each tree. Both trees get their
 * ids renumbered with reOrganizeId. The opened tree has its lines reattached and its process data
 * set before any check reads it.
 */
package org.objectweb.zenflow.graphicsUtilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCatchAll;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.bpelVisitors.BPELCodeGeneratorSWT;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;

/**
 * The .zen file: a process saved and opened again the way the plug-in does it.
 */
public class OpenSaveFileTest {

  /**
   * The rule gives each test a fresh folder and deletes it afterwards, so the saved file never
   * outlives the test.
   */
  @Rule public TemporaryFolder folder = new TemporaryFolder();

  /**
   * sequence[receive, flow[link receive2 -> wait, receive2, invoke[catch[empty]], wait], while[empty], assign,
   * snippet],
   * faultHandlers[catchAll[throw]]
   */
  private CMainObject buildProcess() {
    CMainObject root = new CMainObject();
    BPELGlobalData data = root.getBPELData();
    data.setName("order");
    data.setTargetNameSpace("urn:order");
    data.setBpelVersion("2.0");
    data.getPartnerLinkList().insertRow(new Object[] {"client", "shop", "", "tns:clientLT"});
    data.getCorrelationSets().insertRow(new Object[] {"byId", "tns:orderId"});

    // Children appended with insertActivityByLast keep the order they are built in, and both the
    // describe text and the generated BPEL depend on that order.
    CSequenceActivity main = new CSequenceActivity(0);
    root.insertActivityByLast(main);
    CReceive receive = new CReceive(0);
    receive.setName("start");
    receive.setPartnerLink("client");
    receive.setOperation("order");
    receive.setCreateInstance(true);
    receive.setCorrelations(new Object[][] {{Integer.valueOf(0), Boolean.TRUE}});
    main.insertActivityByLast(receive);

    CFlowActivity flow = new CFlowActivity(0);
    main.insertActivityByLast(flow);
    CReceive second = new CReceive(0);
    second.setVariable("more");
    flow.insertActivityByLast(second);
    CInvoke invoke = new CInvoke(0);
    invoke.setInputVariable("in");
    invoke.setOutputVariable("out");
    flow.insertActivityByLast(invoke);
    CCatch the_catch = new CCatch(0);
    the_catch.setFaultName("tns:late");
    invoke.insertActivityByLast(the_catch);
    the_catch.insertActivity(new CEmpty(0));
    CWait wait = new CWait(0);
    wait.setDefinedfor(false);
    wait.setCondition("'2030-01-01'");
    flow.insertActivityByLast(wait);
    // The link is made with its owning flow and the flow's current link count. Its ends are then
    // set to the second receive and the wait, so reopening must restore both ends as objects, not
    // only the line itself.
    CLinkLine link = new CLinkLine(flow, 0, flow.countLinkLines());
    link.setName("L1");
    link.setCondition("true()");
    link.setObjectSource(second);
    link.setObjectTarget(wait);
    flow.insertActivity(link);

    CWhileActivity loop = new CWhileActivity(0);
    loop.setCondition("false()");
    main.insertActivityByLast(loop);
    loop.insertActivityByLast(new CEmpty(0));
    CAssign assign = new CAssign(0);
    assign.setCopyList(new Object[][] {{Integer.valueOf(4), "", "1", Integer.valueOf(1), "out", ""}});
    main.insertActivityByLast(assign);
    main.insertActivityByLast(new CSnippet(0));

    // The fault handler hangs directly under the root, so its catchAll and throw are the objects
    // describe should mark as inside a fault handler.
    CFaultHandler handlers = new CFaultHandler(0);
    root.insertActivityByLast(handlers);
    CCatchAll catchAll = new CCatchAll(0);
    handlers.insertActivityByLast(catchAll);
    CThrow the_throw = new CThrow(0);
    the_throw.setFaultName("tns:failed");
    catchAll.insertActivityByLast(the_throw);
    return root;
  }

  /** Kind, id and fault-handler flag of every object, depth first. */
  private String describe(CGraphObject node) {
    // Objects whose isInsideFaultHandler is true get a trailing "!", so a flag lost on reopening
    // changes the text and fails the comparison.
    String text = node.toString() + node.getID_Object() + (node.isInsideFaultHandler() ? "!" : "");
    if (node instanceof CObjectComplex) {
      CGraphObject[] children = ((CObjectComplex) node).getTheListObject();
      text += "[";
      // The child array is read up to its first null entry, which marks the end of the children.
      for (int i = 0; children[i] != null; i++) text += describe(children[i]);
      text += "]";
    }
    return text;
  }

  private String bpel(CMainObject root) {
    BPELCodeGeneratorSWT generator = new BPELCodeGeneratorSWT();
    // Both trees must generate with result 1, so two equally failing generations cannot pass as
    // equal output.
    assertEquals(1, root.generateCode(generator, 0));
    return generator.toString();
  }

  @Test
  public void savedProcessOpensWithTheSameTreeIdsLinksAndAttributes() throws Exception {
    CMainObject root = buildProcess();
    // Ids are numbered before saving, so the saved ids are the ones describe prints for the
    // original.
    root.reOrganizeId(0);
    File file = folder.newFile("order.zen");
    assertTrue(OpenSaveFile.SaveObjectListStream(file.getPath(), root, root.getBPELData()));

    // Opening fills this separate data object rather than the original's, so equal BPEL output
    // shows the process data really came back from the file.
    BPELGlobalData data = new BPELGlobalData();
    CMainObject opened = (CMainObject) OpenSaveFile.OpenObjectListStream(file, 0, data);
    // Lines are reattached to their objects within the opened tree and ids are renumbered the same
    // way as for the original; only then are the filled data attached.
    opened.assignObjectsToLines(opened);
    opened.reOrganizeId(0);
    opened.setBPELData(data);

    assertEquals(describe(root), describe(opened));
    // With this tree's numbering the link has id 4, the second receive 5 and the wait 9, so these
    // checks confirm the link ends point at those same objects after reopening.
    CLinkLine link = (CLinkLine) opened.findObjectById(4);
    assertEquals(5, link.getObjectSource().getID_Object());
    assertEquals(9, link.getObjectTarget().getID_Object());
    // the process data, every attribute the records keep and the link ends, as BPEL
    assertEquals(bpel(root), bpel(opened));
  }
}
