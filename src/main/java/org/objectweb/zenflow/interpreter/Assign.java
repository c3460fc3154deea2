package org.objectweb.zenflow.interpreter;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;

/** Copies values into the process's variables, one copy statement after another. */
public class Assign extends Interpreter
{
  private CAssign assign;

  public Assign(CAssign the_assign)
  {
    assign = the_assign;
  }

  /**
   * Each copy row is laid out as AssignDialogController describes it. A from-spec of kind 1 or 2
   * (variable part or property) takes the value of the variable in column 1; any other kind takes
   * the text in column 2 (literal, expression, endpoint reference). The value goes to the variable
   * or partner link named in column 4.
   */
  public int interpret()
  {
    Object copies[][] = assign.getCopyList();
    for (int i = 0; i < copies.length; i++)
    {
      int from = ((Integer) copies[i][0]).intValue();
      variables.put(copies[i][4], (from == 1 || from == 2) ? variables.get(copies[i][1]) : copies[i][2]);
    }
    return 1;
  }
}
