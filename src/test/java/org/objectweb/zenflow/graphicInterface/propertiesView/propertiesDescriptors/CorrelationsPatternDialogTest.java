/*
 * Opens the correlations dialog for a new invoke on a process that has correlation sets, then
 * drives it from a task queued with asyncExec. That task runs only while open() is spinning the
 * event loop, and open() returns once ok_pressed has closed the dialog. Each test then reads the
 * rows stored on the invoke, each given as {0, false, pattern}.
 */
package org.objectweb.zenflow.graphicInterface.propertiesView.propertiesDescriptors;

import static org.junit.Assert.assertArrayEquals;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;

/**
 * The invoke's correlations dialog of the plug-in's Properties view.
 */
public class CorrelationsPatternDialogTest {

  /** The combo starts on the first correlation set, and Add takes it. */
  @Test
  public void theFirstCorrelationSetIsAdded() {
    CMainObject root = new CMainObject();
    // Two sets are inserted, so the stored index 0 shows that the first row, loanId, was taken
    // rather than orderId.
    root.getBPELData().getCorrelationSets().insertRow(new Object[]{"loanId", "tns:id"});
    root.getBPELData().getCorrelationSets().insertRow(new Object[]{"orderId", "tns:id"});
    CInvoke invoke = new CInvoke(1);
    Display display = Display.getDefault();
    final CorrelationsPatternDialog dialog = new CorrelationsPatternDialog(new Shell(display), invoke, root);
    // The task must be queued before open(), because open() blocks until the dialog closes.
    display.asyncExec(() -> {
      dialog.add_pressed();
      dialog.ok_pressed();
    });
    dialog.open();
    // With the pattern combo untouched, the stored pattern is its first item, "in".
    assertArrayEquals(new Object[][]{{0, false, "in"}}, invoke.getCorrelations());
  }

  /** The pattern combo: the one whose first choice is "in". */
  private static Combo patternCombo(Composite parent) {
    for (Control child : parent.getChildren()) {
      // The pattern combo is told apart from the correlation set combo by its first item, "in",
      // where the other combo starts with a set name such as "loanId".
      if (child instanceof Combo && "in".equals(((Combo) child).getItem(0))) return (Combo) child;
      Combo found = child instanceof Composite ? patternCombo((Composite) child) : null;
      if (found != null) return found;
    }
    return null;
  }

  /** The third pattern, the two-way one, is stored as BPEL names it. */
  @Test
  public void theTwoWayPatternIsStoredAsOutIn() {
    CMainObject root = new CMainObject();
    root.getBPELData().getCorrelationSets().insertRow(new Object[]{"loanId", "tns:id"});
    CInvoke invoke = new CInvoke(1);
    Display display = Display.getDefault();
    final CorrelationsPatternDialog dialog = new CorrelationsPatternDialog(new Shell(display), invoke, root);
    display.asyncExec(() -> {
      // Index 2 is the third pattern. Its stored form, checked below, is "out-in".
      patternCombo(dialog.getShell()).select(2);
      dialog.add_pressed();
      dialog.ok_pressed();
    });
    dialog.open();
    assertArrayEquals(new Object[][]{{0, false, "out-in"}}, invoke.getCorrelations());
  }
}
