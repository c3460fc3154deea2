/*
 * Drives the main window of the editor through its named buttons, menus, mouse events and dialogs,
 * and checks the process model after each edit. Before each test, newProcess opens a window with
 * one new process named "edited" and keeps its graph in root. After each test, closeWindows
 * restores the static sequence filter and disposes the windows. Changes to components and to the
 * model are wrapped in Runnables passed to later. The helpers select, node, mouse, clickAt and
 * clickRow are shared by the tests, and nodes are found by their string form, such as
 * "<sequence>".
 */
package org.objectweb.zenflow.graphicInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.answer;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.click;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.find;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.later;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.type;
import static org.objectweb.zenflow.graphicInterface.WindowDriver.window;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTree;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.global.Settings;

/**
 * Editing a process in the main window: insert, select, drag, fold, properties, delete, move and
 * the error list.
 */
public class EditingTest {

  /**
   * JUnit gives each test a fresh folder and deletes it afterwards, so each test has its own WSDL
   * cache directory.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Both fields are set by newProcess before each test, and root is the graph of the process
   * created there.
   */
  InterfaceMark frame;
  CMainObject root;

  /** A window with a new, empty process. */
  @Before
  public void newProcess() throws Exception {
    // This is set before window() is called, so the window and its dialogs use the temporary cache
    // from the start.
    Settings.wsdlCacheDirectory = folder.newFolder("cache");
    frame = window();
    click("InterfaceMark_new");
    // The new button opens the process definition dialog, and createProcess fills it in and
    // confirms it.
    InterfaceMarkTest.createProcess("edited");
    root = frame.getData().getRootGraph();
  }

  @After
  public void closeWindows() {
    // The flag is static and the filter dialog test unchecks sequences, so it is set back to true
    // here before the next test.
    MyGlobalDef.FILTER_SEQUENCE_ACTIVITY = true;
    WindowDriver.disposeAll();
  }

  /** Selects only node, or nothing, as a click in the tree does. */
  static void select(final InterfaceMark frame, final CGraphObject node) {
    // Both multipleUnSelect and unSelect are called, so neither a multi-selection nor a single
    // selection survives. updateButtons then enables the buttons for the new selection. A null
    // node leaves nothing selected.
    later(new Runnable() {
      public void run() {
        CMainObject root = frame.getData().getRootGraph();
        root.multipleUnSelect();
        root.unSelect();
        if (node != null)
          root.selectedObject(node);
        frame.updateButtons();
      }
    });
  }

