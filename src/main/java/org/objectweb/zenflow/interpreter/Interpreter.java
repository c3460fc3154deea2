package org.objectweb.zenflow.interpreter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensationHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CTerminate;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;

/**
 * Base of every activity interpreter. getActivity passes only the graph object to a child's
 * constructor, so the compensation flag, fault data and scope array are not handed on there;
 * runActivity hands them on.
 */
public abstract class Interpreter
{
  boolean compensate = false;
  public boolean isCompensate() {return compensate;}
  public void setCompensate(boolean comp) {compensate = comp;}

  boolean fault = false;
  String fname;
  String fvariable;

  public boolean isFault() {return fault;}
  public String getFname() {return fname;}
  public String getFvariable() {return fvariable;}
  /**
   * The flag, fault name and fault variable are always replaced together. Before the first call
   * the name and variable are null.
   */
  public void setFault(boolean faul, String faulna, String faulvar)
    {fault = faul; fname = faulna; fvariable = faulvar;}

  /** The completed scopes, the last completed at the end. */
  CScope l_scope[] = null;
  /**
   * Returns the last completed scope, or null while none has completed. l_scope starts as null.
   */
  public CScope getOScope() {if (l_scope != null) return l_scope[l_scope.length - 1]; else return null;}
  public void addScope(CScope scope)
    {CScope scopes[] = new CScope[(l_scope == null) ? 1 : l_scope.length + 1];
     if (l_scope != null) System.arraycopy(l_scope, 0, scopes, 0, l_scope.length);
     scopes[scopes.length - 1] = scope; l_scope = scopes;}
  public void eraseScope() {l_scope = (l_scope.length == 1) ? null : java.util.Arrays.copyOf(l_scope, l_scope.length - 1);}

  CMainObject mainObject = null;
  public CMainObject getMainObject() {return mainObject;}
  public void setMainObject(CMainObject ma) {mainObject = ma;}

  ThreadList l_thread = new ThreadList();

  /** The values of the process's variables by variable name; a part or query is not told apart. */
  Map variables = Collections.synchronizedMap(new HashMap());

  /**
   * The condition is read as three terms separated by spaces: left operand, operator, right
   * operand. An operand that names a variable stands for its value; one that is not a number is 0.
   */
  public boolean toBoolean(String the_condition)
  {
    String p1, p2, p3;
    /*number1 refers to the first number of the condition, and number2 to the second*/
    long number1 = 0, number2 = 0;
    boolean n1ence = false, n2ence = false;
    int p, last_p;

    for (p = 0;the_condition.charAt(p) != ' '; p++);
    p1 = the_condition.substring(0,p);
    if (variables.containsKey(p1)) p1 = String.valueOf(variables.get(p1));
    for (last_p = p + 1; the_condition.charAt(last_p) != ' '; last_p++);
    p2 = the_condition.substring(p + 1,last_p);
    for (p = last_p + 1;p < the_condition.length(); p++);
    p3 = the_condition.substring(last_p + 1,p);
    if (variables.containsKey(p3)) p3 = String.valueOf(variables.get(p3));
    if (p1.charAt(0) <= '9' && p1.charAt(0) >= '0')
      n1ence = true;
    if (p3.charAt(0) <= '9' && p3.charAt(0) >= '0')
      n2ence = true;
     

  /*adding numbers' values in long's to number1 and number2*/
  if (n1ence) /*first term in condition is a number*/
  {
    for (p = 0;p < p1.length(); p++)
    {
      number1 = number1 * 10 + (p1.charAt(p) - '0');
    }
  }

  if (n2ence) /*second term in condition is a number*/
  {
    for (p = 0;p < p3.length(); p++)
    {
      number2 = number2 * 10 + (p3.charAt(p) - '0');
    }
   }


  /*computing boolean result from formula*/
  //two-character operators first: <=, != and >=
  if (p2.length() > 1)
  {
    if (p2.charAt(0) == '<') return (number1 <= number2);
    else if (p2.charAt(0) == '!') return (number1 != number2);
    else return (number1 >= number2);
  }
  else {/*single-character operators*/
    if (p2.charAt(0) == '<') return (number1 < number2);
    else if (p2.charAt(0) == '=') return (number1 == number2);
    else return (number1 > number2);
  }
  }


