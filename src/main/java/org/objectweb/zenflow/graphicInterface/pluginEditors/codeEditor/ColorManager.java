package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Hands out one Color per RGB, made on first request and kept until dispose.
 */
public class ColorManager {
	private final Map colorTable = new HashMap();
	
	public Color getColor(RGB rgb) {
		Color color = (Color) colorTable.get(rgb);
		if (color == null) {
			color = new Color(Display.getCurrent(), rgb);
			colorTable.put(rgb, color);
		}
		return color;
	}
	
	public void dispose() {
		Iterator i = colorTable.values().iterator();
		while (i.hasNext()) {
			((Color) i.next()).dispose();
		}
	}
}
