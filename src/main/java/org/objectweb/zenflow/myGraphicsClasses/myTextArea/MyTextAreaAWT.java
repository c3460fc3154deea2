package org.objectweb.zenflow.myGraphicsClasses.myTextArea;

import javax.swing.JTextArea;

/**
 * Wraps a Swing JTextArea. Reads and writes go straight to the widget.
 */
public class MyTextAreaAWT extends MyTextArea {

    private final JTextArea realTextArea;

    public MyTextAreaAWT(JTextArea realTextArea) {
	this.realTextArea = realTextArea;
    }

    public void append(String text) {
	realTextArea.append(text);
    }

    public String getText() {
	return realTextArea.getText();
    }

    /**
     * null empties the area, as JTextArea.setText does.
     */
    public void setText(String text) {
	realTextArea.setText(text);
    }

}