  public long toLong(String the_condition)
  {
  long number = 0;
  int p;
  int leng = the_condition.length();

  for (p = 0;p < leng; p++)
    {
      number = number * 10 + (the_condition.charAt(p) - '0');
    }
  return number;
  }

  /* Get child */
  public Interpreter getActivity(CGraphObject graphobject)
  {
         // Maps a graph object's type to its interpreter. Predicates are tried in this order and
         // the first true one wins. The cast then requires the object to be of the matching class.
         // An unrecognised type returns null, which callers must check.
         if (graphobject.getType().isAssign())
           return ((Interpreter) new Assign((CAssign)graphobject));
         else if (graphobject.getType().isCase())
           return ((Interpreter) new Case((CCase)graphobject));
         else if (graphobject.getType().isCatch())
           return ((Interpreter) new Catch((CCatch)graphobject));
         else if (graphobject.getType().isCompensate())
           return ((Interpreter) new Compensate((CCompensate)graphobject));
         else if (graphobject.getType().isCompensationHandler())
           return ((Interpreter) new CompensationHandler((CCompensationHandler)graphobject));
	 else if (graphobject.getType().isEmpty())
           return ((Interpreter) new Empty((CEmpty)graphobject));
         else if (graphobject.getType().isFaultHandler())
           return ((Interpreter) new FaultHandler((CFaultHandler)graphobject));
         else if (graphobject.getType().isFlowActivity())
           return ((Interpreter) new Flow((CFlowActivity)graphobject));
         else if (graphobject.getType().isScope())
           return ((Interpreter) new Scope((CScope)graphobject));
         else if (graphobject.getType().isSequenceActivity())
           return ((Interpreter) new Sequence((CSequenceActivity)graphobject));
         else if (graphobject.getType().isSwitchActivity())
           return ((Interpreter) new Switch((CSwitchActivity)graphobject));
         else if (graphobject.getType().isTerminate())
           return ((Interpreter) new Terminate((CTerminate)graphobject));
         else if (graphobject.getType().isThrow())
           return ((Interpreter) new Throw((CThrow)graphobject));
         else if (graphobject.getType().isWait())
          return ((Interpreter) new Wait((CWait)graphobject));
        else if (graphobject.getType().isWhileActivity())
          return ((Interpreter) new While((CWhileActivity)graphobject));
         else
           return null;
  }

  /**
   * Runs a child activity with this interpreter's process, variables, completed scopes, fault and
   * compensation flag, and returns its result. The scopes the child completed and, on a negative
   * result, its fault are carried back. A node with no interpreter is passed over as completed.
   */
  int runActivity(CGraphObject graphobject)
  {
    Interpreter activity = (graphobject == null) ? null : getActivity(graphobject);
    if (activity == null) return 1;
    activity.setMainObject(mainObject);
    activity.variables = variables;
    activity.setCompensate(compensate);
    activity.setFault(fault, fname, fvariable);
    CScope started[] = activity.l_scope = l_scope;
    int result = activity.interpret();
    synchronized (this)
    {
      for (int i = (started == null) ? 0 : started.length; activity.l_scope != null && i < activity.l_scope.length; i++)
        addScope(activity.l_scope[i]);
      if (result < 0) setFault(activity.isFault(), activity.getFname(), activity.getFvariable());
    }
    return result;
  }

  /** Runs the children of a node in order while each completes. */
  int runSons(CObjectComplex complex)
  {
    int result = 1;
    CGraphObject sons[] = complex.getTheListObject();
    for (int i = 0; (sons[i] != null) && (result > 0); i++)
      result = runActivity(sons[i]);
    return result;
  }

  /**
   * Runs this activity. Returns 1 when it completed, or a negative value when it ended in a fault
   * (isFault() true, with the fault's name and variable) or in a terminate (isFault() false).
   */
  public abstract int interpret();

}
