/*
 * Implements ClipBoardViewer with a show method that accepts the selection and does nothing.
 */
package org.objectweb.zenflow.graphicInterface.clipBoardViewer;

import java.util.ArrayList;

public class ClipBoardViewerSWT
    implements ClipBoardViewer {
  public ClipBoardViewerSWT() {
  }
    public void show( ArrayList the_selection ) {

  }
}
