/*
 * Status bar holding a message label, a coordinate label and a 5-pixel spacer, laid out left to
 * right. setState shows a message and can put the previous text back after four seconds. setMouse
 * shows a coordinate pair or clears it.
 */
package org.objectweb.zenflow.graphicInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

public class StateBar extends JPanel {
    JLabel state = new JLabel();
    /**
     * Text shown before the latest setState, kept with its two-space prefix, so restoring it adds
     * no extra prefix.
     */
    String last_state;
    JPanel jPanel1 = new JPanel();
    JLabel dimensionLabel = new JLabel();


    public StateBar() {
        setName("StateBar");
        try {

            jbInit();
        }
        catch(Exception e) {
            // If jbInit fails, the trace is printed and the bar keeps whatever layout was built
            // before the failure.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {

        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        state.setForeground(Color.DARK_GRAY);
        state.setBorder(BorderFactory.createEtchedBorder());
        // The very large maximum width lets BoxLayout give all spare width to the message label
        // while its height stays at 18.
        state.setMaximumSize(new Dimension(32767, 18));
        state.setPreferredSize(new Dimension(150, 18));
        state.setText("");
        this.setPreferredSize(new Dimension(500, 18));
        jPanel1.setMaximumSize(new Dimension(5, 18));
        jPanel1.setMinimumSize(new Dimension(5, 18));
        jPanel1.setPreferredSize(new Dimension(5, 18));
        dimensionLabel.setBorder(BorderFactory.createEtchedBorder());
        dimensionLabel.setMaximumSize(new Dimension(36, 18));
        dimensionLabel.setMinimumSize(new Dimension(36, 18));
        dimensionLabel.setPreferredSize(new Dimension(100, 18));
        dimensionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        dimensionLabel.setToolTipText("");
        dimensionLabel.setText("");
        this.add(state, null);
        this.add(dimensionLabel, null);
        this.add(jPanel1, null);

    }

    /**
     * Each call overwrites last_state, so overlapping timers restore the wrong text. With ""
     * shown, setState(A) and then setState(B) within four seconds leave last_state as "  A", and
     * both timers end on "  A".
     */
    public void setState(String s,boolean setTimer){
            last_state = state.getText();
            state.setText("  "+s);

            if(setTimer)
                 SwingUtilities.invokeLater( new Runnable()
                 {
                   public void run()
                   {
         		    final int delay = 4000;

      	                // A one-shot timer fires once, 4000 ms after start, and puts the saved
      	                // text back.
      	                final Timer t = new Timer( delay, new ActionListener()
      		  		    {
         	            public void actionPerformed( ActionEvent evt )
      			              {
         			                state.setText(last_state);
         		             }
                            });  // end of inner class

                		    t.setRepeats( false );
                		    t.start();
             	    }
        	});



    }

    public void setMouse(int x,int y){
      // A negative coordinate clears the label: (-1, 5) shows nothing, while (3, 5) shows [3,5].
      if(x >= 0 && y>=0)
          dimensionLabel.setText("["+x+","+y+"]");
      else dimensionLabel.setText("");
    }
}
