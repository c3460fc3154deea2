/*
 * Checks how OverlayImageIcon combines a base icon with a smaller overlay. With a 16-pixel red
 * base and an 8-pixel blue overlay, the result stays 16 wide, blue fills the bottom-left 8 by 8
 * square and red remains elsewhere. With a null base, the result is the overlay alone.
 */
package org.objectweb.zenflow.graphicsUtilities;

import static org.junit.Assert.assertEquals;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.junit.Test;

/**
 * The error and warning decorations of the outline and Scheme icons.
 */
public class OverlayImageIconTest {
  private final Display display = Display.getDefault();

  /**
   * A square image of one system color; the GC is disposed once the fill is done.
   */
  private Image filled(int size, int color) {
    Image image = new Image(display, size, size);
    GC gc = new GC(image);
    gc.setBackground(display.getSystemColor(color));
    gc.fillRectangle(0, 0, size, size);
    gc.dispose();
    return image;
  }

  /**
   * The pixel value is mapped through the palette, so comparisons are by RGB whatever the image
   * depth.
   */
  private static RGB pixel(ImageData data, int x, int y) {
    return data.palette.getRGB(data.getPixel(x, y));
  }

  @Test
  public void overlayGoesToBottomLeftCornerOrStandsAlone() {
    Image base = filled(16, SWT.COLOR_RED);
    Image overlay = filled(8, SWT.COLOR_BLUE);
    ImageData icon = new OverlayImageIcon(base, overlay).getImage().getImageData();
    assertEquals(16, icon.width);
    // Points (0,15) and (7,8) are opposite corners of the square x 0..7, y 8..15, while (8,15) and
    // (0,7) lie just outside it.
    assertEquals(new RGB(0, 0, 255), pixel(icon, 0, 15));
    assertEquals(new RGB(0, 0, 255), pixel(icon, 7, 8));
    assertEquals(new RGB(255, 0, 0), pixel(icon, 8, 15));
    assertEquals(new RGB(255, 0, 0), pixel(icon, 0, 7));

    // A key without an image in the registry gives a null base.
    ImageData alone = new OverlayImageIcon(null, overlay).getImage().getImageData();
    assertEquals(8, alone.width);
    assertEquals(new RGB(0, 0, 255), pixel(alone, 0, 0));
  }
}
