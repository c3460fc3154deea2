package org.objectweb.zenflow.myGraphicsClasses.myTextArea;

/**
 * Multi-line text area that the WSDL code writes its reports to, whatever toolkit draws it.
 */
public abstract class MyTextArea {

    public abstract void append(String text);

    public abstract String getText();

    public abstract void setText(String text);
}
