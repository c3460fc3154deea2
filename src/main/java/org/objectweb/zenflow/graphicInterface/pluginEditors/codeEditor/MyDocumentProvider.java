package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.ui.editors.text.FileDocumentProvider;

/**
 * File document provider that splits each document into the tag and comment partitions of
 * MyPartitionScanner; the rest is the default partition.
 */
public class MyDocumentProvider extends FileDocumentProvider {
	
	protected IDocument createDocument(Object element) throws CoreException {
		IDocument document = super.createDocument(element);
		if (document != null) {
			IDocumentPartitioner partitioner = new FastPartitioner(new MyPartitionScanner(),
					new String[] {MyPartitionScanner.TAG, MyPartitionScanner.COMMENT});
			partitioner.connect(document);
			document.setDocumentPartitioner(partitioner);
		}
		return document;
	}
}
