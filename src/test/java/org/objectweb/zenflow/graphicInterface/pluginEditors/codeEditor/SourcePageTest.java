/*
 * Exercises the source page's text helpers directly on plain JFace documents and viewers:
 * MyPartitionScanner driving a FastPartitioner, MyDoubleClickStrategy and
 * MyContentAssistantProcessor. The viewer tests each create a TextViewer on the test's shell,
 * which is disposed after every test.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors.codeEditor;

import static org.junit.Assert.assertEquals;

import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Test;

/**
 * The rules of the source page: its partitions, double click and content assist.
 */
public class SourcePageTest {
  private final Shell shell = new Shell();

  @After
  public void close() {
    shell.dispose();
  }

  /**
   * A document is split into tags and comments, as MyDocumentProvider sets it up; a processing
   * instruction, a declaration and the text between tags stay in the default partition.
   */
  @Test
  public void documentIsPartitionedIntoTagsAndComments() throws Exception {
    // The text holds a processing instruction, a DOCTYPE declaration, a comment containing the
    // tag-like "<b>", a start tag spread over two lines, text, and an end tag.
    String text = "<?xml version=\"1.0\"?>\n<!DOCTYPE p>\n<!-- a <b> -->\n<process name=\"p\"\n  x=\"1\">text</process>";
    IDocument doc = new Document(text);
    IDocumentPartitioner partitioner = new FastPartitioner(new MyPartitionScanner(),
        new String[] {MyPartitionScanner.TAG, MyPartitionScanner.COMMENT});
    // The partitioner must be connected so that it scans the document. setDocumentPartitioner then
    // makes getContentType and getPartition answer from it.
    partitioner.connect(doc);
    doc.setDocumentPartitioner(partitioner);
    // Offset 1 is the '?' of the processing instruction.
    assertEquals(IDocument.DEFAULT_CONTENT_TYPE, doc.getContentType(1));
    assertEquals(IDocument.DEFAULT_CONTENT_TYPE, doc.getContentType(text.indexOf("DOCTYPE")));
    assertEquals(MyPartitionScanner.COMMENT, doc.getContentType(text.indexOf("<b>")));
    // The comment partition runs from "<!--" to "-->" as one piece, so the "<b>" inside it starts
    // no tag.
    assertEquals("<!-- a <b> -->".length(), doc.getPartition(text.indexOf("<!--")).getLength());
    assertEquals(MyPartitionScanner.TAG, doc.getContentType(text.indexOf("x=")));
    // The tag partition runs across the line break up to the closing '>', so a tag split over
    // lines stays one partition.
    assertEquals("<process name=\"p\"\n  x=\"1\">".length(), doc.getPartition(text.indexOf("<process")).getLength());
    assertEquals(IDocument.DEFAULT_CONTENT_TYPE, doc.getContentType(text.indexOf("text")));
    assertEquals(MyPartitionScanner.TAG, doc.getContentType(text.indexOf("</process")));
  }

  @Test
  public void doubleClickSelectsQuotedValueOrWord() {
    String text = "<invoke name=\"check order\" operation=\"check\"/>";
    TextViewer viewer = new TextViewer(shell, SWT.NONE);
    viewer.setDocument(new Document(text));
    // A caret of length 0 inside "order", within the quoted value. The selection grows to the
    // whole quoted text "check order", space included and quotes excluded.
    viewer.setSelectedRange(text.indexOf("order"), 0);
    new MyDoubleClickStrategy().doubleClicked(viewer);
    assertEquals(new Point(text.indexOf("check order"), "check order".length()), viewer.getSelectedRange());
    // A caret inside "invoke", outside any quotes, selects only that word: offset 1, just after
    // '<', with length 6.
    viewer.setSelectedRange(text.indexOf("voke"), 0);
    new MyDoubleClickStrategy().doubleClicked(viewer);
    assertEquals(new Point(1, "invoke".length()), viewer.getSelectedRange());
  }

  @Test
  public void assistCompletesElementFromTypedLetters() {
    Document doc = new Document("<process>\n  seq\n</process>");
    TextViewer viewer = new TextViewer(shell, SWT.NONE);
    viewer.setDocument(doc);
    // The offset lies just after "seq", so the three typed letters are the prefix matched, and
    // only one element matches them.
    ICompletionProposal[] proposals = new MyContentAssistantProcessor().computeCompletionProposals(viewer, doc.get().indexOf("seq") + 3);
    assertEquals(1, proposals.length);
    // Applying the proposal replaces "seq" with an empty sequence start and end tag pair.
    proposals[0].apply(doc);
    assertEquals("<process>\n  <sequence></sequence>\n</process>", doc.get());
  }
}
