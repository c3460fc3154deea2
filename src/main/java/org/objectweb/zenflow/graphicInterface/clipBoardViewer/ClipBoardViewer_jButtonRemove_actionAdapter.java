/*
 * Forwards action events from the Remove Selected button to the AWT viewer's
 * jButtonRemove_actionPerformed, so that package-private handler receives the button's clicks.
 */
package org.objectweb.zenflow.graphicInterface.clipBoardViewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClipBoardViewer_jButtonRemove_actionAdapter implements ActionListener{
    ClipBoardViewerAWT adaptee;

    ClipBoardViewer_jButtonRemove_actionAdapter(ClipBoardViewerAWT adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.jButtonRemove_actionPerformed(e);
    }
}
