/*
 * Builds a BPELJ 2.0 process through the model's insert and setter methods, with nodes of many
 * kinds, global data and a comment, writes it as BPEL text with BPELCodeGeneratorSWT, and checks
 * selected lines of that text. The round-trip test parses the text back with LoadBPELCode,
 * compares the tree by kind depth first and regenerates it, expecting the same text; the other
 * test checks how a variable row with two kinds is written.
 */
package org.objectweb.zenflow.bpelVisitors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCatchAll;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensationHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
import org.objectweb.zenflow.bpelGraphicObjects.CEventHandlers;
import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.COtherwise;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CTerminate;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.graphicsUtilities.LoadBPELCode;
import org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic.LoadBPELGraphic;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;

/**
 * BPEL text generated from a process built with the model's insert methods, and loaded back.
 */
public class BPELCodeGeneratorSWTTest {

  /**
   * Builds a one-row correlation table {Integer 0, Boolean initiate}; the receive gets true, the
   * onMessage false.
   */
  private static Object[][] correlation(boolean initiate) {
    return new Object[][] {{Integer.valueOf(0), Boolean.valueOf(initiate)}};
  }

  /**
   * A BPELJ 2.0 process: sequence[receive, flow[link, empty, wait], switch[case[empty], otherwise[terminate]],
   * while[assign], pick[onMessage[empty], onAlarm[empty]], scope[faultHandlers[catch[throw], catchAll[compensate]],
   * compensationHandler[empty], invoke[catch[empty]]], reply, snippet], eventHandlers[onAlarm[empty]]
   */
  private CMainObject buildProcess() {
    CMainObject root = new CMainObject();
    // The process-level settings are kept in the root's BPELGlobalData.
    BPELGlobalData data = root.getBPELData();
    data.setName("order");
    data.setTargetNameSpace("urn:order");
    data.setExpressionLanguage("http://jcp.org/java");
    data.setSuppressJoinFailure(true);
    data.setBpelVersion("2.0");
    data.setBpelJEnabled(true);
    data.setBpelJPackageName("org.shop");
    // One namespace row {prefix, URI, Boolean}, declaring the tns prefix used by the qualified
    // names below.
    data.setXmlns(new ObjectList(new Object[][] {{"tns", "urn:order", Boolean.FALSE}}));
    data.getPartnerLinkList().insertRow(new Object[] {"client", "shop", "", "tns:clientLT"});
    data.getPartners().put("client", "Customer");
    // Variable rows are {name, message type, then columns left null here}; the variable test fills
    // the third column as a second kind.
    data.getVariables().insertRow(new Object[] {"request", "tns:requestMsg", null, null});
    data.getCorrelationSets().insertRow(new Object[] {"byId", "tns:orderId"});
    root.setXmlComment("order process");

    // All IDs are 0; nothing here relies on them.
    CSequenceActivity main = new CSequenceActivity(0);
    root.insertActivityByLast(main);
    CReceive receive = new CReceive(0);
    receive.setName("start");
    receive.setPartnerLink("client");
    receive.setPortType("tns:shopPT");
    receive.setOperation("order");
    receive.setVariable("request");
    receive.setCreateInstance(true);
    receive.setCorrelations(correlation(true));
    receive.setXmlComment("the order arrives");
    main.insertActivityByLast(receive);

    CFlowActivity flow = new CFlowActivity(0);
    main.insertActivityByLast(flow);
    CEmpty first = new CEmpty(0);
    first.setJoinCondition("true()");
    flow.insertActivityByLast(first);
    CWait wait = new CWait(0);
    wait.setDefinedfor(false);
    wait.setCondition("'2030-01-01'");
    flow.insertActivityByLast(wait);
    // The link gets the flow's current count of link lines, then its source and target, before the
    // flow takes it.
    CLinkLine link = new CLinkLine(flow, 0, flow.countLinkLines());
    link.setName("L1");
    link.setCondition("1 < 2");
    link.setObjectSource(first);
    link.setObjectTarget(wait);
    // Inserted with insertActivity, the link comes back first in the loaded flow, before the empty
    // and the wait.
    flow.insertActivity(link);

    CSwitchActivity the_switch = new CSwitchActivity(0);
    main.insertActivityByLast(the_switch);
    CCase the_case = new CCase(0);
    the_case.setCondition("a > 1");
    the_switch.insertActivity(the_case);
    the_case.insertActivity(new CEmpty(0));
    COtherwise otherwise = new COtherwise(0);
    the_switch.insertActivity(otherwise);
    otherwise.insertActivityByLast(new CTerminate(0));

    CWhileActivity loop = new CWhileActivity(0);
    loop.setCondition("false()");
    main.insertActivityByLast(loop);
    CAssign assign = new CAssign(0);
    // Two copy rows of six columns each; the second has an empty string in column 1 and the
    // literal 42 in column 2.
    assign.setCopyList(new Object[][] {
        {Integer.valueOf(1), "request", " part=\"id\"", Integer.valueOf(1), "request", " part=\"copy\""},
        {Integer.valueOf(5), "", "42", Integer.valueOf(3), "client", ""}});
    loop.insertActivityByLast(assign);

    CPick pick = new CPick(0);
    main.insertActivityByLast(pick);
    COnMessage onMessage = new COnMessage(0);
    onMessage.setPartnerLink("client");
    onMessage.setOperation("cancel");
    onMessage.setCorrelations(correlation(false));
    pick.insertActivityByLast(onMessage);
    onMessage.insertActivityByLast(new CEmpty(0));
    COnAlarm onAlarm = new COnAlarm(0);
    onAlarm.setCondition("'PT1H'");
    pick.insertActivityByLast(onAlarm);
    onAlarm.insertActivityByLast(new CEmpty(0));

    CScope scope = new CScope(0);
    scope.setVariableAccess(true);
    scope.getVariables().insertRow(new Object[] {"answer", "tns:answerMsg", null, null});
    main.insertActivityByLast(scope);
    CFaultHandler handlers = new CFaultHandler(0);
    scope.insertActivityByLast(handlers);
    CCatch the_catch = new CCatch(0);
    the_catch.setFaultName("tns:late");
    the_catch.setFaultVariable("request");
    handlers.insertActivityByLast(the_catch);
    CThrow the_throw = new CThrow(0);
    the_throw.setFaultName("tns:failed");
    the_catch.insertActivityByLast(the_throw);
    CCatchAll catchAll = new CCatchAll(0);
    handlers.insertActivityByLast(catchAll);
    CCompensate compensate = new CCompensate(0);
    compensate.setScope("inner");
    catchAll.insertActivityByLast(compensate);
    CCompensationHandler compensation = new CCompensationHandler(0);
    scope.insertActivityByLast(compensation);
    compensation.insertActivityByLast(new CEmpty(0));
    CInvoke invoke = new CInvoke(0);
    invoke.setPartnerLink("client");
    invoke.setInputVariable("request");
    invoke.setOutputVariable("answer");
    // The invoke's correlation rows carry a third column, here the string out.
    invoke.setCorrelations(new Object[][] {{Integer.valueOf(0), Boolean.FALSE, "out"}});
    scope.insertActivityByLast(invoke);
    CCatch invokeCatch = new CCatch(0);
    invoke.insertActivityByLast(invokeCatch);
    invokeCatch.insertActivityByLast(new CEmpty(0));

    CReply reply = new CReply(0);
    reply.setPartnerLink("client");
    reply.setFaultName("tns:late");
    main.insertActivityByLast(reply);
    CSnippet snippet = new CSnippet(0);
    // The Java code holds newlines and a less-than sign, which the round trip must bring back
    // unchanged.
    snippet.setJavaCode("int a = 1;\nif (a < 2) {\n  a++;\n}");
    main.insertActivityByLast(snippet);

    CEventHandlers events = new CEventHandlers(0);
    root.insertActivityByLast(events);
    COnAlarm timeout = new COnAlarm(0);
    timeout.setCondition("'P1D'");
    events.insertActivityByLast(timeout);
    timeout.insertActivityByLast(new CEmpty(0));
    return root;
  }

