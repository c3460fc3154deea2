/*
 * ActionListener that passes each Remove Selected click, with its event, to the handler of the
 * dialog it was built with.
 */
package org.objectweb.zenflow.graphicInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClipBoardViewer_jButtonRemove_actionAdapter implements ActionListener {
    ClipBoardViewer adaptee;
    ClipBoardViewer_jButtonRemove_actionAdapter(ClipBoardViewer adaptee)
    {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e)
    {
        adaptee.jButtonRemove_actionPerformed(e);
    }
}
