/*
 * Adapts the MyGraphics drawing calls to an SWT GC and Display. Colours are blended toward
 * MyGlobalDef.BACKGROUND_COLOR by the alpha field before they are set, and text is drawn in a
 * darkened shade of that background. Coordinates are converted where the two models differ:
 * polygon points are interleaved, and text and images are positioned from a baseline or centre
 * line. Dashed lines wider than one pixel bypass SWT and are drawn by drawDashLine, which
 * classifies the slope and hands the Bresenham error terms to drawMyLine. drawMyLine then emits
 * the dash segments.
 */
package org.objectweb.zenflow.myGraphicsClasses.myGraphics;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.myGraphicsClasses.MyColor;
import org.objectweb.zenflow.myGraphicsClasses.MyColorSWT;
import org.objectweb.zenflow.myGraphicsClasses.MyFont;
import org.objectweb.zenflow.myGraphicsClasses.MyFontSWT;
import org.objectweb.zenflow.myGraphicsClasses.MyImageSWT;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;

public class MyGraphicsSWT implements MyGraphics {

    private GC g;
    private Display d;
    /**
     * Weight of the requested colour in setColor's blend; starts at 0.5, so colours begin half
     * mixed with the background.
     */
    private float alpha = 0.5f;
    /**
     * Stays false until the first setFont, so the GC's initial font is not disposed; after that,
     * each call disposes the font set by the previous call.
     */
    private boolean fontStablished = false;

    public MyGraphicsSWT(GC g, Display d) {
	this.g = g;
	this.d = d;
	g.setLineWidth(1);
    }

    public void setFont(MyFont font) {
	if (fontStablished)
	    g.getFont().dispose();
	else
	    fontStablished = true;
	g.setFont(MyFontSWT.getSWT(d, font));
    }

    public MyFont getFont() {
	return new MyFontSWT(g.getFont());
    }

    public void setColor(MyColor color) {
	// Blend the color with the background according to alpha
	Color rgb = MyColorSWT.getSWT(d, color);
	// Per channel: colour*alpha + background*(1-alpha); with alpha 0.5, a channel of 200 over a
	// background channel of 100 gives 150.
	int red = (int) (rgb.getRed() * alpha + MyGlobalDef.BACKGROUND_COLOR
		.getRed()
		* (1 - alpha));
	int green = (int) (rgb.getGreen() * alpha + MyGlobalDef.BACKGROUND_COLOR
		.getGreen()
		* (1 - alpha));
	int blue = (int) (rgb.getBlue() * alpha + MyGlobalDef.BACKGROUND_COLOR
		.getBlue()
		* (1 - alpha));
	rgb = new Color(d, red, green, blue);
	g.getBackground().dispose();
	g.getForeground().dispose();
	// The same blended colour serves as both fill and stroke colour.
	g.setBackground(rgb);
	g.setForeground(rgb);
    }

    public void drawRect(int x, int y, int width, int height) {
	g.drawRectangle(x, y, width, height);
    }

    public void fillRect(int x, int y, int width, int height) {
	g.fillRectangle(x, y, width, height);
    }

    public void fill3DRect(int x, int y, int width, int height, boolean raised) {
	g.fillRectangle(x, y, width, height);
	Color c = g.getForeground();
	int l = g.getLineWidth();
	// Raised boxes get a white top and left edge; sunken ones get black there, and the bottom and
	// right edges take the opposite colour.
	if (raised)
	    g.setForeground(d.getSystemColor(SWT.COLOR_WHITE));
	else
	    g.setForeground(d.getSystemColor(SWT.COLOR_BLACK));
	g.setLineWidth(1);
	g.drawLine(x, y, x, y + height);
	g.drawLine(x, y, x + width, y);
	g.getForeground().dispose();
	if (raised)
	    g.setForeground(d.getSystemColor(SWT.COLOR_BLACK));
	else
	    g.setForeground(d.getSystemColor(SWT.COLOR_WHITE));
	g.drawLine(x, y + height, x + width, y + height);
	g.drawLine(x + width, y + height, x + width, y);
	g.getForeground().dispose();
	// Restores the caller's foreground and line width so the bevel leaves the GC state unchanged.
	g.setForeground(c);
	g.setLineWidth(l);
    }

