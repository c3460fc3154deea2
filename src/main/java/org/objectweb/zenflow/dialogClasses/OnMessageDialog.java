package org.objectweb.zenflow.dialogClasses;

import java.awt.Frame;

import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;

/**
 * This is the dialog shown when an onMessage branch (of a pick or an event handler) has to be edited
 */

public class OnMessageDialog extends MessageActivityDialog<COnMessage>{

  public OnMessageDialog(Frame parent, COnMessage node, CGraphObject the_root) {
    super(parent, node, the_root, "OnMessageDialog", "OnMessage attributes");
    build(50, node.getPartnerLink(), node.getPortType(), node.getOperation(), node.getVariable(),
          node.getCorrelations());
  }

  protected void store() {
    mynode.setVariable(selected(variable, mynode.getVariable()));
    mynode.setPartnerLink(selected(partnerLink, mynode.getPartnerLink()));
    mynode.setPortType(selected(porttype, mynode.getPortType()));
    mynode.setOperation(selected(operation, mynode.getOperation()));
    mynode.setCorrelations(correlationRows());
  }
}
