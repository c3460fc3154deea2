package org.objectweb.zenflow.graphicInterface.clipBoardViewer;

import java.util.ArrayList;

/**
 * Shows the objects that the clipboard holds (ClipBoardViewerAWT for Swing, ClipBoardViewerSWT for the plug-in).
 */
public interface ClipBoardViewer
{
  public void show(ArrayList selection);
}
