/*
 * Completes at once with 1, the success result; the graphic object is not kept.
 */
package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;

/** Does nothing and completes. */
public class Empty extends Interpreter
{
  public Empty(CEmpty the_empty)
  {
  }

  public int interpret()
  {
    return 1;
  }
}
