/*
 * Damager and repairer for a partition drawn in one fixed style. getDamageRegion marks the whole
 * partition as changed. createPresentation then covers that same region with a single StyleRange
 * taken from the TextAttribute. No document or scanner state is kept between calls.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITypedRegion;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.TextPresentation;
import org.eclipse.jface.text.presentation.IPresentationDamager;
import org.eclipse.jface.text.presentation.IPresentationRepairer;
import org.eclipse.swt.custom.StyleRange;

/**
 * Damager and repairer that paints a whole partition in one text attribute, without scanning it.
 */
public class MyUnruledRepairer implements IPresentationDamager, IPresentationRepairer {
	/**
	 * Supplies the foreground, background and style of every range this instance paints.
	 */
	private final TextAttribute attribute;
	
	public MyUnruledRepairer(TextAttribute attribute) {
		this.attribute = attribute;
	}
	
	/**
	 * Neither method reads the document's text, so the document is not stored.
	 */
	public void setDocument(IDocument document) {
	}
	
	/**
	 * Any change inside the partition damages all of it.
	 */
	public IRegion getDamageRegion(ITypedRegion partition, DocumentEvent event, boolean documentPartitioningChanged) {
		// Ignores the event, so even a one-character edit repaints the entire partition.
		return partition;
	}
	
	public void createPresentation(TextPresentation presentation, ITypedRegion region) {
		// One range spans the whole region, replacing any finer styling inside it; a null
		// foreground or background leaves the widget's default colour.
		presentation.addStyleRange(new StyleRange(region.getOffset(), region.getLength(),
				attribute.getForeground(), attribute.getBackground(), attribute.getStyle()));
	}
}
