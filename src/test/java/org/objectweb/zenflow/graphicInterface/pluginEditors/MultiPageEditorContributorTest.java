package org.objectweb.zenflow.graphicInterface.pluginEditors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The icons of the plug-in as the editor loads them.
 */
public class MultiPageEditorContributorTest {

  /**
   * Every icon of the image registry and every image of the Process page is found (a missing one
   * would give the small default image), and each call gives an image of its own, since the
   * drawing code disposes what it gets.
   */
  @Test
  public void iconsLoadAsNewImages() {
    String[] names = {"process.gif", "saveAs.gif", "assign.gif", "snippet.gif", "invoke.gif",
        "receive.gif", "reply.gif", "link.gif", "flow.gif", "sequence.gif", "while.gif", "switch.gif",
        "faultHandler.gif", "catch.gif", "catchall.gif", "throw.gif", "compensationHandler.gif",
        "eventHandlers.gif", "compensate.gif", "pick.gif", "scope.gif", "terminate.gif", "empty.gif",
        "wait.gif", "case.gif", "otherwise.gif", "onAlarm.gif", "onMessage.gif",
        "assign.png", "snippet.png", "invoke.png", "receive.png", "reply.png", "flow.png",
        "sequence.png", "while.png", "switch.png", "faultHandler.png", "catch.png", "catchAll.png",
        "throw.png", "compensationHandler.png", "eventHandlers.png", "compensate.png", "pick.png",
        "scope.png", "terminate.png", "empty.png", "wait.png", "case.png", "otherwise.png",
        "onAlarm.png", "onMessage.png", "plus.png", "minus.png"};
    Display display = Display.getDefault();
    for (int i = 0; i < names.length; i++) {
      Image first = MultiPageEditorContributor.makeImage(display, names[i]);
      Image second = MultiPageEditorContributor.makeImage(display, names[i]);
      assertEquals(names[i], 16, first.getBounds().width);
      assertNotSame(first, second);
      first.dispose();
      assertEquals(16, second.getBounds().width);
      second.dispose();
    }
    assertEquals(8, MultiPageEditorContributor.makeImage(display, "eclipse_error_overlay.gif").getBounds().width);
    assertEquals(8, MultiPageEditorContributor.makeImage(display, "eclipse_warning_overlay.gif").getBounds().width);
  }
}
