/*
 * Exercises two Swing pieces of the frame: the snippet code editor opened from a snippet's
 * defineNode, and the WSDL file chooser opened by LoadWSDL.openWSDL. The editor test types new
 * code and checks that only the OK button writes it back. The chooser test checks the file filter,
 * then approves a file and waits for LoadWSDL to load its messages.
 */
package org.objectweb.zenflow.dialogClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.graphicsUtilities.Filter;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrameAWT;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.LoadWSDL;

/**
 * The Swing frame's snippet editor (DialogMessageAWT) and its WSDL file chooser (Filter).
 */
public class DialogMessageAWTTest {

  /**
   * The button name decides whether the typed code is kept; waitClosed then polls for up to ten
   * seconds until the editor is gone, so the asserts read the snippet only after it closed.
   */
  private void edit(final CSnippet snippet, String code, String button) {
    DialogDriver.later(new Runnable() {
      public void run() {
        snippet.defineNode(new MyFrameAWT(null), new CMainObject());
      }
    });
    DialogDriver.type("DialogMessageAWT_text_area", code);
    DialogDriver.click(button);
    DialogDriver.waitClosed("DialogMessageAWT");
  }

  @Test
  public void theSnippetEditorKeepsTheCodeOnOkOnly() {
    CSnippet snippet = new CSnippet(1);
    snippet.setJavaCode("x = 1;");
    edit(snippet, "x = 2;", "DialogMessageAWT_cancel");
    assertEquals("x = 1;", snippet.getJavaCode());
    edit(snippet, "x = 2;", "DialogMessageAWT_okay");
    assertEquals("x = 2;", snippet.getJavaCode());
  }

  @Test
  public void aWsdlFileIsChosenAmongTheWsdlFiles() throws Exception {
    final CWSDLData data = new CWSDLData();
    DialogDriver.later(new Runnable() {
      public void run() {
        new LoadWSDL(data, data.getCDefinitions()).openWSDL(new MyFrameAWT(null));
      }
    });
    final JFileChooser chooser = (JFileChooser) DialogDriver.find(JFileChooser.class);
    FileFilter filter = chooser.getChoosableFileFilters()[1];
    assertTrue(filter instanceof Filter);
    // The filter matches the .WSDL extension in upper case too, and refuses other extensions such
    // as .bpel.
    assertTrue(filter.accept(new File("order.WSDL")));
    assertFalse(filter.accept(new File("order.bpel")));
    final File shop = new File(getClass().getResource("shop.wsdl").toURI());
    DialogDriver.later(new Runnable() {
      public void run() {
        chooser.setSelectedFile(shop);
        chooser.approveSelection();
      }
    });
    // The chooser returns the file to LoadWSDL, which loads it.
    for (int i = 0; i < 200 && data.findMessageByName("OrderRequest") == null; i++)
      Thread.sleep(50);
    // The loop above gives up after 200 polls of 50 ms, about ten seconds, so a load that never
    // happens fails here instead of hanging.
    assertNotNull(data.findMessageByName("OrderRequest"));
  }
}
