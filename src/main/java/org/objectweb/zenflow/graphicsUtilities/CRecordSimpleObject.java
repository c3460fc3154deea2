/*
 * Captures the drawing position and BPEL properties of one CGraphObject as a Serializable record
 * of plain values. The constructor reads the fields shared by every object, then switches on the
 * object's type code to cast it to its class and copy the properties that class carries; complex
 * nodes also get a second corner and counts of the objects and link lines they contain. Fields a
 * type does not fill keep their defaults (NOTDEFINED strings, false flags, -1 ids, null condition
 * and correlations), and after construction setCorrelations is the only method that changes a
 * private field.
 */
package org.objectweb.zenflow.graphicsUtilities;

import java.io.Serializable;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.global.ObjectTypes;

/**contains the necesary information to draw an object*/
public class CRecordSimpleObject implements Serializable {
    
	/**
	 * Position read from the source object; posx2 and posy2 are set only for complex nodes and
	 * stay 0.0 for all others.
	 */
	public double posx,posy;
	public double posx2,posy2;
	public int id_object;
	//if it is inside a fault handler
	public boolean insideFaultHandler=false;
	/**
	 * Counts are filled only for complex nodes and stay 0 for simple objects.
	 */
	public int numobjects=0;
	public int numlines=0;
	public int mytype;
	/**
	 * Ids of a link line's source, target and father; they stay -1 for every other type.
	 */
	public int idsource1=-1;
	public int idtarget1=-1;
	public int idfather1=-1;
	//variable declaration
	private String variable = CDefineGraphics.NOTDEFINED;//CReceive CReply COnMessage
	private String inputVariable = CDefineGraphics.NOTDEFINED;//CInvoke
	private String outputVariable = CDefineGraphics.NOTDEFINED;//CInvoke
	private String partnerLink = CDefineGraphics.NOTDEFINED;//CReceive CReply CInvoke COnMessage
	private String portType = CDefineGraphics.NOTDEFINED;//CReceive CReply CInvoke COnMessage
	private String operation = CDefineGraphics.NOTDEFINED;//CReceive CReply CInvoke COnMessage
	private String name = CDefineGraphics.NOTDEFINED;//every object, CLinkLine overrides it
	private String joincondition = CDefineGraphics.NOTDEFINED;//boolean expression over which join line is activated
	private boolean suppressjoinfailure=false;
	//extras CReceive CPick
	private boolean createinstance = false;
	
	private String faultname = CDefineGraphics.NOTDEFINED;//CThrow CCatch CReply
	private String faultvariable = CDefineGraphics.NOTDEFINED;//CThrow CCatch

	private boolean variableaccess; //CScope
	private String scopename = CDefineGraphics.NOTDEFINED;//CCompensate
	/**
	 * Stays null for types whose case does not set it, so callers of getCorrelations must allow
	 * for null.
	 */
	private Object[][] the_correlations = null;//CReply CReceive CInvoke COnMessage, copy list for CAssign
	/**
	 * Stays null unless a wait, while, case or onAlarm case sets it; isFor stays false outside
	 * wait and onAlarm.
	 */
	private String the_condition;//CWait CCase CWhile COnAlarm
	private boolean isFor;//CWait COnAlarm
    
    //////////////////////////////
    public boolean isComplex(){
        // Classifies by the stored type code through ObjectTypes, whereas the constructor's
        // complex branch asks the source object's isComplexNode.
        return ObjectTypes.isComplex(mytype);
    }
    