  /** The first node of that kind, depth first. */
  static CGraphObject node(CGraphObject from, String kind) {
    // The search is depth first and returns the first match in pre-order, or null if none matches;
    // for example, kind "flow" matches a node whose string is "<flow>".
    if (from.toString().equals("<" + kind + ">"))
      return from;
    if (from.isComplexNode()) {
      CGraphObject[] children = ((CObjectComplex) from).getTheListObject();
      // The children array is read only up to its first null entry, so the loop relies on a null
      // after the last child.
      for (int i = 0; children[i] != null; i++) {
        CGraphObject found = node(children[i], kind);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  @Test
  public void everyKindIsInsertedThroughTheMenuAndThePopup() {
    root.getBPELData().setBpelJEnabled(true);
    // Each row is {father kind, new kind}, and the father is looked up with node() at that step,
    // so a row can only name a kind inserted by an earlier row; null stands for the root. For
    // example, {"switch", "case"} finds the switch from the ninth row and inserts a case under it.
    String[][] inserts = {{null, "sequence"},
        {"sequence", "invoke"}, {"sequence", "receive"}, {"sequence", "reply"}, {"sequence", "assign"},
        {"sequence", "snippet"}, {"sequence", "flow"}, {"sequence", "while"}, {"sequence", "switch"},
        {"sequence", "throw"}, {"sequence", "terminate"}, {"sequence", "wait"}, {"sequence", "empty"},
        {"sequence", "pick"}, {"sequence", "scope"}, {"switch", "case"}, {"switch", "otherwise"},
        {"pick", "onMessage"}, {"pick", "onAlarm"}, {"scope", "faultHandler"},
        {"scope", "compensationHandler"}, {"scope", "eventHandlers"}, {"faultHandler", "catch"},
        {"faultHandler", "catchAll"}, {"catch", "compensate"}};
    for (int i = 0; i < inserts.length; i++) {
      CGraphObject father = inserts[i][0] == null ? root : node(root, inserts[i][0]);
      // The root itself is never selected: clearing the selection is what makes the insert go
      // directly under the root.
      select(frame, father == root ? null : father);
      click("InterfaceMark_" + inserts[i][1]);
      // Each insert leaves the new node selected, with the node that was selected as its father;
      // the kind is used as the assertion message.
      assertEquals("<" + inserts[i][1] + ">", root.getSelectedObject().toString());
      assertSame(inserts[i][1], father, root.getFather(root.getSelectedObject()));
    }
    select(frame, node(root, "flow"));
    click("InterfaceMark_link");
    assertEquals(1, ((CObjectComplex) node(root, "flow")).countLinkLines());

    CObjectComplex main = (CObjectComplex) node(root, "sequence");
    select(frame, main);
    // A one-element array lets the Runnable hand the popup back to the test, because a captured
    // local must be effectively final.
    final MenuContextPopupAWT[] popup = new MenuContextPopupAWT[1];
    later(new Runnable() {
      public void run() {
        popup[0] = new MenuContextPopupAWT(frame, root);
      }
    });
    // With a sequence selected, the popup offers no case, which the menu only adds under a switch.
    assertFalse(find(popup[0], "MenuContextPopupAWT_case").isEnabled());
    click(find(popup[0], "MenuContextPopupAWT_while"));
    assertEquals("<while>", root.getSelectedObject().toString());
    assertSame(main, root.getFather(root.getSelectedObject()));
  }

  /**
   * The event is sent straight to the view with a click count of 1. Moves carry NOBUTTON and all
   * other ids carry BUTTON1, and x and y are view coordinates.
   */
  void mouse(final int id, final int x, final int y, final int modifiers) {
    final Component view = frame.getData().getVview();
    later(new Runnable() {
      public void run() {
        view.dispatchEvent(new MouseEvent(view, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
            id == MouseEvent.MOUSE_MOVED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
      }
    });
  }

  void clickAt(CGraphObject node, int modifiers) {
    // The offset of 2 puts the point just inside the node's top-left corner. Press, release and
    // click are then sent in the order a real click produces.
    int x = (int) node.getX() + 2, y = (int) node.getY() + 2;
    mouse(MouseEvent.MOUSE_PRESSED, x, y, modifiers);
    mouse(MouseEvent.MOUSE_RELEASED, x, y, modifiers);
    mouse(MouseEvent.MOUSE_CLICKED, x, y, modifiers);
  }

  /** On a sequence holding A (two empties) and the empty B. */
  @Test
  public void mouseSelectsFoldsAndDragsAndTheStatusBarFollowsIt() {
    // The tree is built inside later, and updateProcess(null) runs after the inserts; the node
    // coordinates used below are read after that.
    final CSequenceActivity main = new CSequenceActivity(1), a = new CSequenceActivity(2), b = new CSequenceActivity(5);
    final CEmpty e1 = new CEmpty(3), e2 = new CEmpty(4);
    later(new Runnable() {
      public void run() {
        root.insertActivityByLast(main);
        main.insertActivityByLast(a);
        main.insertActivityByLast(b);
        a.insertActivityByLast(e1);
        a.insertActivityByLast(e2);
        frame.getData().updateProcess(null);
      }
    });
    mouse(MouseEvent.MOUSE_MOVED, 12, 40, 0);
    // The status bar shows the last mouse position as "[x,y]".
    assertEquals("[12,40]", frame.getStateBar().dimensionLabel.getText());

    clickAt(e1, 0);
    assertSame(e1, root.getSelectedObject());
    // Ctrl-click on e2 while e1 is selected turns the selection into the list [e1, e2], in click
    // order.
    clickAt(e2, InputEvent.CTRL_DOWN_MASK);
    assertEquals(List.of(e1, e2), root.getMultiSelection());
    assertTrue(find("InterfaceMark_delete").isEnabled());

    // The point is 4 pixels right of A's box at half its height. Clicking there folds A, and a
    // second click at the same point unfolds it.
    int x = (int) a.getX() + a.getNodeWidth() + 4, y = (int) a.getY() + a.getNodeHeight() / 2;
    mouse(MouseEvent.MOUSE_CLICKED, x, y, 0);
    assertTrue(a.isFolded());
    mouse(MouseEvent.MOUSE_CLICKED, x, y, 0);
    assertFalse(a.isFolded());

    // x is midway between B's right edge and getX2; for example, X 100, width 40 and X2 180 give
    // (100 + 40 + 180) / 2 = 160.
    x = (int) (b.getX() + b.getNodeWidth() + b.getX2()) / 2;
    y = (int) b.getY() + b.getNodeHeight() / 2;
    mouse(MouseEvent.MOUSE_PRESSED, (int) e1.getX() + 2, (int) e1.getY() + 2, 0);
    mouse(MouseEvent.MOUSE_DRAGGED, x, y, 0);
    mouse(MouseEvent.MOUSE_RELEASED, x, y, 0);
    // The drop asks for confirmation, as askOKCancel in the controller shows, and answer replies
    // to it before the move is checked.
    answer(null);
    assertSame(b, root.getFather(e1));
  }

  @Test
  public void propertiesAreEditedInTheNodeDialog() {
    // The inserted sequence stays selected, so properties opens the dialog for that node.
    click("InterfaceMark_sequence");
    click("InterfaceMark_properties");
    type("StandardAttDialog_name", "main");
    click("StandardAttDialog_okay");
    assertEquals("main", node(root, "sequence").getName());
  }

  @Test
  public void selectionIsMovedAndDeleted() {
    click("InterfaceMark_sequence");
    CGraphObject main = root.getSelectedObject();
    click("InterfaceMark_empty");
    select(frame, main);
    // With main selected, wait joins main after the empty, and back moves the selected wait ahead
    // of it.
    click("InterfaceMark_wait");
    click("InterfaceMark_back");
    CGraphObject[] children = ((CObjectComplex) main).getTheListObject();
    assertEquals("<wait>", children[0].toString());
    assertEquals("<empty>", children[1].toString());

    // Delete removes the selected wait, leaving only the empty in main.
    click("InterfaceMark_delete");
    assertEquals(1, ((CObjectComplex) main).getNObjects());
    assertEquals("<empty>", ((CObjectComplex) main).getTheListObject()[0].toString());
    // Nothing is selected now, so nothing is left to edit or move.
    assertFalse(find("InterfaceMark_properties").isEnabled());
    // Like properties, forward needs a selection.
    assertFalse(find("InterfaceMark_forward").isEnabled());
  }

  /** An empty sequence is reported; its row selects it, and the filter can hide it. */
  @Test
  public void syntaxCheckListsTheErrorsAsFiltered() {
    // A new process already reports one row. After the sequence is inserted the count is still 1,
    // and that row refers to the empty sequence, since selecting it selects main.
    JTable errors = (JTable) find("InterfaceMark_errorTable");
    assertEquals(1, errors.getRowCount());
    click("InterfaceMark_sequence");
    final CGraphObject main = root.getSelectedObject();
    assertEquals(1, errors.getRowCount());
    // The selection is cleared first, so main can only be selected by the row selection below.
    select(frame, null);
    final JTable table = errors;
    later(new Runnable() {
      public void run() {
        table.setRowSelectionInterval(0, 0);
      }
    });
    assertSame(main, root.getSelectedObject());

    click("InterfaceMark_filter");
    final AbstractButton sequences = (AbstractButton) find("FilterDialog_jSequenceCheckBox");
    later(new Runnable() {
      public void run() {
        sequences.setSelected(false);
      }
    });
    click("FilterDialog_Ok");
    // After sequences are unchecked in the filter, no row is left.
    assertEquals(0, errors.getRowCount());
  }

  /** The Scheme tree lists the process after each edit, and a click on a row selects its node. */
  @Test
  public void schemeRowsFollowEditsAndSelectTheirNode() {
    click("InterfaceMark_sequence");
    CGraphObject main = root.getSelectedObject();
    click("InterfaceMark_empty");
    final JTree tree = frame.getData().getTview().tree;
    // Row 0 of the Scheme tree is the process, shown by its name, and getRow gives a node's row in
    // the same tree.
    assertEquals("edited", tree.getPathForRow(0).getLastPathComponent().toString());
    assertEquals("<sequence>", tree.getPathForRow(main.getRow()).getLastPathComponent().toString());
    clickRow(main.getRow(), 1);
    assertSame(main, root.getSelectedObject());
  }

  /** Selects the row of the Scheme tree and clicks it count times. */
  void clickRow(final int row, final int count) {
    // The row is selected before a click with the given count is dispatched 2 pixels inside its
    // bounds; a count of 2 is the double click that opens the node's dialog.
    final JTree tree = frame.getData().getTview().tree;
    later(new Runnable() {
      public void run() {
        java.awt.Rectangle r = tree.getRowBounds(row);
        tree.setSelectionRow(row);
        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
            r.x + 2, r.y + 2, count, false, MouseEvent.BUTTON1));
      }
    });
  }

  /** An edit made in the dialog a double click on a row opens is checked again at once. */
  @Test
  public void anEditFromTheSchemeTreeIsCheckedAgain() {
    click("InterfaceMark_sequence");
    click("InterfaceMark_wait");
    JTable errors = (JTable) find("InterfaceMark_errorTable");
    // After the wait is inserted, the last row's third column (index 2) holds this message.
    String message = "Activity must specify for or until expression.";
    assertEquals(message, errors.getValueAt(errors.getRowCount() - 1, 2));
    clickRow(root.getSelectedObject().getRow(), 2);
    // "PT5S" is an XML Schema duration of five seconds, used as the for condition.
    type("WaitDialog_forcondition", "PT5S");
    click("WaitDialog_okay");
    // No row may keep the message once the dialog is confirmed.
    for (int i = 0; i < errors.getRowCount(); i++)
      assertFalse(message.equals(errors.getValueAt(i, 2)));
  }

  /** A click on a node that is already in sight leaves the view where it is. */
  @Test
  public void selectingAVisibleNodeDoesNotScroll() {
    final CSequenceActivity main = new CSequenceActivity(1);
    // Twelve empties make the sequence tall, so only some of them lie inside the viewport.
    final CEmpty[] empties = new CEmpty[12];
    later(new Runnable() {
      public void run() {
        root.insertActivityByLast(main);
        for (int i = 0; i < empties.length; i++)
          main.insertActivityByLast(empties[i] = new CEmpty(i + 2));
        frame.getData().updateProcess(null);
      }
    });
    final javax.swing.JViewport viewport = (javax.swing.JViewport) frame.getData().getVview().getParent();
    CEmpty inSight = null;
    // This keeps the last empty whose whole box lies inside the visible rectangle of the viewport.
    for (int i = 0; i < empties.length; i++)
      if (viewport.getViewRect().contains(empties[i].getX(), empties[i].getY(), empties[i].getNodeWidth(), empties[i].getNodeHeight()))
        inSight = empties[i];
    clickAt(inSight, 0);
    assertSame(inSight, root.getSelectedObject());
    // The view position is still at the origin, so the click did not scroll.
    assertEquals(new java.awt.Point(0, 0), viewport.getViewPosition());
  }
}
