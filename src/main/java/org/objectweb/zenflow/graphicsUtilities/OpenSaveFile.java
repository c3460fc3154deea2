package org.objectweb.zenflow.graphicsUtilities;

import java.awt.Frame;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.objectweb.zenflow.bpelGraphicObjects.CAssign;
import org.objectweb.zenflow.bpelGraphicObjects.CCase;
import org.objectweb.zenflow.bpelGraphicObjects.CCatch;
import org.objectweb.zenflow.bpelGraphicObjects.CCatchAll;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensate;
import org.objectweb.zenflow.bpelGraphicObjects.CCompensationHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CEmpty;
import org.objectweb.zenflow.bpelGraphicObjects.CEventHandlers;
import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CFlowActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CLinkLine;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.COnAlarm;
import org.objectweb.zenflow.bpelGraphicObjects.COnMessage;
import org.objectweb.zenflow.bpelGraphicObjects.COtherwise;
import org.objectweb.zenflow.bpelGraphicObjects.CPick;
import org.objectweb.zenflow.bpelGraphicObjects.CReceive;
import org.objectweb.zenflow.bpelGraphicObjects.CReply;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSequenceActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CSnippet;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;
import org.objectweb.zenflow.bpelGraphicObjects.CTerminate;
import org.objectweb.zenflow.bpelGraphicObjects.CThrow;
import org.objectweb.zenflow.bpelGraphicObjects.CWait;
import org.objectweb.zenflow.bpelGraphicObjects.CWhileActivity;
import org.objectweb.zenflow.dialogClasses.ObjectList;
import org.objectweb.zenflow.global.Settings;
import org.objectweb.zenflow.projectBPELCompiler.BPELGlobalData;
import org.objectweb.zenflow.wsdl.CWSDLData;

/**
 * Opens and saves the native ".zen" file: a serialized stream holding the BPELGlobalData of the
 * process and then one CRecordSimpleObject per object, depth first, each complex record followed
 * by the records of its numobjects children. Link lines keep the ids of their father, source and
 * target; after opening, the callers run assignObjectsToLines to join them again and then
 * reOrganizeId. The WSDL data is not kept: it is loaded again from the namespaces of the process.
 */
public class OpenSaveFile {

	/**
	 * Writes the process data and the records of root and of everything below it. The ids must be
	 * the ones the link lines refer to, so the callers renumber them first.
	 */
	public static boolean SaveObjectListStream(String path, CObjectComplex root, BPELGlobalData data) throws IOException {
		ObjectOutputStream out=new ObjectOutputStream(new FileOutputStream(path));
		try {
			out.writeObject(data);
			writeObject(out,root);
		}
		finally {
			out.close();
		}
		return true;
	}
	
	private static void writeObject(ObjectOutputStream out, CGraphObject the_object) throws IOException {
		out.writeObject(new CRecordSimpleObject(the_object));
		if (the_object.isComplexNode()) {
			CObjectComplex the_complex=(CObjectComplex)the_object;
			the_complex.initList();
			for (CGraphObject child=the_complex.getNextObject();child!=null;child=the_complex.getNextObject())
				writeObject(out,child);
		}
	}
	
	/**
	 * Reads a file written by SaveObjectListStream. The process data read is copied into data, and
	 * the root gets the given tree level (its children the following ones).
	 * @return the root of the process
	 */
	public static CObjectComplex OpenObjectListStream(File file, int level, BPELGlobalData data) throws IOException, ClassNotFoundException {
		ObjectInputStream in=new ObjectInputStream(new FileInputStream(file));
		try {
			BPELGlobalData saved=(BPELGlobalData)in.readObject();
			data.setName(saved.getName());
			data.setTargetNameSpace(saved.getTargetNameSpace());
			data.setQueryLanguage(saved.getQueryLanguage());
			data.setExpressionLanguage(saved.getExpressionLanguage());
			data.setSuppressJoinFailure(saved.getSuppressJoinFailure());
			data.setEnableInstanceCompensation(saved.getEnableInstanceCompensation());
			data.setAbstractProcess(saved.getAbstractProcess());
			data.setBpelVersion(saved.getBpelVersion());
			data.setBpelJEnabled(saved.isBpelJEnabled());
			data.setBpelJPackageName(saved.getBpelJPackageName());
			data.setXmlns(new ObjectList(saved.getXmlns()));
			data.getPartnerLinkList().actualizeList(saved.getPartnerLinkList().getListObjects());
			data.getVariables().actualizeList(saved.getVariables().getListObjects());
			data.getCorrelationSets().actualizeList(saved.getCorrelationSets().getListObjects());
			data.setPartners(saved.getPartners());
			return (CObjectComplex)readObject(in,null,level);
		}
		finally {
			in.close();
		}
	}
	
