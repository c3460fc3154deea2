/*
 * Modal dialog that edits the single condition of a COnAlarm node, which is either a "for" or an
 * "until" condition as told by the node's defined-for flag. The constructor creates the widgets
 * showing the NOTDEFINED text, then jbInit places them at fixed positions and copies the node's
 * condition into one field. Pressing OK writes the fields back to the node and closes; Cancel or
 * closing the window closes without touching the node.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.layout.AbsoluteLayout;
import org.objectweb.zenflow.layout.AbsoluteLayoutConstraints;

public class OnAlarmDialog extends JDialog implements ActionListener{
private JPanel contentpane;
private JButton okay;
private JButton cancel;
private JLabel st_for;
private JTextField forcondition;
private JLabel st_until;
private JTextField untilcondition;
private COnAlarm mynode;

    public OnAlarmDialog(Frame parent, COnAlarm myf1){

      super(parent,true);
      this.setName("OnAlarmDialog");

      //Initialize the objects
      okay = new JButton("OK");
      cancel = new JButton("Cancel");
      st_for = new JLabel("For condition: ");
      // NOTDEFINED is placeholder text; both the initial fill and the OK handler treat a field
      // holding it the same as an empty one.
      forcondition= new JTextField(CDefineGraphics.NOTDEFINED);
      st_until = new JLabel("Until condition: ");
      untilcondition = new JTextField(CDefineGraphics.NOTDEFINED);

      mynode=myf1;
      try
      {
        jbInit();
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
  private void jbInit() throws Exception
  {
    contentpane=(JPanel)this.getContentPane();
    AbsoluteLayout posLayout=new AbsoluteLayout();
    AbsoluteLayoutConstraints pCons= new AbsoluteLayoutConstraints();
    contentpane.setLayout(posLayout);
    this.setSize(new Dimension(340, 145));
    this.setResizable(false);
    this.setTitle("OnAlarm attributes definition");

    pCons=new AbsoluteLayoutConstraints();
    pCons.x=10; pCons.y=15; pCons.width=140; pCons.height=24;
    posLayout.setConstraints(st_for,pCons);
    pCons=new AbsoluteLayoutConstraints();
    pCons.x=120; pCons.y=15; pCons.width=160; pCons.height=24;
    posLayout.setConstraints(forcondition,pCons);
    pCons=new AbsoluteLayoutConstraints();
    pCons.x=10; pCons.y=50; pCons.width=160; pCons.height=24;
    posLayout.setConstraints(st_until,pCons);
    pCons=new AbsoluteLayoutConstraints();
    pCons.x=120; pCons.y=50; pCons.width=160; pCons.height=24;
    posLayout.setConstraints(untilcondition,pCons);
    pCons=new AbsoluteLayoutConstraints();
    pCons.x=15; pCons.y=85; pCons.width=140; pCons.height=25;
    posLayout.setConstraints(okay,pCons);
    pCons=new AbsoluteLayoutConstraints();
    pCons.x=180; pCons.y=85; pCons.width=140; pCons.height=25;
    posLayout.setConstraints(cancel,pCons);
    okay.addActionListener(this);
    cancel.addActionListener(this);

    //Initializations of panel
    if (mynode.getCondition().length()>0 && mynode.getCondition().compareTo(CDefineGraphics.NOTDEFINED)!=0){
      if (mynode.isDefinedFor()){
        forcondition.setText(mynode.getCondition());
        untilcondition.setText("");
      }else{
         untilcondition.setText(mynode.getCondition());
        forcondition.setText("");
      }
    }
    
    contentpane.add(st_for);
    contentpane.add(forcondition);
    contentpane.add(st_until);
    contentpane.add(untilcondition);
    contentpane.add(okay);
    contentpane.add(cancel);

    okay.setName("OnAlarmDialog_okay");
    cancel.setName("OnAlarmDialog_cancel");
    forcondition.setName("OnAlarmDialog_forcondition");
    untilcondition.setName("OnAlarmDialog_untilcondition");
  }

  //Overrides Dialog.processWindowEvent
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      cancel();
    }
    super.processWindowEvent(e);
  }

	void cancel(){
  	this.dispose();
	}
	public void actionPerformed(ActionEvent e){
		if (e.getSource()==okay){
			// The for field wins when both are filled, e.g. for "x" and until "y" stores "x" with
			// the flag set to true.
			if (forcondition.getText().length()>0 && forcondition.getText().compareTo(CDefineGraphics.NOTDEFINED)!=0) {
        mynode.setDefinedfor(true);
				mynode.setCondition(forcondition.getText());
      }
			else if (untilcondition.getText().length()>0 && untilcondition.getText().compareTo(CDefineGraphics.NOTDEFINED)!=0){
        mynode.setDefinedfor(false);
        mynode.setCondition(untilcondition.getText());
      }else mynode.setCondition(CDefineGraphics.NOTDEFINED);
			cancel();
		}else if (e.getSource()==cancel){
		        cancel();
		}
	}
}
