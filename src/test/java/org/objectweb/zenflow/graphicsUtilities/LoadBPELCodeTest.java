/*
 * Loads the same loan approval process, written once in BPEL 1.1 and once in 2.0 under /bpel on
 * the classpath, through LoadBPELCode with either the AWT or the SWT graphic helper. It checks the
 * tree of model objects and the global data the loader fills. assertLoanProcess walks the tree by
 * child index, so the order of children is part of what is checked. Other tests load source text
 * passed in instead of the file, and check that a malformed, invalid or missing file yields null,
 * with the problem left in the helper's error string.
 */
package org.objectweb.zenflow.graphicsUtilities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCatchAll;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensationHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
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
import org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic.LoadBPELGraphicAWT;
import org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic.LoadBPELGraphicSWT;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;

/**
 * Loading BPEL 1.1 and 2.0 processes into the model, as both editors do.
 */
public class LoadBPELCodeTest {

  /**
   * The name is resolved under /bpel/ from the classpath root. A missing resource makes
   * getResource return null, so toURI throws NullPointerException.
   */
  private File resource(String name) throws Exception {
    return new File(getClass().getResource("/bpel/" + name).toURI());
  }

  /**
   * The parent is cast to CObjectComplex, so a leaf throws ClassCastException here, and an index
   * past the list throws ArrayIndexOutOfBoundsException.
   */
  private static CGraphObject child(CGraphObject parent, int i) {
    return ((CObjectComplex) parent).getTheListObject()[i];
  }

  /**
   * The loan process, which loan11.bpel and loan20.bpel write each in its version; the links are
   * tied up the way the editors do it after loading.
   */
  private void assertLoanProcess(CMainObject root) {
    // Links must be tied to their objects before getObjectSource and getObjectTarget are read
    // further down.
    root.assignObjectsToLines(root);
    CSequenceActivity main = (CSequenceActivity) child(root, 0);
    assertEquals("main", main.getName());
    // The six activities are, in order, receive, flow, switch, while, pick and scope, which is how
    // the indexes 0 to 5 below are chosen.
    assertEquals(6, main.getNObjects());

    CReceive receive = (CReceive) child(main, 0);
    assertEquals("get", receive.getName());
    assertEquals("customer", receive.getPartnerLink());
    assertEquals("lns:loanPT", receive.getPortType());
    assertEquals("request", receive.getOperation());
    assertEquals("request", receive.getVariable());
    assertTrue(receive.getCreateInstance());
    // The receive carries exactly one correlation row, {0, true}.
    assertArrayEquals(new Object[][] {{0, true}}, receive.getCorrelations());

    CFlowActivity flow = (CFlowActivity) child(main, 1);
    // Inside the flow, the link comes first, before the invoke and the assign it joins.
    CLinkLine link = (CLinkLine) child(flow, 0);
    CInvoke invoke = (CInvoke) child(flow, 1);
    CAssign assign = (CAssign) child(flow, 2);
    assertEquals("checked", link.getName());
    assertEquals("true()", link.getCondition());
    assertSame(invoke, link.getObjectSource());
    assertSame(assign, link.getObjectTarget());
    assertEquals("request", invoke.getInputVariable());
    // The catch is loaded as a child of the invoke itself, and its only child is an empty
    // activity.
    CCatch fault = (CCatch) child(invoke, 0);
    assertEquals("lns:refused", fault.getFaultName());
    assertTrue(child(fault, 0) instanceof CEmpty);

    CSwitchActivity choice = (CSwitchActivity) child(main, 2);
    assertEquals("true()", ((CCase) child(choice, 0)).getCondition());
    assertTrue(child(child(choice, 0), 0) instanceof CThrow);
    assertTrue(child(choice, 1) instanceof COtherwise);
    assertTrue(child(child(choice, 1), 0) instanceof CEmpty);

    CWhileActivity loop = (CWhileActivity) child(main, 3);
    assertEquals("false()", loop.getCondition());
    CWait wait = (CWait) child(loop, 0);
    // The wait is defined with a duration, PT1S, so isDefinedFor is true. The alarm of the pick
    // below uses a date, so its flag is false.
    assertTrue(wait.isDefinedFor());
    assertEquals("PT1S", wait.getCondition());

    CPick pick = (CPick) child(main, 4);
    COnMessage onMessage = (COnMessage) child(pick, 0);
    assertEquals("cancel", onMessage.getOperation());
    assertTrue(child(onMessage, 0) instanceof CTerminate);
    COnAlarm onAlarm = (COnAlarm) child(pick, 1);
    assertFalse(onAlarm.isDefinedFor());
    assertEquals("'2030-01-01'", onAlarm.getCondition());

    CScope scope = (CScope) child(main, 5);
    assertEquals("answer", scope.getName());
    assertTrue(scope.getVariableAccess());
    // The scope holds its fault handler, then its compensation handler, and then its activity, the
    // reply.
    assertTrue(child(scope, 0) instanceof CFaultHandler);
    assertTrue(child(child(scope, 0), 0) instanceof CCatchAll);
    assertTrue(child(scope, 1) instanceof CCompensationHandler);
    assertTrue(child(scope, 2) instanceof CReply);
  }

