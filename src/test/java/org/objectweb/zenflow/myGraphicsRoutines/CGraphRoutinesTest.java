package org.objectweb.zenflow.myGraphicsRoutines;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.objectweb.zenflow.global.MyGlobalDef;
import org.objectweb.zenflow.myGraphicsClasses.myGraphics.MyGraphics;

public class CGraphRoutinesTest {

  private final List<String> calls = new ArrayList<String>();
  private int[] arrowX;

  /** Records the drawing calls, and the x coordinates of the arrow head. */
  private final MyGraphics g = (MyGraphics)Proxy.newProxyInstance(getClass().getClassLoader(),
      new Class[]{MyGraphics.class}, (proxy, method, args) -> {
        calls.add(method.getName());
        if (method.getName().endsWith("Polygon")) arrowX = (int[])args[0];
        return null;
      });

  @After
  public void restore() {
    MyGlobalDef.ARROWS_VISIBLE = true;
  }

  @Test
  public void arrowHeadFollowsThePreference() {
    MyGlobalDef.ARROWS_VISIBLE = false;
    new CGraphRoutines().drawLineTo(g, 0, 0, 100, 0);
    assertEquals(List.of("drawLine"), calls);

    calls.clear();
    MyGlobalDef.ARROWS_VISIBLE = true;
    new CGraphRoutines().drawLineTo(g, 0, 0, 100, 0);
    assertEquals(List.of("setStroke", "drawLine", "fillPolygon"), calls);
    // the point of the head is the end of the line, its base lies before it
    assertEquals(100, arrowX[0]);
    assertEquals(arrowX[1], arrowX[2]);
    assertEquals(true, arrowX[1] < 100);
  }
}
