/*
 * Loads order.bpel into the model, builds the Scheme page's tree from it on a shell, and checks
 * item texts, icons, the model object attached to each item and the selection. Preferences come
 * from an in-memory store supplied through a subclass of the activator. Icons come from an image
 * registry filled by hand in the test. The editor site is a proxy whose every method returns null.
 * A fresh shell is created for each test and disposed after it, which also disposes the tree it
 * holds.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.lang.reflect.Proxy;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IEditorSite;
import org.junit.After;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;
import org.objectweb.zenflow.graphicsUtilities.LoadBPELCode;
import org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic.LoadBPELGraphicSWT;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;

/**
 * The Scheme page of the editor.
 */
public class TreeEditorTest {
  private final Shell shell = new Shell(Display.getDefault());

  /** The activator as the tree reads it, with its preferences in memory. */
  private static class TestPlugin extends ZenFlowPlugin {
    /**
     * A PreferenceStore built without a file name keeps its values in memory only, so the test
     * writes nothing to disk.
     */
    private final PreferenceStore store = new PreferenceStore();

    public IPreferenceStore getPreferenceStore() {
      return store;
    }
  }

  @After
  public void close() {
    shell.dispose();
  }

  /**
   * The tree shows the process loaded from a file, with the icons of its objects, and the object
   * selected in the model is selected in the tree.
   */
  @Test
  public void schemeShowsProcessWithIconsAndSelection() throws Exception {
    // The plug-in object is not kept in a variable; only the displayActivity value set on its
    // store, before the tree is built, matters here.
    new TestPlugin().getPreferenceStore().setValue("displayActivity", true);
    // The registry is a static field of MultiPageEditor, so this test replaces it with one holding
    // only the icons of the four kinds of object the checks look at.
    MultiPageEditor.imageRegistry = new ImageRegistry(shell.getDisplay());
    String[] keys = {"process", "sequence", "receive", "reply"};
    for (int i = 0; i < keys.length; i++) {
      // Each key is the descriptor's file name without ".gif", so "receive" maps to receive.gif.
      MultiPageEditor.imageRegistry.put(keys[i], MultiPageEditorContributor.getImageDescriptor(keys[i] + ".gif"));
    }
    BPELGlobalData data = new BPELGlobalData();
    // The null text argument makes the loader read the file itself rather than given source text.
    CMainObject root = new LoadBPELCode(data).openBPELFile(
        new File(getClass().getResource("order.bpel").toURI()), null, new LoadBPELGraphicSWT(shell));
    // The root is given the same data object the loader has just filled.
    root.setBPELData(data);
    // The root's first child is the sequence "main", and its second child is the reply "answer".
    // Selecting the reply in the model is what the tree's selection is checked against at the end.
    CObjectComplex sequence = (CObjectComplex) root.getTheListObject()[0];
    root.selectedObject(sequence.getTheListObject()[1]);

    TreeEditor editor = new TreeEditor(null);
    // The lambda answers every IEditorSite call with null, which is all init gets from a site
    // here.
    editor.init((IEditorSite) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {IEditorSite.class}, (proxy, method, args) -> null), null);
    // The Tree becomes the shell's first child, which the cast below relies on.
    editor.createPartControl(shell);
    // repaint fills the tree from the root and carries the model's selected object over to the
    // tree.
    editor.repaint(root);

    Tree tree = (Tree) shell.getChildren()[0];
    TreeItem process = tree.getItem(0);
    // The process item shows the process name. Its first child shows the target namespace, so the
    // sequence is the second child.
    assertEquals("order", process.getText());
    assertSame(root, process.getData("object"));
    assertNotNull(process.getImage());
    assertEquals("targetNamespace = urn:order", process.getItem(0).getText());
    TreeItem main = process.getItem(1);
    assertEquals("<sequence> main", main.getText());
    assertEquals("<receive> get", main.getItem(0).getText());
    assertNotNull(main.getItem(0).getImage());
    assertEquals("<reply> answer", main.getItem(1).getText());
    // Exactly one item is selected, and it is the reply item under main.
    assertEquals(1, tree.getSelectionCount());
    assertSame(main.getItem(1), tree.getSelection()[0]);
  }
}