	/**
	 * Builds the object of the next record, puts it in father and reads its children. The
	 * attribute setters are no-ops for the kinds that lack the attribute, and the record holds
	 * the attributes of its own kind, so they are all applied.
	 */
	private static CGraphObject readObject(ObjectInputStream in, CObjectComplex father, int level) throws IOException, ClassNotFoundException {
		CRecordSimpleObject record=(CRecordSimpleObject)in.readObject();
		CGraphObject the_object=newObject(record,father);
		the_object.setXY(record.posx,record.posy);
		the_object.setName(record.getName());
		the_object.setJoinCondition(record.getJoinCondition());
		the_object.setSuppressJoinFailure(record.getSuppresJoinFailure());
		the_object.setVariable(record.getVariable());
		the_object.setPartnerLink(record.getPartnerLink());
		the_object.setPortType(record.getPortType());
		the_object.setOperation(record.getOperation());
		the_object.setCorrelations(record.getCorrelations());
		the_object.setCreateInstance(record.getCreateInstance());
		the_object.setFaultName(record.getFaultName());
		the_object.setFaultVariable(record.getFaultvariable());
		the_object.setCondition(record.getCondition());
		the_object.setDefinedfor(record.isForDefined());
		the_object.setTreeLevel(level);
		switch (record.mytype) {
			case 3:
				((CAssign)the_object).setCopyList(record.getCorrelations());
				break;
			case 8:
				((CCompensate)the_object).setScope(record.getScopeName());
				break;
			case 9:
				// the record keeps the link condition in joincondition
				CLinkLine the_line=(CLinkLine)the_object;
				the_line.setCondition(record.getJoinCondition());
				the_line.setFatherId(record.idfather1);
				the_line.setSourceId(record.idsource1);
				the_line.setTargetId(record.idtarget1);
				break;
			case 10:
				((CInvoke)the_object).setInputVariable(record.getInputVariable());
				((CInvoke)the_object).setOutputVariable(record.getOutputVariable());
				break;
			case 16:
				((CScope)the_object).setVariableAccess(record.getVariableAccess());
				break;
		}
		if (father!=null) father.insertObject(the_object);
		the_object.setInsideFaultHandler(record.isInsideFaultHandler());
		if (record.isComplex()) {
			CObjectComplex the_complex=(CObjectComplex)the_object;
			the_complex.setX2(record.posx2);
			the_complex.setY2(record.posy2);
			for (int i=0;i<record.numobjects;i++) readObject(in,the_complex,level+1);
		}
		return the_object;
	}
	
	private static CGraphObject newObject(CRecordSimpleObject record, CObjectComplex father) throws StreamCorruptedException {
		int id=record.id_object;
		switch (record.mytype) {
			case 1:		return new CReceive(id);
			case 2:		return new CReply(id);
			case 3:		return new CAssign(id);
			case 4:		return new CThrow(id);
			case 5:		return new CTerminate(id);
			case 6:		return new CWait(id);
			case 7:		return new CEmpty(id);
			case 8:		return new CCompensate(id);
			// lines come first in a flow, so the count so far is the index of this one
			case 9:		return new CLinkLine(father,id,father.countLinkLines());
			case 10:	return new CInvoke(id);
			case 11:	return new CSequenceActivity(id);
			case 12:	return new CFlowActivity(id);
			case 13:	return new CWhileActivity(id);
			case 14:	return new CSwitchActivity(id);
			case 15:	return new CPick(id);
			case 16:	return new CScope(id);
			case 18:	return new CFaultHandler(id);
			case 19:	return new CCatch(id);
			case 20:	return new CCase(id);
			case 21:	return new COnMessage(id);
			case 22:	return new COnAlarm(id);
			case 23:	return new CCompensationHandler(id);
			case 24:
				CMainObject root=new CMainObject();
				root.setId_Object(id);
				return root;
			case 27:	return new CSnippet(id);
			case 1000:	return new COtherwise(id);
			case 1001:	return new CCatchAll(id);
			case 1002:	return new CEventHandlers(id);
			default:	throw new StreamCorruptedException("Unknown object type "+record.mytype);
		}
	}
	
	/**
	 * Asks for a ".zen" file and opens it; the process is moved by (x, y).
	 * @return the root, or null when no file was chosen or it could not be read
	 */
	public CMainObject openObjectList(Frame parent, int x, int y, BPELGlobalData data) {
		JFileChooser fd=new JFileChooser();
		fd.setCurrentDirectory(Settings.currentDirectory);
		fd.setFileFilter(new FileNameExtensionFilter("ZenFlow process (*.zen)","zen"));
		if (fd.showOpenDialog(parent)!=JFileChooser.APPROVE_OPTION) return null;
		try {
			CMainObject root=(CMainObject)OpenObjectListStream(fd.getSelectedFile(),0,data);
			root.setFileName(fd.getSelectedFile().getAbsolutePath());
			root.moveHorizontal(x);
			root.moveVertical(y);
			return root;
		}
		catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Asks for the file and saves the process in it, adding ".zen" to a name without it.
	 * @return false when no file was chosen or it could not be written
	 */
	public boolean saveObjectList(CMainObject root, Frame parent, BPELGlobalData data, CWSDLData wsdlData) {
		JFileChooser fd=new JFileChooser();
		fd.setCurrentDirectory(Settings.currentDirectory);
		fd.setFileFilter(new FileNameExtensionFilter("ZenFlow process (*.zen)","zen"));
		if (fd.showSaveDialog(parent)!=JFileChooser.APPROVE_OPTION) return false;
		String path=fd.getSelectedFile().getAbsolutePath();
		if (!path.endsWith(".zen")) path=path+".zen";
		try {
			SaveObjectListStream(path,root,data);
			root.setFileName(path);
			return true;
		}
		catch (IOException e) {
			return false;
		}
	}
}
