/*
 * WindowAdapter that hands the dialog's closing event to its handler, which empties the three
 * button boxes.
 */
package org.objectweb.zenflow.graphicInterface;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ClipBoardViewer_this_windowAdapter extends WindowAdapter {
    ClipBoardViewer adaptee;

    ClipBoardViewer_this_windowAdapter(ClipBoardViewer adaptee)
    {
        this.adaptee = adaptee;
    }
    public void windowClosing(WindowEvent e)
    {
        adaptee.this_windowClosing(e);
    }
}
