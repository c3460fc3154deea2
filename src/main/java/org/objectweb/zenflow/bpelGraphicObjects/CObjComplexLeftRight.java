package org.objectweb.zenflow.bpelGraphicObjects;

/**
 * A container whose children stand in a row between its start and end nodes, joined one after
 * the other.
 */
public abstract class CObjComplexLeftRight extends CObjectComplex {
	/**
	 * The next child's left point is the previous complex child's end node, so children chain end
	 * to start.
	 */
	protected double getNextLeftNodeX(CObjectComplex currentRightNode) {		
		return currentRightNode.getX2();
	}

	protected double getNextLeftNodeY(CObjectComplex currentRightNode) {		
		return currentRightNode.getY2();
	}

	/**
	 * The container's own end node closes the chain after the last child.
	 */
	protected double getFinalRightNodeX() {		
		return this.getX2();
	}

	protected double getFinalRightNodeY() {		
		return this.getY2();
	}
}
