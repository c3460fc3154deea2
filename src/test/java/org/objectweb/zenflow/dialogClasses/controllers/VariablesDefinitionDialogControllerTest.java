package org.objectweb.zenflow.dialogClasses.controllers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The variable classes of the variables dialog: key to text and back.
 */
public class VariablesDefinitionDialogControllerTest {

  @Test
  public void displayStringMapsBackToItsKey() {
    VariablesDefinitionDialogController c = new VariablesDefinitionDialogController();
    String[] keys = {"messageType", "type", "element"};
    for (int i = 0; i < keys.length; i++) {
      String shown = c.new VariableClassType(keys[i]).getDisplayString();
      assertEquals(keys[i], c.new VariableClassType(null, shown).getBpelAttrKey());
    }
    // An unknown text gives a key that matches no class, never null.
    assertEquals("", c.new VariableClassType(null, "Something else").getBpelAttrKey());
  }
}
