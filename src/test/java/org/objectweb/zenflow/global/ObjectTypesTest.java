/*
 * Calls each setX and isX method of ObjectTypes by reflection, named from a table of kinds and
 * their codes. For every kind it checks the code, the matching flag, and that isComplex holds
 * exactly for codes of 10 and above.
 */
package org.objectweb.zenflow.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectTypesTest {

  /**
   * Each setX gives the code the .zen files and the insert rules use, isX agrees, and the
   * containers are the complex kinds.
   */
  @Test
  public void codesAndComplexKinds() throws Exception {
    // No kind uses code 17, and the last three use codes from 1000. By the rule below, Invoke with
    // 10 counts as complex while LinkLine with 9 does not.
    Object[][] kinds = {{"Receive", 1}, {"Reply", 2}, {"Assign", 3}, {"Throw", 4}, {"Terminate", 5},
        {"Wait", 6}, {"Empty", 7}, {"Compensate", 8}, {"LinkLine", 9}, {"Invoke", 10},
        {"SequenceActivity", 11}, {"FlowActivity", 12}, {"WhileActivity", 13}, {"SwitchActivity", 14},
        {"Pick", 15}, {"Scope", 16}, {"FaultHandler", 18}, {"Catch", 19}, {"Case", 20},
        {"OnMessage", 21}, {"OnAlarm", 22}, {"CompensationHandler", 23}, {"MainObject", 24},
        {"Otherwise", 1000}, {"CatchAll", 1001}, {"EventHandlers", 1002}};
    for (Object[] kind : kinds) {
      String name = (String)kind[0];
      int code = (Integer)kind[1];
      // A new object is made for each kind, so a setter called for an earlier kind cannot affect
      // this check.
      ObjectTypes t = new ObjectTypes();
      ObjectTypes.class.getMethod("set" + name).invoke(t);
      assertEquals(name, code, t.getType());
      assertTrue(name, (Boolean)ObjectTypes.class.getMethod("is" + name).invoke(t));
      assertEquals(name, code >= 10, ObjectTypes.isComplex(code));
    }
    // 27 is not a code in the table, and although it is above 10 it must not be complex, so the
    // rule holds only for known codes.
    assertFalse(ObjectTypes.isComplex(27));
  }
}
