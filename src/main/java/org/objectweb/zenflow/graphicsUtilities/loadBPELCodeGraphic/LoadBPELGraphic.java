package org.objectweb.zenflow.graphicsUtilities.loadBPELCodeGraphic;

import java.io.File;

/**
 * What LoadBPELCode asks of the user interface while it loads a BPEL file.
 */
public interface LoadBPELGraphic {
	/** asks the user for the file to load; null when none is chosen */
	public File selectFile();
	/** tells why the file could not be loaded */
	public void showError(String message);
}
