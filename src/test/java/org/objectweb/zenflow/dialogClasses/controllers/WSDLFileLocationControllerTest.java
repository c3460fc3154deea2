/*
 * Tests the controller behind the WSDL files dialog without showing it. load() does what the
 * dialog's confirm does: it commits the working data and copies the result into the process's WSDL
 * data, definitions and xmlns. Before each test, the WSDL cache directory is pointed at a new
 * temporary folder, so the cache.xml listing remembered locations starts empty there. A new
 * controller built on the same root reads that file back, which is how the cache tests see what an
 * earlier controller stored or removed.
 */
package org.objectweb.zenflow.dialogClasses.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.wsdl.CWSDLData;
import org.objectweb.zenflow.wsdl.LoadWSDLTest;
import org.objectweb.zenflow.wsdl.LoadWSDLTest.TestFrame;

public class WSDLFileLocationControllerTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File cacheFile;

  @Before
  public void useTemporaryCache() throws Exception {
    // The setting is static, so without a fresh folder per test, locations cached by one test
    // would show up in another's controllers.
    Settings.wsdlCacheDirectory = folder.newFolder("cache");
    cacheFile = new File(Settings.wsdlCacheDirectory, "cache.xml");
  }

  static File resource(String name) throws Exception {
    // Resources are found from the classpath root under /wsdl/, through LoadWSDLTest's class
    // loader.
    return new File(LoadWSDLTest.class.getResource("/wsdl/" + name).toURI());
  }

  /** Loads a file as the dialog does, confirms, and copies the result into the process. */
  static WSDLFileLocationController load(CMainObject root, File file) throws Exception {
    // The steps run in this order. loadLocal fills the working data, and
    // updateRealDataFromWorkingData commits it and writes the cache. Only then are the final data,
    // definitions and namespaces copied into the root; skipping a copy would leave the root with
    // its old content.
    WSDLFileLocationController controller = new WSDLFileLocationController(new TestFrame(), root);
    controller.loadLocal(file);
    controller.updateRealDataFromWorkingData();
    root.getWSDLData().replaceWsdlFiles(controller.getFinalWSDLData());
    root.getWSDLData().setCDefinitions(controller.getFinalWSDLData().getCDefinitions());
    root.getBPELData().setXmlns(controller.getFinalXMLNS());
    return controller;
  }

  /** The locations a controller has for a namespace. */
  static Map files(WSDLFileLocationController controller, String nsURI) {
    // Each entry pairs a namespace URI with a map whose keys are the file locations loaded for it.
    // Null is returned when the namespace is not listed.
    for (Iterator it = controller.getFilesIterator(); it.hasNext(); ) {
      Map.Entry entry = (Map.Entry)it.next();
      if (entry.getKey().equals(nsURI))
        return (Map)entry.getValue();
    }
    return null;
  }

  @Test
  public void loadLocalFillsTheProcessWsdlData() throws Exception {
    CMainObject root = new CMainObject();
    load(root, resource("order.wsdl"));
    LoadWSDLTest.assertOrderData(root.getWSDLData());
    Object[][] xmlns = root.getBPELData().getXmlns();
    // After one load, the first namespace row holds the WSDL's target namespace with its flag set
    // to TRUE.
    assertEquals("urn:test:order", xmlns[0][1]);
    assertEquals(Boolean.TRUE, xmlns[0][2]);
  }

  @Test
  public void undefinedMessageIsReported() throws Exception {
    CMainObject root = new CMainObject();
    load(root, resource("undefined-message.wsdl"));
    assertFalse(root.getWSDLData().isSemanticOkay());
    // Column 1 of the first row of the semantic result table is expected to mention the missing
    // message.
    assertTrue(root.getWSDLData().getSemanticResult().getValueAt(0, 1).toString().contains("Missing"));
  }

  /** The imported document's messages are there for the operations of the importing one. */
  @Test
  public void importedDocumentIsLoaded() throws Exception {
    CMainObject root = new CMainObject();
    load(root, LoadWSDLTest.writeShop(folder.getRoot()));
    CWSDLData data = root.getWSDLData();
    // The semantic result is the failure message, so a failing run shows which check went wrong.
    assertTrue(data.getSemanticResult().toString(), data.isSemanticOkay());
    // The first part of buy's input message comes from the imported document, which shows imports
    // are resolved before the operations are checked.
    assertEquals("item", data.findPortTypeByName("ShopPT").findSonByName("buy").getInputMessage().getSons()[0].getName());
  }

  @Test
  public void cacheRemembersAndForgetsLoadedFiles() throws Exception {
    CMainObject root = new CMainObject();
    String location = resource("order.wsdl").toURI().toString();
    load(root, resource("order.wsdl"));
    assertTrue(new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8).contains(location));

    WSDLFileLocationController again = new WSDLFileLocationController(new TestFrame(), root);
    assertTrue(files(again, "urn:test:order").containsKey(location));

    // The removal is in the working data only; the cache file changes after the commit on the next
    // line.
    again.removeWSDLFile(location);
    again.updateRealDataFromWorkingData();
    assertFalse(new String(Files.readAllBytes(cacheFile.toPath()), StandardCharsets.UTF_8).contains(location));
    // The namespace stays listed with an empty map rather than disappearing, so files() returns an
    // empty map here and not null.
    assertTrue(files(new WSDLFileLocationController(new TestFrame(), root), "urn:test:order").isEmpty());
  }

  /** A location with a character that XML escapes is remembered as well. */
  @Test
  public void cacheRemembersALocationWithAnAmpersand() throws Exception {
    CMainObject root = new CMainObject();
    // A file URI keeps '&' as it is, so the location can only be read back if the cache escapes it
    // in XML and unescapes it on reading.
    File file = new File(folder.newFolder("a&b"), "order.wsdl");
    Files.copy(resource("order.wsdl").toPath(), file.toPath());
    load(root, file);
    assertTrue(files(new WSDLFileLocationController(new TestFrame(), root), "urn:test:order").containsKey(file.toURI().toString()));
  }

  /** Removing a file removes its definitions also when a schema namespace is declared first. */
  @Test
  public void removedFileLeavesNoDefinitionsAfterASchemaNamespace() throws Exception {
    CMainObject root = new CMainObject();
    // The schema namespace is declared before the load, so order.wsdl's namespace is not the first
    // xmlns row when the file is removed.
    root.getBPELData().setXmlns(new ObjectList(new Object[][] {{"xsd", "http://www.w3.org/2001/XMLSchema", Boolean.TRUE}}));
    load(root, resource("order.wsdl"));
    WSDLFileLocationController again = new WSDLFileLocationController(new TestFrame(), root);
    again.removeWSDLFile(resource("order.wsdl").toURI().toString());
    again.updateRealDataFromWorkingData();
    assertNull(again.getFinalWSDLData().findPortTypeByName("OrderPT"));
  }
}
