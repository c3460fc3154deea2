/*
 * Presents a CSnippet's Java code as an Eclipse IFile so that editors built for workspace files
 * can open and save it. getContents encodes the current code as UTF-8 bytes. setContents replaces
 * the code and appendContents extends it, both decoding the given stream through read and writing
 * the result back with setJavaCode. Operations that need a real workspace resource, such as copy,
 * move, delete, create, markers and properties, throw the CoreException built by unsupported. Most
 * queries return fixed values. The snippet reference is the only state, so the facade never caches
 * text and always reflects the snippet's current code.
 */
package org.objectweb.zenflow.graphicInterface.pluginEditors;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFileState;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IPathVariableManager;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IResourceProxy;
import org.eclipse.core.resources.IResourceProxyVisitor;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourceAttributes;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.PlatformObject;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.content.IContentDescription;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;

/**
 * A file named "snippet.java" whose contents are the Java code of a snippet: reading it gives the
 * code, writing it replaces the code. It lives in no workspace, so it has no location, parent,
 * markers or properties, and the operations of the workspace on files fail.
 */
public class SnippetFileFacade extends PlatformObject implements IFile {
	/**
	 * Reported by every getCharset variant, so it must agree with the UTF-8 used by getContents
	 * and read; otherwise an editor would decode the bytes with a different charset than the one
	 * they were encoded with.
	 */
	private static final String CHARSET = "UTF-8";
	/**
	 * Every read and write goes straight to this object, so changes made to the snippet elsewhere
	 * show up on the next getContents.
	 */
	private final CSnippet snippet;
	
	/**
	 * No null check is made: a null snippet only fails later, with a NullPointerException on the
	 * first getContents, setContents or appendContents.
	 */
	public SnippetFileFacade(CSnippet snippet) {
		this.snippet = snippet;
	}
	
	/**
	 * Reads the whole stream and decodes it as UTF-8; an empty stream gives "". try-with-resources
	 * closes the stream even when reading fails. The IOException is wrapped in an ERROR status so
	 * that callers only see the CoreException that IFile declares.
	 */
	private static String read(InputStream source) throws CoreException {
		try (source) {
			return new String(source.readAllBytes(), StandardCharsets.UTF_8);
		}
		catch (IOException e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.objectweb.zenflow", e.getMessage(), e));
		}
	}
	
	/**
	 * Returns the exception instead of throwing it, so that callers write "throw unsupported()";
	 * methods with a return type, such as createMarker, then compile without a return statement.
	 */
	private CoreException unsupported() {
		return new CoreException(new Status(IStatus.ERROR, "org.objectweb.zenflow", "Not possible on a snippet"));
	}
	
