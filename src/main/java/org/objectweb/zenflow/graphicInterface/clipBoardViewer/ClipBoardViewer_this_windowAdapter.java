/*
 * Passes the AWT viewer's windowClosing event to its this_windowClosing method, which empties the
 * three button boxes before the next show.
 */
package org.objectweb.zenflow.graphicInterface.clipBoardViewer;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClipBoardViewer_this_windowAdapter extends WindowAdapter {
    ClipBoardViewerAWT adaptee;

    ClipBoardViewer_this_windowAdapter( ClipBoardViewerAWT adaptee ) {
    this.adaptee = adaptee;
  }
  public void windowClosing( WindowEvent e ) {
    adaptee.this_windowClosing( e );
  }
}