    public CRecordSimpleObject(CGraphObject o1){
    	posx=o1.getX();
        posy=o1.getY();
        id_object=o1.getID_Object();
        insideFaultHandler=o1.isInsideFaultHandler();
        mytype=o1.getType().getType();
        name=o1.getName();
        //join is extended to every activity (defined in CGraphObject class)
        joincondition=o1.getJoinCondition();
        suppressjoinfailure=o1.getSuppresJoinFailure();
        // Each case casts to the class that matches its code, so an object whose type code does
        // not match its class throws ClassCastException; codes with no case copy nothing beyond
        // the common fields.
        switch(mytype)
        {
        	//send-receive
        	case 1://receive
        		CReceive aux2 = (CReceive)o1;
        		variable=aux2.getVariable();
        		partnerLink=aux2.getPartnerLink();
        		operation=aux2.getOperation();
        		portType=aux2.getPortType();
        		createinstance=aux2.getCreateInstance();
        		the_correlations=aux2.getCorrelations();
        	break;
        	case 2://reply
        		CReply aux22 = (CReply)o1;
        		variable=aux22.getVariable();
        		partnerLink=aux22.getPartnerLink();
        		operation=aux22.getOperation();
        		portType=aux22.getPortType();
        		faultname=aux22.getFaultName();
        		the_correlations=aux22.getCorrelations();        		
        	break;
        	case 10://invoke
        		CInvoke aux5 = (CInvoke)o1;
        		inputVariable=aux5.getInputVariable();
        		outputVariable=aux5.getOutputVariable();
        		partnerLink=aux5.getPartnerLink();
        		operation=aux5.getOperation();
        		portType=aux5.getPortType();
        		the_correlations=aux5.getCorrelations();
        	break;
        	case 3://assign
        		the_correlations=((CAssign)o1).getCopyList();
        	break;
        	case 4://throw
        		faultname=((CThrow)o1).getFaultName();
        		faultvariable=((CThrow)o1).getFaultVariable();
        	break;
        	case 6://wait
        		CWait aux11 = (CWait)o1;
        		the_condition=aux11.getCondition();
        		isFor=aux11.isDefinedFor();
        	break;
        	case 8://compensate
        		scopename=((CCompensate)o1).getScope();
        	break;
        	// For link lines the name is read again from the line, and the join condition read
        	// above is replaced by the line's own condition.
        	case 9://link line
        		
        		CLinkLine aux1= (CLinkLine)o1;
        		idsource1=aux1.getSourceId();
        		idtarget1=aux1.getTargetId();
        		idfather1=aux1.getFatherId();
        		name=aux1.getName();
        		joincondition=aux1.getCondition();
        	break;
        	case 13://while
        		CWhileActivity aux3 = (CWhileActivity)o1;
        		the_condition=aux3.getCondition();
        	break;
        	case 20://case
        		CCase aux4 = (CCase)o1;
        		the_condition=aux4.getCondition();
        	break;
        	case 15://pick
        		CPick aux6 = (CPick)o1;
        		createinstance=aux6.getCreateInstance();
        	break;
        	case 21://onMessage
        		COnMessage aux7 = (COnMessage)o1;
        		variable=aux7.getVariable();
        		partnerLink=aux7.getPartnerLink();
        		operation=aux7.getOperation();
        		portType=aux7.getPortType();
        		the_correlations=aux7.getCorrelations();
        	break;
        	case 16://scope
        		CScope aux8 = (CScope)o1;
        		variableaccess=aux8.getVariableAccess();
        	break;
        	case 19://catch
        		CCatch aux9 = (CCatch)o1;
        		faultname=aux9.getFaultName();
        		faultvariable=aux9.getFaultVariable();
        	break;
        	case 22://onAlarm
        		COnAlarm aux10 = (COnAlarm)o1;
        		the_condition=aux10.getCondition();
        		isFor=aux10.isDefinedFor();
        	break;
        	
        	
        	
        	
        }
        
        // Complex nodes are cast to CObjectComplex for the second corner; initList restarts its
        // enumeration, then getNextObject is called until it returns null, so three contained
        // objects give numobjects 3, and numlines comes from countLinkLines.
        if(o1.isComplexNode()){
        	CObjectComplex aux = (CObjectComplex)o1;
            posx2=aux.getX2();
            posy2=aux.getY2();
            //number of objects that are contained
            aux.initList();
            while(aux.getNextObject()!=null)numobjects++;
            //number of lines that are contained
            numlines=aux.countLinkLines();
        }
    }
    
   
    
    //get generic format flags
    public boolean isInsideFaultHandler() { return insideFaultHandler;  }    

    //types of elements
    public String getVariable() { return variable;}
    public String getInputVariable() { return inputVariable;}
    public String getOutputVariable() { return outputVariable;}    
    public String getPartnerLink(){ return partnerLink;}
    public String getPortType(){ return portType;}
    public String getOperation(){ return operation;}
	public String getName(){ return name;}
	//join condition
	public String getJoinCondition(){ return joincondition;}
	public boolean getSuppresJoinFailure(){return suppressjoinfailure;}
    //faults
    public String getFaultName(){ return faultname;}//CThrow,CCatch,CReply
    public String getFaultvariable(){ return faultvariable;}//CThrow,CCatch

    /**
     * Set only for receive and pick; false for every other type.
     */
    public boolean getCreateInstance(){return createinstance;}
    /**
     * May return null when the recorded type carried no correlations or copy list.
     */
    public Object[][] getCorrelations(){ return the_correlations;}
    /**
     * Stores the given array reference, replacing whatever the constructor captured.
     */
    public void setCorrelations(Object[][] new_l1){ the_correlations= new_l1;}
    
    /**
     * Copied only for scopes; false for every other type.
     */
    public boolean getVariableAccess(){return variableaccess;}
	public String getScopeName(){ return scopename;}//CCompensate
	
	public String getCondition(){ return the_condition;}
	/**
	 * Copied from isDefinedFor for wait and onAlarm; false for every other type.
	 */
	public boolean isForDefined(){ return isFor;}
	

}
