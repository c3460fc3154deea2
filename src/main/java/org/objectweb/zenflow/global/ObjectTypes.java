/*
 * Keeps one int code for a node of the process: each setter stores a fixed code and the matching
 * is-method tests for it. The static isComplex sorts raw codes by range, without needing an
 * instance. Codes 1 to 8 and 27 are simple activities and 9 is the link line. Codes 10 to 16, 18
 * to 24 and 1000 to 1002 are containers.
 */
package org.objectweb.zenflow.global;

/**
 * The kind of a node of the process. getType() gives its code, which the .zen files,
 * the insert rules (canInsert) and the error filter use.
 */
public class ObjectTypes {

	/**
	 * Starts at 0 until a setter runs; 0 matches none of the is-methods, and isComplex(0) is
	 * false.
	 */
	private int type;

	public int getType() {
		return type;
	}

	/**
	 * True for the kinds that hold children (invoke, the structured activities, the handlers,
	 * the process); false for the simple activities and the link lines.
	 */
	public static boolean isComplex(int type) {
		// Worked cases: isComplex(13) (while) is true, isComplex(9) (link line) and isComplex(17)
		// are false, and isComplex(1001) (catchAll) is true.
		return (type >= 10 && type <= 16) || (type >= 18 && type <= 24) || (type >= 1000 && type <= 1002);
	}

	public void setReceive() {
		type = 1;
	}

	public boolean isReceive() {
		return type == 1;
	}

	public void setReply() {
		type = 2;
	}

	public boolean isReply() {
		return type == 2;
	}

	public void setAssign() {
		type = 3;
	}

	public boolean isAssign() {
		return type == 3;
	}

	public void setThrow() {
		type = 4;
	}

	public boolean isThrow() {
		return type == 4;
	}

	public void setTerminate() {
		type = 5;
	}

	public boolean isTerminate() {
		return type == 5;
	}

	public void setWait() {
		type = 6;
	}

	public boolean isWait() {
		return type == 6;
	}

	public void setEmpty() {
		type = 7;
	}

	public boolean isEmpty() {
		return type == 7;
	}

	public void setCompensate() {
		type = 8;
	}

	public boolean isCompensate() {
		return type == 8;
	}

	/**
	 * Code 9 sits between the simple activities and the containers, and isComplex leaves it out.
	 */
	public void setLinkLine() {
		type = 9;
	}

	public boolean isLinkLine() {
		return type == 9;
	}

	public void setInvoke() {
		type = 10;
	}

	public boolean isInvoke() {
		return type == 10;
	}

	public void setSequenceActivity() {
		type = 11;
	}

	public boolean isSequenceActivity() {
		return type == 11;
	}

	public void setFlowActivity() {
		type = 12;
	}

	public boolean isFlowActivity() {
		return type == 12;
	}

	public void setWhileActivity() {
		type = 13;
	}

	public boolean isWhileActivity() {
		return type == 13;
	}

	public void setSwitchActivity() {
		type = 14;
	}

	public boolean isSwitchActivity() {
		return type == 14;
	}

	public void setPick() {
		type = 15;
	}

	public boolean isPick() {
		return type == 15;
	}

	public void setScope() {
		type = 16;
	}

	public boolean isScope() {
		return type == 16;
	}

	public void setFaultHandler() {
		type = 18;
	}

	public boolean isFaultHandler() {
		return type == 18;
	}

	public void setCatch() {
		type = 19;
	}

	public boolean isCatch() {
		return type == 19;
	}

	public void setCase() {
		type = 20;
	}

	public boolean isCase() {
		return type == 20;
	}

	public void setOnMessage() {
		type = 21;
	}

	public boolean isOnMessage() {
		return type == 21;
	}

	public void setOnAlarm() {
		type = 22;
	}

	public boolean isOnAlarm() {
		return type == 22;
	}

	public void setCompensationHandler() {
		type = 23;
	}

	public boolean isCompensationHandler() {
		return type == 23;
	}

	public void setMainObject() {
		type = 24;
	}

	public boolean isMainObject() {
		return type == 24;
	}

	/**
	 * Otherwise, catchAll and eventHandlers take codes from 1000 on, and these still fall in
	 * isComplex's third range.
	 */
	public void setOtherwise() {
		type = 1000;
	}

	public boolean isOtherwise() {
		return type == 1000;
	}

	public void setCatchAll() {
		type = 1001;
	}

	public boolean isCatchAll() {
		return type == 1001;
	}

	public void setEventHandlers() {
		type = 1002;
	}

	public boolean isEventHandlers() {
		return type == 1002;
	}

	/**
	 * Code 27 lies above every range of isComplex, so a snippet counts as simple, like codes 1 to
	 * 8.
	 */
	public void setSnippet() {
		type = 27;
	}

	public boolean isSnippet() {
		return type == 27;
	}
}
