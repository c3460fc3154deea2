package org.objectweb.zenflow.myGraphicsClasses.myGraphics;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Graphics2D;

import javax.swing.ImageIcon;

import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.myGraphicsClasses.MyColor;
import org.objectweb.zenflow.myGraphicsClasses.MyColorAWT;
import org.objectweb.zenflow.myGraphicsClasses.MyFont;
import org.objectweb.zenflow.myGraphicsClasses.MyFontAWT;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;

/**
 * Adapts MyGraphics calls to a Swing Graphics2D. Alpha is the composite of the Graphics2D, so
 * whatever the caller set before (MyGraphicPanel draws at 0.5) holds until setAlpha changes it.
 */
public class MyGraphicsAWT implements MyGraphics {

    private Graphics2D g;

    public MyGraphicsAWT(Graphics2D g) {
	this.g = g;
    }

    public void setFont(MyFont font) {
	g.setFont(MyFontAWT.getAWT(font));
    }

    public MyFont getFont() {
	return new MyFontAWT(g.getFont());
    }

    public void setColor(MyColor color) {
	g.setColor(MyColorAWT.getAWT(color));
    }

    public void drawRect(int x, int y, int width, int height) {
	g.drawRect(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height) {
	g.fillRect(x, y, width, height);
    }

    public void fill3DRect(int x, int y, int width, int height, boolean raised) {
	g.fill3DRect(x, y, width, height, raised);
    }

    public void draw3DRect(int x, int y, int width, int height, boolean raised) {
	g.draw3DRect(x, y, width, height, raised);
    }

    public void drawArc(int x, int y, int width, int height, int startAngle,
	    int arcAngle) {
	g.drawArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillArc(int x, int y, int width, int height, int startAngle,
	    int arcAngle) {
	g.fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void drawLine(int x1, int y1, int x2, int y2) {
	g.drawLine(x1, y1, x2, y2);
    }

    public void drawPolygon(int x[], int y[], int numPoints) {
	g.drawPolygon(x, y, numPoints);
    }

    public void fillPolygon(int x[], int y[], int numPoints) {
	g.fillPolygon(x, y, numPoints);
    }

    public void drawString(String str, int x, int y) {
	g.drawString(str, x, y);
    }

    /**
     * The image is icons/name.png, centred vertically on y as in MyGraphicsSWT.
     */
    public void drawImage(String name, int x, int y) {
	ImageIcon icon = MyGlobalDef.loadIcon("icons/" + name + ".png");
	g.drawImage(icon.getImage(), x, y - icon.getIconHeight() / 2, null);
    }

    public int getAscentFontMetric() {
	return g.getFontMetrics().getAscent();
    }

    public int getLeadingFontMetric() {
	return g.getFontMetrics().getLeading();
    }

    public int getHeightFontMetric() {
	return g.getFontMetrics().getHeight();
    }

    public int getStringWidth(String str) {
	return g.getFontMetrics().stringWidth(str);
    }

    public void setAlpha(float alpha) {
	g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
    }

    public void setAlpha(int mode) {
	// Only mode 1 is handled, and it draws opaque, as in MyGraphicsSWT.
	switch (mode) {
	case 1: {
	    setAlpha((float) 1);
	    break;
	}
	}
    }

    public MyStroke getStroke() {
	BasicStroke stroke = (BasicStroke) g.getStroke();
	return new MyStroke(stroke.getLineWidth(), stroke.getDashArray() != null);
    }

    /**
     * A width of 0 or less keeps the current width. An advanced stroke is dashed with the dashes
     * (4) and gaps (7) of MyGraphicsSWT.
     */
    public void setStroke(MyStroke stroke) {
	float width = stroke.getLineWidth();
	if (width <= 0)
	    width = ((BasicStroke) g.getStroke()).getLineWidth();
	if (stroke.isAdvanced())
	    g.setStroke(new BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10,
		    new float[] {4, 7}, 0));
	else
	    g.setStroke(new BasicStroke(width));
    }
}