  @Test
  public void opensABpel11File() throws Exception {
    BPELGlobalData data = new BPELGlobalData();
    CMainObject root = new LoadBPELCode(data).openBPELFile(resource("loan11.bpel"), null, new LoadBPELGraphicAWT(null));
    assertLoanProcess(root);
    // The loader fills and attaches the very data object it was constructed with.
    assertSame(data, root.getBPELData());
    assertEquals("1.1", data.getBpelVersion());
    assertEquals("loan", data.getName());
    assertEquals("urn:loan", data.getTargetNameSpace());
    assertTrue(data.getSuppressJoinFailure());
    // The XML comment found before the process element is kept on the root.
    assertEquals("loan approval", root.getXmlComment());
    // Each xmlns row is a prefix, a URI, and a flag that is false right after loading.
    assertArrayEquals(new Object[][] {{"lns", "urn:loan:wsdl", false}}, data.getXmlns());
    assertArrayEquals(new Object[] {"customer", "approver", "", "lns:loanLT"}, data.getPartnerLinkList().getRowAt(0));
    assertEquals("client", data.getPartners().get("customer"));
    assertArrayEquals(new Object[] {"request", "lns:requestMsg", null, null}, data.getVariables().getRowAt(0));
    assertArrayEquals(new Object[] {"loanId", "lns:id"}, data.getCorrelationSets().getRowAt(0));
    CAssign assign = (CAssign) child(child(child(root, 0), 1), 2);
    // Each copy is one row with six values. In the second row the from value is literal text, kept
    // with its entity and markup escaped exactly as in the file.
    assertArrayEquals(new Object[][] {
        {1, "request", " part=\"amount\"", 1, "request", " part=\"approved\""},
        {5, "", "yes &amp; <b>no</b>", 1, "request", " part=\"state\""}}, assign.getCopyList());
  }

  @Test
  public void opensABpel20File() throws Exception {
    BPELGlobalData data = new BPELGlobalData();
    CMainObject root = new LoadBPELCode(data).openBPELFile(resource("loan20.bpel"), null, new LoadBPELGraphicSWT(null));
    assertLoanProcess(root);
    assertEquals("2.0", data.getBpelVersion());
    CAssign assign = (CAssign) child(child(child(root, 0), 1), 2);
    // In 2.0 the from part holds a query attribute where the 1.1 file has part="amount".
    assertEquals(" query=\"/amount\"", assign.getCopyList()[0][2]);
  }

  /**
   * The source page's text is read rather than the file; here it has a BPELJ snippet.
   */
  @Test
  public void readsTheGivenTextWithItsSnippets() throws Exception {
    // This text, not loan11.bpel, is what gets loaded: the name "edited" below can only come from
    // it.
    String text = "<process xmlns=\"http://schemas.xmlsoap.org/ws/2003/03/business-process/\" name=\"edited\"\n"
        + "  xmlns:bpelj=\"http://schemas.xmlsoap.org/ws/2003/03/business-process/java\" bpelj:package=\"org.loan\">\n"
        + "  <!-- count -->\n"
        + "  <bpelj:snippet name=\"count\"><bpelj:code><![CDATA[ i++; ]]></bpelj:code></bpelj:snippet>\n"
        + "</process>";
    BPELGlobalData data = new BPELGlobalData();
    CMainObject root = new LoadBPELCode(data).openBPELFile(resource("loan11.bpel"), text, new LoadBPELGraphicSWT(null));
    assertEquals("edited", data.getName());
    assertTrue(data.isBpelJEnabled());
    assertEquals("org.loan", data.getBpelJPackageName());
    // The bpelj namespace declaration does not become an xmlns row, so the list is empty.
    assertEquals(0, data.getXmlns().length);
    CSnippet snippet = (CSnippet) child(root, 0);
    assertEquals("count", snippet.getName());
    // The comment placed just before the snippet becomes its XML comment, without the spaces
    // around it.
    assertEquals("count", snippet.getXmlComment());
    // The CDATA code is stored without its surrounding spaces: " i++; " becomes "i++;".
    assertEquals("i++;", snippet.getJavaCode());
  }

  @Test
  public void aWrongFileGivesNullAndNamesTheProblem() throws Exception {
    // One helper is reused for all three loads, so each error is read right after the load that
    // produced it.
    LoadBPELGraphicSWT graphic = new LoadBPELGraphicSWT(null);
    assertNull(new LoadBPELCode(new BPELGlobalData()).openBPELFile(resource("malformed.bpel"), null, graphic));
    // A file that is not well-formed XML gives an error that starts with the line where parsing
    // failed.
    assertTrue(graphic.getError(), graphic.getError().startsWith("line 5: "));

    assertNull(new LoadBPELCode(new BPELGlobalData()).openBPELFile(resource("wrong.bpel"), null, graphic));
    String error = graphic.getError();
    // A well-formed file that is not valid BPEL gathers several problems in one error string, each
    // naming its line.
    assertTrue(error, error.contains("Unexpected element found. <foo> (line 4)"));
    assertTrue(error, error.contains("Unexpected attribute found. colour in <empty> (line 5)"));
    assertTrue(error, error.contains("Link does not specify a name. linkName=\"nowhere\" (line 6)"));

    // A relative path that does not exist gives a "File not found" error instead of an exception.
    assertNull(new LoadBPELCode(new BPELGlobalData()).openBPELFile(new File("missing.bpel"), null, graphic));
    assertTrue(graphic.getError(), graphic.getError().startsWith("File not found: "));
  }
}
