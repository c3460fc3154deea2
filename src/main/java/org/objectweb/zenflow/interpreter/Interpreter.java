package org.objectweb.zenflow.interpreter;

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
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CTerminate;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;

/**
 * Base of every activity interpreter. getActivity passes only the graph object to a child's
 * constructor, so the compensation flag, fault data and scope array are not handed on there.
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

  CScope l_scope[] = null;
  /**
   * Returns the last array slot, or null while no array is assigned. l_scope starts as null.
   */
  public CScope getOScope() {if (l_scope != null) return l_scope[l_scope.length - 1]; else return null;}
  public void addScope(CScope scope) {l_scope[l_scope.length] = scope;}
  public void eraseScope() {l_scope[l_scope.length - 1] = null;}

  CMainObject mainObject = null;
  public CMainObject getMainObject() {return mainObject;}
  public void setMainObject(CMainObject ma) {mainObject = ma;}

  ThreadList l_thread = new ThreadList();

  /**
   * Integer power by repeated multiplication, e.g. potencia(10, 3) = 1000. An exponent of 0 or
   * below yields 1, and results past the int range wrap, e.g. potencia(10, 10).
   */
  private int potencia(int base, int exponent)
  {
    int number = 1;
    if (exponent == 0) return 1;
    for (int i = 0; i < exponent; i++)
      number *= base;
    return number;
  }

  /**
   * The condition is read as three terms separated by spaces: left operand, operator, right
   * operand.
   */
  public boolean toBoolean(String the_condition)
  {
    char p1[] = " ".toCharArray(), p2[] = " ".toCharArray(), p3[] = " ".toCharArray();
    /*number1 refers to the first number of the condition, and number2 to the second*/
    int number1 = 0, number2 = 0;
    boolean n1ence = false, n2ence = false;
    int p, last_p;

    if (the_condition.charAt(0) < '9' && the_condition.charAt(0) < '0')
      n1ence = true;
    
    for (p = 0;the_condition.charAt(p) != ' '; p++);
    the_condition.getChars(0,p-1,p1, 0);
    for (last_p = p + p; the_condition.charAt(last_p) != ' '; last_p++);
    the_condition.getChars(p + 1,last_p - 1, p2, 0);
    for (p = last_p + 1;p < the_condition.length(); p++);
    the_condition.getChars(last_p + 1,p-1, p3, 0);
    if (the_condition.charAt(last_p + 1) < '9' && the_condition.charAt(last_p + 1) < '0')
      n2ence = true;
     

  /*adding numbers' values in int's to number1 and number2*/
  if (n1ence) /*first term in condition is a number*/
  {
    for (p = 0;p < p1.length; p++)
    {
      number1 = number1 + ((int) (p1[p]) * potencia(10, (p1.length - p - 1)));
    }
  }

  if (n2ence) /*second term in condition is a number*/
  {
    for (p = 0;p < p3.length; p++)
    {
      number2 = number2 + ((int) (p3[p]) * potencia(10, (p3.length - p - 1)));
    }
   }


  /*computing boolean result from formula*/
  //two-character operators first: <=, != and >=
  if (p2.length > 1)
  {
    if (p2[0] == '<') return (number1 <= number2);
    else if (p2[0] == '!') return (number1 != number2);
    else return (number1 >= number2);
  }
  else {/*single-character operators*/
    if (p2[0] == '<') return (number1 < number2);
    else if (p2[0] == '=') return (number1 == number2);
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
      number = number + ((long) (the_condition.charAt(p)) * potencia(10, ((leng - p) - 1)));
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
   * Runs this activity and returns an int result whose meaning each subclass defines.
   */
  public abstract int interpret();

}
