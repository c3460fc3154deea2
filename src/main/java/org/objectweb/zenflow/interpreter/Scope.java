package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CScope;

/**
 * Runs a scope's activity and hands a fault to its fault handler. A completed scope is added to
 * the completed scopes. With the compensation flag set, it runs the compensation handler instead.
 */
public class Scope extends Interpreter
{
  private CScope scope;

  public Scope(CScope the_scope)
  {
    scope = the_scope;
  }

  public int interpret()
  {
    if (isCompensate())
    {
      setCompensate(false);
      return runActivity(scope.hasCompensationHandler());
    }
    int result = runActivity(scope.hasActivity());
    if (result > 0)
      addScope(scope);
    else if (isFault() && (scope.hasFaultHandler() != null))
      result = runActivity(scope.hasFaultHandler());
    return result;
  }
}
