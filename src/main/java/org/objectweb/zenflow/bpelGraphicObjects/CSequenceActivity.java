/*
 * Models a BPEL sequence as a left-to-right complex node whose children are activities placed
 * between an opening and a closing node. canInsert and canInsertAsFather decide what may be
 * dropped in, ReduceGraph tightens horizontal spacing, and generateCode wraps the children's
 * output between the visitor's sequence prefix and suffix.
 */
package org.objectweb.zenflow.bpelGraphicObjects;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelVisitors.Visitor;
import org.objectweb.zenflow.myGraphicsClasses.MyStroke;
import org.objectweb.zenflow.myGraphicsClasses.myFrame.MyFrame;

/**
 *
 *<b> This class represents the sequential element.<b>
 * Extends: CObjComplexLeftRight
 */

public class CSequenceActivity extends CObjComplexLeftRight {	
	public CSequenceActivity(int id) {
		setId_Object(id);
		mytype.setSequenceActivity();//type definition
		mycolor=CDefineGraphics.SEQUENCE_COLOR;//color definition for the Graph
		mystroke= new MyStroke(5,true);//line of the complex node is thikier			
	}
	
	public void defineNode(MyFrame frame,CMainObject the_root){	frame.openStandartAttDialog(this);	}
	
	/**
	 * Only the listed type codes return true.
	 */
	public boolean canInsert(int the_type) { 
	    switch(the_type){
			case 1:
			case 2:
			case 3:
			case 4:
			case 6:
			case 7:
			case 10:
			case 11:
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 27:
		  	 	return true;	 
		  	default: return false;		  	
		}		   
	}

	/**
	 * True when every selected object is an activity, and also for an empty selection; the first
	 * non-activity returns false at once.
	 */
	public boolean canInsertAsFather(ArrayList multiSelection,CGraphObject the_father){
		int i,nActivities;
		nActivities=0;
    	for(i=0;i<multiSelection.size();i++)
    	{	
    		if(((CGraphObject)multiSelection.get(i)).isActivity())
    			nActivities++;
    		else return false;    		
		}
    	return true;    
	}
	
	public boolean isActivity(){return true;}
	
	/**
	 * Shrinks the horizontal gaps between consecutive children (and the end node)
	 * in steps of 50 until no gap is wider than 100.
	 */
			
	public void ReduceGraph(){
		double leftx, rightx;
		CObjectComplex the_complex1;
		int i,j;
		// leftx is the right end of the previous element, starting at this node's own x; children
		// are read up to the first null slot.
		leftx=posx;														
		for(i=0;children[i]!=null;i++){
		
			// A complex child is compacted first, so its width is final before the gap to its
			// opening node is measured.
			if(children[i].isComplexNode()){																	
				 children[i].reduceGraph();//reducir el hijo..					 
				 i++;
				 the_complex1=(CObjectComplex)children[i-1];
				 rightx=the_complex1.getX();//center position;
			 	 i--;			 	 			 	 			 	
			}
			else {
				rightx=children[i].getX();
			}			
			// Each pass moves this child, every later child and the end node left by 50; a gap of
			// 230 takes three passes to reach 80.
			while((rightx-leftx)>100.0){//REDUCIR..
				for(j=i;children[j]!=null;j++)
					children[j].moveHorizontal(-50);
				rightx=rightx-50;		
				posx2=posx2-50;
				}						
			// The next gap starts at a complex child's closing node, or at a simple child's x.
			if(children[i].isComplexNode()){				
				 i++;
				 the_complex1=(CObjectComplex)children[i-1];
				 leftx=the_complex1.getX2();//right node position;
			 	 i--;			 	 			 	 			 	
			}
			else leftx=children[i].getX();	
		}
		while(((posx2-leftx)>100.0))
			posx2=posx2-50;
	}		
		
	/**
	 * The first negative visitor or child result is returned unchanged; 1 means prefix, children
	 * and suffix all succeeded.
	 */
	public int generateCode (Visitor generator,int the_tree_level){//generate code
		int value,error;
		setTreeLevel(the_tree_level);
		value=generator.visitPrefixSequenceActivity(this);
		if(value<0) return value;
	
		error=super.generateCode(generator,the_tree_level+1);		
		if(error<0) return error;
		
		value=generator.visitSuffixSequenceActivity(this);
		if(value<0) return value;
		return 1;
	}
	public Object clone(){
    	CSequenceActivity new_sequence;
    	int i;
    	// Only a multi-selected sequence is copied, with id 0 and just its multi-selected
    	// children, appended in order.
    	if(!isMultiSelected)return null;
    	new_sequence=new CSequenceActivity(0);    	
    	for(i=0;children[i]!=null;i++){
    		if(children[i].isMultiSelected)
    			new_sequence.insertActivityByLast((CGraphObject)children[i].clone() );
    	}
    	return new_sequence;
   	}
	public String toString(){return "<sequence>";}//tag name;  
	public void paint(Visitor viewer) {viewer.visitSuffixSequenceActivity(this);super.paint(viewer);}
}