    public void draw3DRect(int x, int y, int width, int height, boolean raised) {
	// Delegates to fill3DRect, so the interior is filled as well as the edges drawn.
	fill3DRect(x, y, width, height, raised);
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
	// SWT's own dash pattern is used for thin lines; only dashed strokes wider than 1 take the
	// hand-drawn dash path.
	if (g.getLineStyle() == SWT.LINE_DASH && g.getLineWidth() > 1)
	    drawDashLine(x1, y1, x2, y2);
	else
	    g.drawLine(x1, y1, x2, y2);
    }

    public void drawPolygon(int x[], int y[], int numPoints) {

	// SWT expects one flat array {x0,y0,x1,y1,...}; numPoints must not exceed the length of either
	// input array.
	int array[] = new int[numPoints * 2];
	for (int i = 0; i < numPoints; i++) {
	    array[2 * i] = x[i];
	    array[2 * i + 1] = y[i];
	}
	g.drawPolygon(array);
    }

    public void fillPolygon(int x[], int y[], int numPoints) {

	int array[] = new int[numPoints * 2];
	for (int i = 0; i < numPoints; i++) {
	    array[2 * i] = x[i];
	    array[2 * i + 1] = y[i];
	}
	g.fillPolygon(array);
    }

    public void drawString(String str, int x, int y) {
	Color old = g.getForeground();
	// Text colour is the background scaled by 0.15, e.g. a channel of 255 becomes 38.
	int red = (int) (MyGlobalDef.BACKGROUND_COLOR.getRed() * .3 / 2);
	int green = (int) (MyGlobalDef.BACKGROUND_COLOR.getGreen() * .3 / 2);
	int blue = (int) (MyGlobalDef.BACKGROUND_COLOR.getBlue() * .3 / 2);
	Color rgb = new Color(d, red, green, blue);
	g.setForeground(rgb);
	// y is treated as the text baseline; SWT places text by its top, so ascent and leading are
	// subtracted. The final true leaves the text background transparent.
	g.drawString(str, x, y - getAscentFontMetric() - getLeadingFontMetric(),
		true);
	g.setForeground(old);
	rgb.dispose();
    }

    public void drawImage(String name, int x, int y) {
        // The two BPEL marker names map to the workbench's shared error and warning images, which
        // are drawn without being disposed here.
        if (name.compareTo("bpelError") == 0) {
            g.drawImage(PlatformUI.getWorkbench().getSharedImages().getImage(
                    "IMG_OBJS_ERROR_TSK"), x, y);
        } else {
            if (name.compareTo("bpelWarning") == 0) {
                g.drawImage(PlatformUI.getWorkbench().getSharedImages().getImage(
                        "IMG_OBJS_WARN_TSK"), x, y);
            } else {
                Image icon = new MyImageSWT(name).getSWTpng(d);
                // The PNG is centred vertically on y; it is created per call and disposed right
                // after drawing.
                g.drawImage(icon, x, y - icon.getBounds().height / 2);
                icon.dispose();
            }
        }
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

	// Sums per-character advance widths from the current font; an empty string gives 0.
	int width = 0;
	char[] charArray = str.toCharArray();
	for (int i = 0; i < charArray.length; i++)
	    width += g.getAdvanceWidth(charArray[i]);
	return width;
    }

    public void setAlpha(float alpha) {
	this.alpha = alpha;
    }

    public void setAlpha(int mode) {
	// Only mode 1 has an effect, making colours fully opaque (unblended); any other mode leaves
	// alpha unchanged.
	switch (mode) {
	case 1: {
	    setAlpha((float) 1);
	    break;
	}
	}
    }

    public MyStroke getStroke() {
	return new MyStroke(g.getLineWidth());
    }

    public void setStroke(MyStroke stroke) {

	// Widths truncate toward zero, so a stroke of 0.5 becomes 0 and keeps the current line width.
	int line = (int) stroke.getLineWidth();
	if (line > 0)
	    g.setLineWidth(line);
	if (stroke.isAdvanced())
	    g.setLineStyle(SWT.LINE_DASH);
	else
	    g.setLineStyle(SWT.LINE_SOLID);
    }

