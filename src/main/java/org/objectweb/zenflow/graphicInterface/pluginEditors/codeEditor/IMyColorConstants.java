package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.swt.graphics.RGB;

/**
 * Colours of the source page, one for each kind of BPEL (XML) text.
 */
public interface IMyColorConstants {
	RGB DEFAULT = new RGB(0, 0, 0);
	RGB TAG = new RGB(0, 0, 128);
	RGB COMMENT = new RGB(128, 0, 0);
	RGB PROC_INSTR = new RGB(128, 128, 128);
	RGB STRING = new RGB(0, 128, 0);
}
