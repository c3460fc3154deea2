/*
 * Checks that AbsoluteLayout gives each component exactly the bounds of its registered
 * constraints, with the constraints set before the components are added to the panel.
 */
package org.objectweb.zenflow.layout;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class AbsoluteLayoutTest {

  /**
   * As the dialogs do: constraints are set first, the components added afterwards.
   */
  @Test
  public void placesComponentsAtTheirConstraints() {
    JPanel panel = new JPanel();
    AbsoluteLayout layout = new AbsoluteLayout();
    panel.setLayout(layout);
    JLabel label = new JLabel("for");
    JButton button = new JButton("OK");
    layout.setConstraints(label, constraints(10, 85, 140, 24));
    layout.setConstraints(button, constraints(120, 195, 80, 25));
    panel.add(label);
    panel.add(button);
    panel.setSize(340, 260);
    // doLayout runs the layout directly, so no window has to be shown for the bounds to be set.
    panel.doLayout();
    assertEquals(new Rectangle(10, 85, 140, 24), label.getBounds());
    assertEquals(new Rectangle(120, 195, 80, 25), button.getBounds());
  }

  /**
   * Fills the four public fields of a fresh constraints object.
   */
  private static AbsoluteLayoutConstraints constraints(int x, int y, int width, int height) {
    AbsoluteLayoutConstraints c = new AbsoluteLayoutConstraints();
    c.x = x; c.y = y; c.width = width; c.height = height;
    return c;
  }
}
