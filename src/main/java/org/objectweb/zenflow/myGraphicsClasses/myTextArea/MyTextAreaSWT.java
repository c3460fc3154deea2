/*
 * Presents either a live SWT Text widget or, when built from a string, an in-memory string through
 * the MyTextArea calls; each method picks its target by checking whether the widget is null.
 */
package org.objectweb.zenflow.myGraphicsClasses.myTextArea;

import org.eclipse.swt.widgets.Text;

public class MyTextAreaSWT extends MyTextArea {

    private final Text realTextArea;
    String textArea = null;

    public MyTextAreaSWT(String area) {
	this.realTextArea = null;
	textArea = area;
    }

    public MyTextAreaSWT(Text realTextArea) {
	this.realTextArea = realTextArea;
    }

    public void append(String text) {
	if (realTextArea == null)
	    if (textArea == null)
		textArea = text;
	    else
		textArea = textArea + text;
	else
	    realTextArea.append(text);
    }

    public String getText() {
	if (realTextArea == null)
	    return textArea;
	else
	    return realTextArea.getText();
    }

    public void setText(String text) {
	if (realTextArea == null)
	    textArea = text;
	else {
	    // A widget gets "" for null, whereas the string buffer stores null as given.
	    if (text == null)
		realTextArea.setText("");
	    else
		realTextArea.setText(text);
	}
    }

}