    /* Draws a dashed line for wide strokes, split by slope */
    private void drawDashLine(int x1, int y1, int x2, int y2) {
	int dx, dy;
	int t;
	/* Make it so x1 <= x2 */
	if (x1 > x2) {
	    t = x1;
	    x1 = x2;
	    x2 = t;
	    t = y1;
	    y1 = y2;
	    y2 = t;
	}
	/* Calculate the Deltas */
	dx = x2 - x1;
	dy = y2 - y1;
	/* Check for vertical or horizonal line */
	if (dx == 0)
	    drawMyLine(x1, y1, x2, y2, false, 0, 0, 0, 0);
	if (dy == 0)
	    drawMyLine(x1, y1, x2, y2, true, 0, 0, 0, 0);
	/* 0 < slope < 1 */
	if ((dy < dx) && (dy > 0)) {
	    // Bresenham terms for a shallow line stepped along x; e.g. (0,0)-(10,4) gives e=-2,
	    // e_inc=-12, e_noinc=8.
	    int e_noinc = 2 * dy;
	    int e = 2 * dy - dx;
	    int e_inc = 2 * (dy - dx);
	    drawMyLine(x1, y1, x2, y2, true, 1, e, e_inc, e_noinc);
	}
	/* Slope == 1 */
	else if ((dy == dx) && (dy > 0)) {
	    int e_noinc = 2 * dy;
	    int e = 2 * dy - dx;
	    int e_inc = 2 * (dy - dx);
	    drawMyLine(x1, y1, x2, y2, true, 1, e, e_inc, e_noinc);
	}
	/* Slope > 1 */
	else if ((dy > dx) && (dy > 0)) {
	    int e_noinc = 2 * dx;
	    int e = 2 * dx - dy;
	    int e_inc = 2 * (dx - dy);
	    drawMyLine(x1, y1, x2, y2, false, 1, e, e_inc, e_noinc);
	}
	/* -1 < slope < 0 */
	else if ((-dy < dx) && (dy < 0)) {
	    dy = -dy;
	    int e_noinc = 2 * dy;
	    int e = 2 * dy - dx;
	    int e_inc = 2 * (dy - dx);
	    drawMyLine(x1, y1, x2, y2, true, -1, e, e_inc, e_noinc);
	}
	/* slope == -1 */
	else if ((dy == -dx) && (dy < 0)) {
	    dy = -dy;
	    int e_noinc = 2 * dy;
	    int e = 2 * dy - dx;
	    int e_inc = 2 * (dy - dx);
	    drawMyLine(x1, y1, x2, y2, true, -1, e, e_inc, e_noinc);
	}
	/* slope < -1 */
	else if ((-dy > dx) && (dy < 0)) {
	    dx = -dx;
	    int e_noinc = -(2 * dx);
	    int e = -(2 * dx - dy);
	    int e_inc = -2 * (dx - dy);
	    // Endpoints are passed reversed so the stepped coordinate y runs from the smaller value
	    // upward.
	    drawMyLine(x2, y2, x1, y1, false, -1, e, e_inc, e_noinc);
	}
    }

    /* Bresenham */
    private void drawMyLine(int x1, int y1, int x2, int y2, boolean pred,
	    int incdec, int e, int e_inc, int e_noinc) {

	int end, start, fixed;
	int x = 0, y = 0, tempx = 0, tempy = 0, width = 4, gap = 7, count;
	boolean draw;

	// pred true steps along x with y as the tracked minor coordinate; false steps along y with x
	// tracked.
	if (pred) {
	    start = x1;
	    // The loop stops gap steps before the endpoint.
	    end = x2 - gap;
	    fixed = y1;
	    x = start;
	    y = fixed;
	} else {
	    start = y1;
	    end = y2 - gap;
	    fixed = x1;
	    y = start;
	    x = fixed;
	}

	count = 0;
	draw = false;

	for (int i = start; i <= end; i++) {
	    if (!pred) {
		tempx = fixed;
		tempy = i;
	    } else {
		tempx = i;
		tempy = fixed;
	    }

	    if (draw) {
		// A dash that started at (x,y) is drawn to the current point after width more steps, then
		// a new gap begins.
		if (count == width) {
		    g.drawLine(x, y, tempx, tempy);
		    count = 0;
		    draw = false;
		} else
		    count++;
	    } else {
		// After gap idle steps, the current point becomes the start of the next dash.
		if (count == gap) {
		    count = 0;
		    draw = true;
		    x = tempx;
		    y = tempy;
		} else
		    count++;
	    }

	    // A negative error keeps the minor coordinate; otherwise it moves one unit in the incdec
	    // direction.
	    if (e < 0) {
		e += e_noinc;
	    } else {
		fixed += incdec;
		e += (e_inc);
	    }
	}

	// Flushes a dash still open when the loop ends so the last partial segment is drawn.
	if (draw && (count > 0))
	    g.drawLine(x, y, tempx, tempy);
    }
}
