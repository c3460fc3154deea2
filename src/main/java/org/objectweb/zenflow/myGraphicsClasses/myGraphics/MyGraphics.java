package org.objectweb.zenflow.myGraphicsClasses.myGraphics;

import org.objectweb.zenflow.myGraphicsClasses.MyColor;
import org.objectweb.zenflow.myGraphicsClasses.MyFont;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;

/**
 * What the process is drawn on, loosely based on java.awt.Graphics2D; MyGraphicsSWT draws on an
 * SWT GC and MyGraphicsAWT on a Graphics2D.
 */
public interface MyGraphics {

    void setFont(MyFont font);

    MyFont getFont();

    void setColor(MyColor color);

    void drawRect(int x, int y, int width, int height);

    void fillRect(int x, int y, int width, int height);

    void fill3DRect(int x, int y, int width, int height, boolean raised);

    void draw3DRect(int x, int y, int width, int height, boolean raised);

    void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle);

    void drawLine(int x1, int y1, int x2, int y2);

    void drawPolygon(int x[], int y[], int numPoints);

    void fillPolygon(int x[], int y[], int numPoints);

    /**
     * y is the baseline of the text.
     */
    void drawString(String str, int x, int y);

    /**
     * name is an activity name, "plus", "minus", "bpelError" or "bpelWarning".
     */
    void drawImage(String name, int x, int y);

    int getAscentFontMetric();

    int getLeadingFontMetric();

    int getHeightFontMetric();

    int getStringWidth(String str);

    void setAlpha(float alpha);

    /**
     * 1 draws opaque.
     */
    void setAlpha(int mode);

    MyStroke getStroke();

    void setStroke(MyStroke stroke);
}
