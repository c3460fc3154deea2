/*
 * Edits a receive activity. The constructor fills the inherited message-activity fields from the
 * node and adds a create-instance check box, and store copies each field back onto the node.
 */
package org.objectweb.zenflow.dialogClasses;

import java.awt.Frame;

import javax.swing.JCheckBox;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;

/**
 * This is the dialog shown when receive activity has to be edited
 */

public class ReceiveDialog extends MessageActivityDialog<CReceive>{

  private JCheckBox createinstance=new JCheckBox("Create instance?", false);

  public ReceiveDialog(Frame parent, CReceive node, CGraphObject the_root) {
    super(parent, node, the_root, "ReceiveDialog", "Receive attributes");
    build(50, node.getPartnerLink(), node.getPortType(), node.getOperation(), node.getVariable(),
          node.getCorrelations());
    place(createinstance, 340, 130, 200, 30);
    // The box starts from the node's current flag, so store writes back the same value when the
    // user leaves it untouched.
    this.createinstance.setSelected(node.getCreateInstance());
    this.createinstance.setName("ReceiveDialog_createinstance");
  }

  protected void store() {
    mynode.setVariable(selected(variable, mynode.getVariable()));
    mynode.setPartnerLink(selected(partnerLink, mynode.getPartnerLink()));
    mynode.setPortType(selected(porttype, mynode.getPortType()));
    mynode.setOperation(selected(operation, mynode.getOperation()));
    // The check box state is written as is; unlike the other fields, it has no fallback to the
    // node's old value.
    mynode.setCreateInstance(createinstance.isSelected());
    mynode.setCorrelations(correlationRows());
  }
}
