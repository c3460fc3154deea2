package org.objectweb.zenflow.bpelGraphicObjects;

import org.objectweb.zenflow.myGraphicsClasses.MyColor;

/**
 * Constants shared by the graphic objects, the viewers and the dialogs: the unset marker and the
 * colours of the nodes.
 */
public class CDefineGraphics
{
  /**
   * Value of every text attribute that has not been set. Some callers compare it by reference, so
   * an unset attribute must hold this very object.
   */
  public static final String NOTDEFINED = "NotDefined";
  /**
   * Prefix of the combo entries whose value is not found in the WSDL.
   */
  public static final String NOWSDLELEMENT = "(not in WSDL) ";
  public static final String ONDEFAULT = "Default";

  public static final MyColor COLOR_SELECTED_OBJECT = new MyColor(255,0,0);
  public static final MyColor COLOR_MULTI_SELECTED_OBJECT = new MyColor(0,0,255);
  public static final MyColor COLOR_LINE_SINCRONIZE = new MyColor(255,128,0);
  public static final MyColor COLOR_MIDDLE_LINK = new MyColor(0,0,0);
  public static final MyColor LINES_COLOR = new MyColor(80,80,80);
  public static final MyColor NAME_OPERATION_COLOR = new MyColor(255,255,180);

  public static final MyColor ASSIGN_COLOR = new MyColor(150,200,255);
  public static final MyColor CASE_COLOR = new MyColor(200,230,150);
  public static final MyColor CATCH_ALL_COLOR = new MyColor(255,170,140);
  public static final MyColor CATCH_COLOR = new MyColor(255,190,160);
  public static final MyColor COMPENSATE_COLOR = new MyColor(220,180,255);
  public static final MyColor COMPENSATION_HANDLER_COLOR = new MyColor(200,160,240);
  public static final MyColor EMPTY_COLOR = new MyColor(220,220,220);
  public static final MyColor EVENT_HANDLERS_COLOR = new MyColor(255,220,120);
  public static final MyColor FAULT_HANDLER_COLOR = new MyColor(255,140,120);
  public static final MyColor FLOW_COLOR = new MyColor(140,210,210);
  public static final MyColor INVOKE_COLOR = new MyColor(120,180,255);
  public static final MyColor LINK_COLOR = new MyColor(0,120,0);
  public static final MyColor ON_ALARM_COLOR = new MyColor(255,230,160);
  public static final MyColor ON_MESSAGE_COLOR = new MyColor(255,240,180);
  public static final MyColor OTHERWISE_COLOR = new MyColor(180,220,130);
  public static final MyColor PICK_COLOR = new MyColor(255,200,100);
  public static final MyColor RECEIVE_COLOR = new MyColor(160,230,160);
  public static final MyColor REPLY_COLOR = new MyColor(230,230,140);
  public static final MyColor SCOPE_COLOR = new MyColor(190,190,240);
  public static final MyColor SEQUENCE_COLOR = new MyColor(170,200,240);
  public static final MyColor SNIPPET_COLOR = new MyColor(240,200,220);
  public static final MyColor SWITCH_COLOR = new MyColor(180,230,120);
  public static final MyColor TERMINATE_COLOR = new MyColor(255,100,100);
  public static final MyColor THROW_COLOR = new MyColor(255,120,80);
  public static final MyColor WAIT_COLOR = new MyColor(200,200,255);
  public static final MyColor WHILE_COLOR = new MyColor(160,220,200);
}
