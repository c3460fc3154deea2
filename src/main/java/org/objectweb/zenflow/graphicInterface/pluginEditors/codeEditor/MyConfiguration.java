/*
 * Sets up an Eclipse source viewer for XML-like text. It names three partition content types and
 * gives each its own highlighting: tag partitions use the tag scanner, default partitions use the
 * general scanner, and comment partitions are painted in one comment colour. The two scanners and
 * the double-click strategy are built on first request and then cached, so every reconciler built
 * later shares them. Content assist covers only default-type text, and the reconciler passes the
 * editor to its reconciling strategy.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.reconciler.IReconciler;
import org.eclipse.jface.text.reconciler.MonoReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;

public class MyConfiguration extends SourceViewerConfiguration {
	
	private MyDoubleClickStrategy doubleClickStrategy;
	private MyTagScanner tagScanner;
	private MyScanner scanner;
	private ColorManager colorManager;
	private CodeEditor editor;
	
	public MyConfiguration(ColorManager colorManager,CodeEditor editor) {
		this.colorManager = colorManager;
		this.editor = editor;
	}
	
	/**
	 * These are the same three content types that the presentation reconciler below gives a
	 * damager and a repairer.
	 */
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		return new String[] {
			IDocument.DEFAULT_CONTENT_TYPE,
			MyPartitionScanner.COMMENT,
			MyPartitionScanner.TAG};
	}
	
	public ITextDoubleClickStrategy getDoubleClickStrategy(ISourceViewer sourceViewer,String contentType) {
		if (doubleClickStrategy == null) doubleClickStrategy = new MyDoubleClickStrategy();
		return doubleClickStrategy;
	}
	
	/**
	 * Text in a default partition that matches none of the scanner's rules gets the default return
	 * token, so plain text shows in the DEFAULT colour.
	 */
	protected MyScanner getScanner() {
		if (scanner == null) {
			scanner = new MyScanner(colorManager);
			scanner.setDefaultReturnToken(new Token(new TextAttribute(colorManager.getColor(IMyColorConstants.DEFAULT))));
		}
		return scanner;
	}
	
	/**
	 * Inside a tag, any text that is not a quoted string or whitespace gets the TAG colour through
	 * this default token.
	 */
	protected MyTagScanner getTagScanner(){
		if (tagScanner == null) {
			tagScanner = new MyTagScanner(colorManager);
			tagScanner.setDefaultReturnToken(new Token(new TextAttribute(colorManager.getColor(IMyColorConstants.TAG))));
		}
		
		return tagScanner;
	}
	
	/**
	 * A new reconciler is built on each call, but the scanner instances come from the caches
	 * above.
	 */
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		PresentationReconciler reconciler = new PresentationReconciler();
		
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(getTagScanner());
		reconciler.setDamager(dr, MyPartitionScanner.TAG);
		reconciler.setRepairer(dr, MyPartitionScanner.TAG);
		
		dr = new DefaultDamagerRepairer(getScanner());
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
		
		// Comment partitions are not split into tokens, so each whole comment region gets this one
		// attribute.
		MyUnruledRepairer ndr = new MyUnruledRepairer(new TextAttribute(colorManager.getColor(IMyColorConstants.COMMENT)));
		reconciler.setDamager(ndr, MyPartitionScanner.COMMENT);
		reconciler.setRepairer(ndr, MyPartitionScanner.COMMENT);
		
		return reconciler;
	}
	
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {

		ContentAssistant assistant = new ContentAssistant();
		// The processor is registered only for the default content type, so no proposals appear
		// inside tags or comments.
		assistant.setContentAssistProcessor(new MyContentAssistantProcessor(), IDocument.DEFAULT_CONTENT_TYPE);
		assistant.enableAutoActivation(true);
		return assistant;
	}
	
	public IReconciler getReconciler(ISourceViewer sourceViewer) {
		MyReconcilingStrategy strategy = new MyReconcilingStrategy();
		strategy.setEditor(editor);
		// Passing false makes the reconciler non-incremental, so the strategy is given the whole
		// document each time instead of only the changed region.
		IReconciler reconciler =  new MonoReconciler(strategy, false);
		return reconciler;
	}	
}
