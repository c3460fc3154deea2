package org.objectweb.zenflow.dialogClasses;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.objectweb.zenflow.bpelGraphicObjects.CDefineGraphics;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.wsdl.COperation;

/**
 * This is the dialog shown when invoke activity has to be edited. The common variable list is
 * its input variable.
 */

public class InvokeDialog extends MessageActivityDialog<CInvoke>{

  private JLabel st_outputvariable=new JLabel("Output variable: ");
  private JComboBox outputvariable=new JComboBox (new Object[]{CDefineGraphics.NOTDEFINED});
  private JComboBox pattern_options=new JComboBox (new String[]{"in","out","out-in"});

  public InvokeDialog(Frame parent, CInvoke node, CGraphObject the_root) {
    super(parent, node, the_root, "InvokeDialog", "Invoke attributes");
    // Each correlation of an invoke also has a pattern: "in", "out" or "out-in".
    titles=new String[]{"Correlation name","Initiate","Pattern"};
    types=new Class[]{String.class, Boolean.class, String.class};
    st_variable.setText("Input variable: ");
    // The output variable row moves the rest of the form 40 pixels down.
    build(90, node.getPartnerLink(), node.getPortType(), node.getOperation(), node.getInputVariable(),
          node.getCorrelations());
    place(st_outputvariable, 10, 50, 140, 24);
    outputvariable.setBorder(BorderFactory.createLineBorder(Color.black));
    place(outputvariable, 150, 50, 140, 30);
    // The initiate flag is narrowed to leave room for the pattern.
    place(initiation_options, 375, 390, 100, 25);
    place(pattern_options, 485, 390, 100, 25);
    preselect(outputvariable, node.getOutputVariable());

    this.variable.setName("InvokeDialog_inputvariable");
    this.outputvariable.setName("InvokeDialog_outputvariable");
    this.pattern_options.setName("InvokeDialog_pattern_options");
  }

  /**
   * The invoke sends the operation's input message and receives its output message. A one-way
   * operation has no output message, and then the invoke has no output variable.
   */
  protected void operationSelected(COperation the_operation) {
    super.operationSelected(the_operation);
    if ((the_operation == null) || (the_operation.getOutputMessage() == null))
      reset(this.outputvariable);
    else
      fillVariables(this.outputvariable, the_operation.getOutputMessage(), "output");
  }

  protected Object[] newCorrelation() {
    return new Object[]{correlation_name.getSelectedItem(), Boolean.valueOf(initiation_options.isSelected()),
                        pattern_options.getSelectedItem()};
  }

  protected void store() {
    mynode.setInputVariable(selected(variable, mynode.getInputVariable()));
    mynode.setOutputVariable(selected(outputvariable, mynode.getOutputVariable()));
    mynode.setPartnerLink(selected(partnerLink, mynode.getPartnerLink()));
    mynode.setPortType(selected(porttype, mynode.getPortType()));
    mynode.setOperation(selected(operation, mynode.getOperation()));
    mynode.setCorrelations(correlationRows());
  }
}