	/**
	 * There is no resource tree to walk, so all five accept overloads fail instead of visiting
	 * only this file.
	 */
	public void accept(IResourceProxyVisitor resourceProxyVisitor, int depth, int memberFlags) throws CoreException { throw unsupported(); }
	public void accept(IResourceProxyVisitor resourceProxyVisitor, int memberFlags) throws CoreException { throw unsupported(); }
	public void accept(IResourceVisitor resourceVisitor, int depth, boolean includePhantoms) throws CoreException { throw unsupported(); }
	public void accept(IResourceVisitor resourceVisitor, int depth, int memberFlags) throws CoreException { throw unsupported(); }
	public void accept(IResourceVisitor resourceVisitor) throws CoreException { throw unsupported(); }
	/**
	 * Concatenates without a separator: code "a=1;" plus a stream holding "b=2;" becomes
	 * "a=1;b=2;". If read throws, setJavaCode is never reached and the code stays unchanged. The
	 * flags, history and monitor arguments are ignored.
	 */
	public void appendContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException { snippet.setJavaCode(snippet.getJavaCode() + read(source)); }
	public void appendContents(InputStream source, int updateFlags, IProgressMonitor monitor) throws CoreException { snippet.setJavaCode(snippet.getJavaCode() + read(source)); }
	public void clearHistory(IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	/**
	 * As a scheduling rule, the facade contains and conflicts only with itself (see
	 * isConflicting), so jobs holding another rule never wait for it.
	 */
	public boolean contains(ISchedulingRule rule) { return rule == this; }
	public void copy(IProjectDescription projectDescription, boolean force, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void copy(IProjectDescription projectDescription, int updateFlags, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void copy(IPath path, boolean force, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void copy(IPath path, int updateFlags, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void createLink(URI location, int updateFlags, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void createLink(IPath path, int updateFlags, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public IMarker createMarker(String type) throws CoreException { throw unsupported(); }
	public IResourceProxy createProxy() { return null; }
	/**
	 * create fails, which is consistent with exists always returning true.
	 */
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void create(InputStream source, int updateFlags, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void deleteMarkers(String type, boolean includeSubtypes, int depth) throws CoreException { throw unsupported(); }
	public void delete(boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void delete(boolean force, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void delete(int depth, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	/**
	 * Together with isAccessible and isLocal, this makes the facade look like an ordinary present
	 * file, so editors go ahead and open it.
	 */
	public boolean exists() { return true; }
	public IMarker findMarker(long stamp) throws CoreException { return null; }
	public IMarker[] findMarkers(String type, boolean includeSubtypes, int depth) throws CoreException { return new IMarker[0]; }
	/**
	 * No markers can exist, so this returns -1, in line with the empty findMarkers and the null
	 * findMarker and getMarker.
	 */
	public int findMaxProblemSeverity(String type, boolean includeSubtypes, int depth) throws CoreException { return -1; }
	public String getCharsetFor(Reader reader) throws CoreException { return CHARSET; }
	public String getCharset() throws CoreException { return CHARSET; }
	public String getCharset(boolean checkImplicit) throws CoreException { return CHARSET; }
	public IContentDescription getContentDescription() throws CoreException { return null; }
	/**
	 * Builds a new stream on each call, so callers can read and close it freely. It uses the same
	 * UTF-8 encoding as read, so setContents(getContents()) leaves the code unchanged.
	 */
	public InputStream getContents() throws CoreException { return new ByteArrayInputStream(snippet.getJavaCode().getBytes(StandardCharsets.UTF_8)); }
	/**
	 * force has nothing to synchronise with, so this is the same as getContents().
	 */
	public InputStream getContents(boolean force) throws CoreException { return getContents(); }
	public int getEncoding() throws CoreException { return ENCODING_UTF_8; }
	public String getFileExtension() { return "java"; }
	/**
	 * A relative path with the single segment "snippet.java", with no project or folder in front;
	 * getProjectRelativePath returns the same path.
	 */
	public IPath getFullPath() { return new Path(getName()); }
	/**
	 * Returns null rather than an empty array, so callers must check before iterating; the
	 * setContents overloads that take an IFileState fail for the same reason.
	 */
	public IFileState[] getHistory(IProgressMonitor monitor) throws CoreException { return null; }
	/**
	 * Timestamps are always 0 and setLocalTimeStamp stores nothing, so no change of contents can
	 * be detected from them.
	 */
	public long getLocalTimeStamp() { return 0; }
	public URI getLocationURI() { return null; }
	public IPath getLocation() { return null; }
	public IMarker getMarker(long stamp) { return null; }
	public long getModificationStamp() { return 0; }
	/**
	 * Every facade has this same name and path, so two snippets cannot be told apart by path, only
	 * by object identity.
	 */
	public String getName() { return "snippet.java"; }
	public IContainer getParent() { return null; }
	public IPathVariableManager getPathVariableManager() { return null; }
	public Map<QualifiedName, String> getPersistentProperties() throws CoreException { return null; }
	public String getPersistentProperty(QualifiedName qualifiedName) throws CoreException { return null; }
	public IPath getProjectRelativePath() { return getFullPath(); }
	public IProject getProject() { return null; }
	public URI getRawLocationURI() { return null; }
	public IPath getRawLocation() { return null; }
	public ResourceAttributes getResourceAttributes() { return null; }
	public Map<QualifiedName, Object> getSessionProperties() throws CoreException { return null; }
	public Object getSessionProperty(QualifiedName qualifiedName) throws CoreException { return null; }
	public int getType() { return FILE; }
	public IWorkspace getWorkspace() { return null; }
	public boolean isAccessible() { return true; }
	public boolean isConflicting(ISchedulingRule rule) { return rule == this; }
	public boolean isDerived() { return false; }
	public boolean isDerived(int depth) { return false; }
	public boolean isHidden() { return false; }
	public boolean isHidden(int depth) { return false; }
	public boolean isLinked() { return false; }
	public boolean isLinked(int depth) { return false; }
	public boolean isLocal(int depth) { return true; }
	public boolean isPhantom() { return false; }
	/**
	 * The facade always reports itself writable, and setReadOnly below does nothing, so
	 * setContents is never refused on those grounds.
	 */
	public boolean isReadOnly() { return false; }
	public boolean isSynchronized(int depth) { return true; }
	public boolean isTeamPrivateMember() { return false; }
	public boolean isTeamPrivateMember(int depth) { return false; }
	public boolean isVirtual() { return false; }
	public void move(IProjectDescription projectDescription, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void move(IProjectDescription projectDescription, int updateFlags, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void move(IPath path, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void move(IPath path, boolean force, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void move(IPath path, int updateFlags, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void revertModificationStamp(long stamp) throws CoreException { throw unsupported(); }
	public void setCharset(String newCharset, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void setCharset(String newCharset) throws CoreException { throw unsupported(); }
	/**
	 * Replaces the whole code with the decoded stream; force, keepHistory and the monitor are
	 * ignored. A failing read leaves the old code in place.
	 */
	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException { snippet.setJavaCode(read(source)); }
	public void setContents(InputStream source, int updateFlags, IProgressMonitor monitor) throws CoreException { snippet.setJavaCode(read(source)); }
	public void setContents(IFileState fileState, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void setContents(IFileState fileState, int updateFlags, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void setDerived(boolean value, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void setDerived(boolean value) throws CoreException { throw unsupported(); }
	public void setHidden(boolean value) throws CoreException { throw unsupported(); }
	/**
	 * Ignores the stamp and returns 0, the same value getLocalTimeStamp reports.
	 */
	public long setLocalTimeStamp(long stamp) throws CoreException { return 0; }
	public void setLocal(boolean flag, int depth, IProgressMonitor monitor) throws CoreException { throw unsupported(); }
	public void setPersistentProperty(QualifiedName qualifiedName, String value) throws CoreException { throw unsupported(); }
	/**
	 * Does nothing instead of throwing, unlike the other setters, so callers that toggle read-only
	 * do not fail.
	 */
	public void setReadOnly(boolean value) {}
	public void setResourceAttributes(ResourceAttributes resourceAttributes) throws CoreException { throw unsupported(); }
	public void setSessionProperty(QualifiedName qualifiedName, Object object) throws CoreException { throw unsupported(); }
	public void setTeamPrivateMember(boolean value) throws CoreException { throw unsupported(); }
	public void touch(IProgressMonitor monitor) throws CoreException { throw unsupported(); }
}
