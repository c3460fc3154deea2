/*
 * Forwards each action event from the connection dialog's OK button to that dialog's
 * jOk_actionPerformed, which disables the button and hides it.
 */
package org.objectweb.zenflow.uddi;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectionDialog_jOk_actionAdapter implements ActionListener
{
    ConnectionDialog adaptee;

    ConnectionDialog_jOk_actionAdapter(ConnectionDialog adaptee)
	{
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
	{
        adaptee.jOk_actionPerformed(e);
    }
	
}
