/*
 * Checks that unchecking the invoke and arrows boxes in the preferences dialog changes the static
 * MyGlobalDef flags and a shape's visibility only when the dialog is closed through jButtonAccept.
 * Closing it through jButton1 must leave both kinds shown.
 */
package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.global.MyGlobalDef;

public class PreferencesDialogTest {

  /**
   * The visibility flags are static and shared by every test in the run, so they are reset to
   * shown whatever a test leaves them at.
   */
  @After
  public void restoreFlags() {
    MyGlobalDef.INVOKE_VISIBLE = true;
    MyGlobalDef.ARROWS_VISIBLE = true;
  }

  private void openAndUncheck() {
    // The dialog is shown through DialogDriver.later so that this method can go on to work its
    // check boxes while it is open.
    DialogDriver.later(new Runnable() {
      public void run() {
        new PreferencesDialog(null).display();
      }
    });
    DialogDriver.check("PreferencesDialog_jInvokeCheckBox", false);
    DialogDriver.check("PreferencesDialog_jArrowsCheckBox", false);
  }

  @Test
  public void okHidesTheUncheckedKindsAndCancelLeavesThemShown() {
    // The same CInvoke is used across both rounds, so its visibility shows whether the flag change
    // reached existing shapes.
    CInvoke invoke = new CInvoke(1);
    openAndUncheck();
    DialogDriver.click("PreferencesDialog_jButton1");
    DialogDriver.waitClosed("PreferencesDialog");
    assertTrue(invoke.isVisible());
    assertTrue(MyGlobalDef.ARROWS_VISIBLE);

    openAndUncheck();
    DialogDriver.click("PreferencesDialog_jButtonAccept");
    DialogDriver.waitClosed("PreferencesDialog");
    assertFalse(invoke.isVisible());
    assertFalse(MyGlobalDef.ARROWS_VISIBLE);
  }
}
