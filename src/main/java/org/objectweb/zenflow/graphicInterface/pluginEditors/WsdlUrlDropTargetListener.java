package org.objectweb.zenflow.graphicInterface.pluginEditors;

import java.nio.charset.StandardCharsets;

import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.ui.part.PluginTransferData;

/**
 * Takes a WSDL dropped on the Process page from a service view. The transfer data is UTF-8 text:
 * the URL of the WSDL file, optionally followed by a line break and the name of an operation.
 */
public class WsdlUrlDropTargetListener extends DropTargetAdapter {
	private final MultiPageEditor editor;
	
	public WsdlUrlDropTargetListener(MultiPageEditor editor) {
		this.editor = editor;
	}
	
	public void drop(DropTargetEvent event) {
		if (!(event.data instanceof PluginTransferData)) return;
		String[] parts = new String(((PluginTransferData) event.data).getData(), StandardCharsets.UTF_8).split("\r?\n", 2);
		String operation = (parts.length > 1) ? parts[1].trim() : "";
		editor.doDropFromIDEServiceView(parts[0].trim(), operation, event.x, event.y);
	}
}
