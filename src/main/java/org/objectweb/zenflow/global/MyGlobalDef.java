package org.objectweb.zenflow.global;

import javax.swing.ImageIcon;

import org.objectweb.zenflow.myGraphicsClasses.MyColor;

/**
 * Settings shared by the whole editor. The flags are written by the preferences and the filter
 * dialogs, and read when drawing and when listing errors.
 */
public class MyGlobalDef {

	/**
	 * 0 when the stand-alone Swing application runs, 1 inside Eclipse (MyMessage picks its dialog by it).
	 */
	public static int RUNTIME = 0;

	public static final MyColor BACKGROUND_COLOR = new MyColor(255, 255, 255);

	//Size of the drawing, set after a process is loaded
	public static int MAX_HORIZONTALWIDTH = 1000;
	public static int MAX_VERTICALHEIGHT = 1000;

	//How a document shows its process and scheme views
	public static final int TAB_VIEW = 0;
	public static final int SPLIT_HORIZONTAL_VIEW = 1;

	//Arrow heads at the end of the lines
	public static boolean ARROWS_VISIBLE = true;
	public static final int ARROW_WIDTH = 8;
	public static final double ARROW_THETA = Math.PI / 4;
	public static final boolean ARROW_FILLED = true;

	public static boolean DISPLAY_ICONS = true;
	public static boolean DISPLAY_ACTIVITY_IMAGE = true;

	//Kinds of activity drawn
	public static boolean ASSIGN_VISIBLE = true;
	public static boolean CASE_VISIBLE = true;
	public static boolean CATCH_VISIBLE = true;
	public static boolean COMPENSATE_VISIBLE = true;
	public static boolean COMPENSATIONHANDLER_VISIBLE = true;
	public static boolean EMPTY_VISIBLE = true;
	public static boolean EVENT_HANDLERS_VISIBLE = true;
	public static boolean FAULTHANDLER_VISIBLE = true;
	public static boolean FLOW_VISIBLE = true;
	public static boolean INVOKE_VISIBLE = true;
	public static boolean LINK_VISIBLE = true;
	public static boolean ONALARM_VISIBLE = true;
	public static boolean ONMESSAGE_VISIBLE = true;
	public static boolean PICK_VISIBLE = true;
	public static boolean RECEIVE_VISIBLE = true;
	public static boolean REPLY_VISIBLE = true;
	public static boolean SCOPE_VISIBLE = true;
	public static boolean SEQUENCE_VISIBLE = true;
	public static boolean SWITCH_VISIBLE = true;
	public static boolean TERMINATE_VISIBLE = true;
	public static boolean THROW_VISIBLE = true;
	public static boolean WAIT_VISIBLE = true;
	public static boolean WHILE_VISIBLE = true;

	//Rows shown in the error list: true shows the rows of that kind
	public static boolean FILTER_WSDL_WARNINGS = true;
	public static boolean FILTER_WSDL_ERRORS = true;
	public static boolean FILTER_BPEL4WS_WARNINGS = true;
	public static boolean FILTER_BPEL4WS_ERRORS = true;
	public static boolean FILTER_RECEIVE_ACTIVITY = true;
	public static boolean FILTER_REPLY_ACTIVITY = true;
	public static boolean FILTER_ASSIGN_ACTIVITY = true;
	public static boolean FILTER_THROW_ACTIVITY = true;
	public static boolean FILTER_TERMINATE_ACTIVITY = true;
	public static boolean FILTER_INVOKE_ACTIVITY = true;
	public static boolean FILTER_SEQUENCE_ACTIVITY = true;
	public static boolean FILTER_FLOW_ACTIVITY = true;
	public static boolean FILTER_WHILE_ACTIVITY = true;
	public static boolean FILTER_SWITCH_ACTIVITY = true;
	public static boolean FILTER_PICK_ACTIVITY = true;
	public static boolean FILTER_SCOPE_ACTIVITY = true;
	public static boolean FILTER_EMPTY_ACTIVITY = true;
	public static boolean FILTER_WAIT_ACTIVITY = true;
	public static boolean FILTER_FAULTHANDLER_ACTIVITY = true;
	public static boolean FILTER_CATCH_ACTIVITY = true;
	public static boolean FILTER_COMPENSATIONHANDLER_ACTIVITY = true;
	public static boolean FILTER_COMPENSATE_ACTIVITY = true;
	public static boolean FILTER_ONMESSAGE_ACTIVITY = true;
	public static boolean FILTER_LINK_ACTIVITY = true;
	public static boolean FILTER_CASE_ACTIVITY = true;
	public static boolean FILTER_ONALARM_ACTIVITY = true;
	public static boolean FILTER_PROCESS = true;

	/**
	 * The path is relative to the working directory, e.g. "icons/logo.png".
	 */
	public static ImageIcon loadIcon(String path) {
		return new ImageIcon(path);
	}
}
