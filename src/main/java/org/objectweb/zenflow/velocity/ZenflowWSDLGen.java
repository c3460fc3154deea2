package org.objectweb.zenflow.velocity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.velocity.Template;
import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.VelocityEngine;
import org.apache.velocity.runtime.RuntimeConstants;
import org.apache.velocity.runtime.resource.loader.ClasspathResourceLoader;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.graphicInterface.ZenFlowPlugin;
import org.objectweb.zenflow.graphicInterface.pluginEditors.MultiPageEditor;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.wsdl.CPortType;

/**
 * Writes the partner link types the process of the active editor lacks: for each port type of its
 * WSDL data that no partner link type uses, one partner link type with a single role. The file is
 * "<process name>PartnerLinkTypes.wsdl" in the destination folder, made from the Velocity template
 * partnerLinkTypes.wsdl.vm shipped beside this class.
 */
public class ZenflowWSDLGen {
	private static final String TEMPLATE = "org/objectweb/zenflow/velocity/partnerLinkTypes.wsdl.vm";
	private File destinationWSDLFilesDir;
	
	public void setDestinationWSDLFilesDir(File destinationWSDLFilesDir) {
		this.destinationWSDLFilesDir = destinationWSDLFilesDir;
	}
	
	public void generate() throws Exception {
		MultiPageEditor editor = (MultiPageEditor) ZenFlowPlugin.getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		CMainObject root = (CMainObject) editor.getModel();
		BPELGlobalData data = root.getBPELData();
		// The array is null without port types, and has nulls after the last match otherwise.
		ArrayList portTypes = new ArrayList();
		CPortType[] unlinked = root.getWSDLData().getPortTypesWithNoPLinkType();
		for (int i = 0; unlinked != null && i < unlinked.length && unlinked[i] != null; i++) {
			portTypes.add(unlinked[i]);
		}
		VelocityContext context = new VelocityContext();
		context.put("name", data.getName());
		context.put("targetNamespace", data.getTargetNameSpace());
		context.put("xmlns", data.getXmlns());
		context.put("portTypes", portTypes);
		
		VelocityEngine engine = new VelocityEngine();
		engine.setProperty(RuntimeConstants.RESOURCE_LOADERS, "classpath");
		engine.setProperty("resource.loader.classpath.class", ClasspathResourceLoader.class.getName());
		engine.init();
		Template template = engine.getTemplate(TEMPLATE, "UTF-8");
		Writer out = new OutputStreamWriter(new FileOutputStream(
				new File(destinationWSDLFilesDir, data.getName() + "PartnerLinkTypes.wsdl")), StandardCharsets.UTF_8);
		try {
			template.merge(context, out);
		}
		finally {
			out.close();
		}
	}
}
