package org.objectweb.zenflow.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CTerminate;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;

public class InterpreterTest {

  /**
   * calc.bpel: a while whose switch counts n up to 3, a flow of two branches that each wait a
   * second, and a scope whose fault handler catches the fault its sequence throws after an inner
   * scope completed, and compensates that scope.
   */
  @Test
  public void interpretsAProcess() throws Exception {
    GIPEL gipel = new GIPEL(GIPEL.load(new String[] {getClass().getResource("calc.bpel").getPath()}));

    long start = System.currentTimeMillis();
    assertEquals(1, gipel.interpret());
    long time = System.currentTimeMillis() - start;

    assertEquals("3", gipel.variables.get("n"));
    assertEquals("3", gipel.variables.get("a"));
    assertEquals("2", gipel.variables.get("b"));
    assertEquals("yes", gipel.variables.get("handled"));
    assertEquals("7", gipel.variables.get("caught"));
    assertEquals("yes", gipel.variables.get("undone"));
    assertFalse(gipel.variables.containsKey("never"));
    // the branches wait at the same time
    assertTrue("took " + time, time >= 1000 && time < 1900);
  }

  /** A terminate stops the process; a fault no catch names leaves the scope and the process. */
  @Test
  public void terminateAndUncaughtFaultStopTheProcess() {
    CMainObject process = new CMainObject();
    CSequenceActivity sequence = new CSequenceActivity(1);
    process.insertActivity(sequence);
    sequence.insertActivityByLast(assign(2, "before"));
    sequence.insertActivityByLast(new CTerminate(3));
    sequence.insertActivityByLast(assign(4, "after"));
    GIPEL gipel = new GIPEL(process);
    assertTrue(gipel.interpret() < 0);
    assertFalse(gipel.isFault());
    assertEquals("1", gipel.variables.get("before"));
    assertFalse(gipel.variables.containsKey("after"));

    process = new CMainObject();
    CScope scope = new CScope(1);
    process.insertActivity(scope);
    CFaultHandler handler = new CFaultHandler(2);
    scope.insertActivity(handler);
    CCatch other = new CCatch(3);
    other.setFaultName("other");
    other.insertActivity(assign(4, "caught"));
    handler.insertActivity(other);
    CThrow fault = new CThrow(5);
    fault.setFaultName("bad");
    scope.insertActivity(fault);
    gipel = new GIPEL(process);
    assertTrue(gipel.interpret() < 0);
    assertTrue(gipel.isFault());
    assertEquals("bad", gipel.getFname());
    assertNull(gipel.variables.get("caught"));
  }

  /** An assign that copies the literal 1 into a variable. */
  private CAssign assign(int id, String variable) {
    CAssign assign = new CAssign(id);
    assign.setCopyList(new Object[][] {{new Integer(5), "", "1", new Integer(1), variable, ""}});
    return assign;
  }

  /** A file the loader refuses stops the start after the loader's message, with a non-zero status. */
  @Test
  public void aProcessThatCannotBeLoadedStopsTheStart() throws Exception {
    Process start = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
        System.getProperty("java.class.path"), GIPEL.class.getName(), "missing.bpel").redirectErrorStream(true).start();
    String output = new String(start.getInputStream().readAllBytes());
    assertEquals(output, 1, start.waitFor());
    assertFalse(output, output.contains("Exception"));
  }
}
