/*
 * Reaches the variables dialog through a scope's dialog and checks that a variable added there
 * reaches the scope only when the variables dialog is closed with OK. It also checks that a
 * message type missing from the WSDL is refused with an inline message that does not squeeze the
 * buttons. The scope dialog is always cancelled afterwards, so only the variables dialog's own
 * button decides what the scope keeps.
 */
package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Before;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;

public class VariablesDefinitionDialogTest {

  private CMainObject root;
  private CScope scope;

  @Before
  public void setUp() throws Exception {
    root = DialogDriver.process();
    scope = new CScope(1);
    root.insertActivity(scope);
  }

  /** Opens the scope's dialog, then its variables dialog, and fills the form of a new variable. */
  private void openAndFill(String name, String type) {
    // defineNode shows the scope dialog, so it runs through later while this thread clicks through
    // to the variables dialog.
    DialogDriver.later(new Runnable() {
      public void run() {
        scope.defineNode(new MyFrameAWT(null), root);
      }
    });
    DialogDriver.click("ScopeDialog_variablesDefinition");
    DialogDriver.type("VariablesDefinitionDialog_variableName_tf", name);
    DialogDriver.select("VariablesDefinitionDialog_variableType_cb", type);
  }

  /**
   * The variables dialog is closed first because it was opened from the scope dialog. The scope
   * dialog is then cancelled, which the OK test shows does not undo variables already written.
   */
  private void close(String button) {
    DialogDriver.click(button);
    DialogDriver.waitClosed("VariablesDefinitionDialog");
    DialogDriver.click("ScopeDialog_cancel");
    DialogDriver.waitClosed("ScopeDialog");
  }

  @Test
  public void okWritesTheScopeVariablesAndCancelLeavesThem() {
    openAndFill("local", "tns:OrderRequest");
    DialogDriver.click("VariablesDefinitionDialog_add");
    close("VariablesDefinitionDialog_cancel");
    assertEquals(0, scope.getVariables().getNumberObjects());

    openAndFill("local", "tns:OrderRequest");
    DialogDriver.click("VariablesDefinitionDialog_add");
    close("VariablesDefinitionDialog_ok");
    // Each variable row holds name and type followed by two null entries that this form leaves
    // unset.
    assertArrayEquals(new Object[][]{{"local", "tns:OrderRequest", null, null}}, scope.getVariables().getListObjects());
  }

  @Test
  public void aMessageMissingFromTheWsdlIsRefused() {
    openAndFill("local", "tns:Nothing");
    DialogDriver.click("VariablesDefinitionDialog_add");
    JLabel message = (JLabel) DialogDriver.find("VariablesDefinitionDialog_message");
    assertTrue(message.isVisible());
    assertTrue(message.getText().contains("Message tns:Nothing is not defined"));
    // The message takes no room from OK and Cancel.
    JButton ok = (JButton) DialogDriver.find("VariablesDefinitionDialog_ok");
    // A visible rectangle equal to the button's size means no part of OK is clipped by the message
    // label.
    assertEquals(ok.getSize(), ok.getVisibleRect().getSize());
    close("VariablesDefinitionDialog_ok");
    // Pressing OK after the refusal still adds nothing, because the refused variable never entered
    // the list.
    assertEquals(0, scope.getVariables().getNumberObjects());
  }
}