  /**
   * Generation starts at depth 0 and must return 1; CloseFile is called before toString reads the
   * text.
   */
  private String generate(CMainObject root) {
    BPELCodeGeneratorSWT generator = new BPELCodeGeneratorSWT();
    assertTrue(generator.isReadyForOutput());
    assertEquals(1, root.generateCode(generator, 0));
    generator.CloseFile();
    return generator.toString();
  }

  /** A variable row with more than one kind set is written with the first kind alone. */
  @Test
  public void aVariableIsWrittenWithOneKind() {
    CMainObject root = buildProcess();
    // Columns 1 and 2 of this row are both set; only messageType is expected in the output.
    root.getBPELData().getVariables().insertRow(new Object[] {"total", "tns:totalMsg", "xsd:int", null});
    String text = generate(root);
    // The text is the failure message, so a failed check shows the whole output.
    assertTrue(text, text.contains("<variable name=\"total\" messageType=\"tns:totalMsg\"/>"));
  }

  /** The kinds of the objects, depth first. */
  private String describe(CGraphObject node) {
    // Children are read up to the first null slot of the child array.
    String text = node.toString();
    if (node instanceof CObjectComplex) {
      CGraphObject[] children = ((CObjectComplex) node).getTheListObject();
      text += "[";
      for (int i = 0; children[i] != null; i++) text += describe(children[i]);
      text += "]";
    }
    return text;
  }

  @Test
  public void generatedTextLoadsBackAsTheSameProcess() {
    CMainObject root = buildProcess();
    String text = generate(root);
    assertFalse(text, text.contains(CDefineGraphics.NOTDEFINED));
    assertTrue(text, text.contains("<receive name=\"start\" partnerLink=\"client\" portType=\"tns:shopPT\" operation=\"order\" variable=\"request\" createInstance=\"yes\">"));
    assertTrue(text, text.contains("<source linkName=\"L1\" transitionCondition=\"1 &lt; 2\"/>"));

    BPELGlobalData data = new BPELGlobalData();
    // The loader fills data with the process settings and builds a new tree; the stub supplies no
    // file and fails the test on any error message.
    CMainObject loaded = new LoadBPELCode(data).openBPELFile(new File("order.bpel"), text, new LoadBPELGraphic() {
      public File selectFile() { return null; }
      public void showError(String message) { fail(message); }
    });

    // The handlers come back before the activity: BPEL writes them first.
    assertEquals("<process>[<eventHandlers>[<onAlarm>[<empty>]]<sequence>[<receive><flow>[<link><empty><wait>]"
        + "<switch>[<case>[<empty>]<otherwise>[<terminate>]]<while>[<assign>]<pick>[<onMessage>[<empty>]<onAlarm>[<empty>]]"
        + "<scope>[<faultHandler>[<catch>[<throw>]<catchAll>[<compensate>]]<compensationHandler>[<empty>]<invoke>[<catch>[<empty>]]]"
        + "<reply><snippet>]]", describe(loaded));
    // The version and the comment read back show that the global data and the process comment
    // survive the trip.
    assertEquals("2.0", data.getBpelVersion());
    assertEquals("order process", loaded.getXmlComment());
    // Regenerating the loaded tree must give the first text again, character for character.
    assertEquals(text, generate(loaded));
  }
}
