/*
 * Holds cloned graph objects taken from a CObjectComplex and inserts them into a target later.
 * Copy and cut replace the held list with clones of the source's single selected object, or of its
 * multi-selection; cut then deletes the originals from the source. Paste first recounts the held
 * objects by kind, then checks those counts against what the selected node accepts, or against the
 * process itself when nothing is selected. On success it inserts the objects and drops them from
 * the list; on refusal it leaves the reason for getError.
 */
package org.objectweb.zenflow.graphicInterface;

import java.util.ArrayList;

import org.objectweb.zenflow.bpelGraphicObjects.CFaultHandler;
import org.objectweb.zenflow.bpelGraphicObjects.CGraphObject;
import org.objectweb.zenflow.bpelGraphicObjects.CInvoke;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;
import org.objectweb.zenflow.bpelGraphicObjects.CObjectComplex;
import org.objectweb.zenflow.bpelGraphicObjects.CScope;
import org.objectweb.zenflow.bpelGraphicObjects.CSwitchActivity;

public class ClipBoard
{
    /**
     * Cloned objects waiting to be pasted. A pasted entry is removed from here, so each clone is
     * inserted at most once.
     */
    private ArrayList the_selection;

    /**
     * Counts of the held objects by kind, refreshed by setSelectionInfo before each paste check.
     * The kinds overlap: a sequence adds to both nActivities and nSequences.
     */
    private int nActivities = 0;
    private int nCompensationHandlers = 0;
    private int nFaultHandlers = 0;
    private int nSequences = 0;
    private int nCases = 0;
    private int nCatchs = 0;
    private int nOnMessage = 0;
    private int nOnAlarm = 0;
    /**
     * Reason for the last refused paste; it is reset to null at the start of each check.
     */
    private String errorText = null;

    /**
     * Viewer that receives the live selection list through show.
     */
    org.objectweb.zenflow.graphicInterface.clipBoardViewer.ClipBoardViewer view;

    public ClipBoard(org.objectweb.zenflow.graphicInterface.clipBoardViewer.ClipBoardViewer viewer)
    {
        the_selection = new ArrayList();
        view = viewer;
    }

    /**
     * True when the source has either a single selected object or a multi-selection.
     */
    public boolean hasSelectedObjects(CObjectComplex the_source)
    {
        return (the_source.hasMultiSelection() || the_source.isObjectSelected());
    }

    private void setSelectedObjects(CObjectComplex the_source)
    {
        // Earlier clipboard content is discarded before the new clones are added.
        the_selection.clear();

        // A single selected object takes precedence over the multi-selection.
        if (the_source.isObjectSelected())
        {
            // The multi-selected flag is raised only while the clone is made, so the copy is taken
            // with the flag set. The original is always left with the flag cleared afterwards.
            the_source.getSelectedObject().setMultiSelected(true);
            the_selection.add(the_source.getSelectedObject().clone());
            the_source.getSelectedObject().setMultiSelected(false);
        }
        else
        {
            for (int i = 0; i < the_source.getMultiSelection().size(); i++)
                the_selection.add(((CGraphObject) the_source.getMultiSelection().get(i)).clone());
        }
    }

    public boolean hasData()
    {
        return (the_selection.size() > 0);
    }

    private void setSelectionInfo()
    {
        // The counters are zeroed first so they describe only the current list, not the list from
        // an earlier paste.
        nActivities = 0;
        nCompensationHandlers = 0;
        nFaultHandlers = 0;
        nSequences = 0;
        nCases = 0;
        nCatchs = 0;
        nOnMessage = 0;
        nOnAlarm = 0;

        if (the_selection == null)
            return;
        for (int i = 0; i < the_selection.size(); i++)
        {
            CGraphObject the_object = (CGraphObject) the_selection.get(i);

            // These tests are independent rather than exclusive, so one object can raise several
            // counters.
            if (the_object.isActivity())
                nActivities++;

            if (the_object.getType().isSequenceActivity())
                nSequences++;

            if (the_object.getType().isCase())
                nCases++;

            if (the_object.getType().isCatch())
                nCatchs++;

            if (the_object.getType().isOnMessage())
                nOnMessage++;

            if (the_object.getType().isOnAlarm())
                nOnAlarm++;

            if (the_object.getType().isCompensationHandler())
                nCompensationHandlers++;

            if (the_object.getType().isFaultHandler())
                nFaultHandlers++;
        }
    }

    /**
     * Decides whether the held objects fit into the target and records why not in errorText. It
     * reads the counters, so setSelectionInfo must run before it.
     */
    private boolean canPaste(CObjectComplex the_source)
    {
        errorText = null;

        if (the_source.isObjectSelected()) // pasting into the selected object
        {
            CGraphObject the_selected_object = the_source.getSelectedObject();
            // A compensation handler, a case and a catch each take a single activity. The three
            // tests below are not chained, so a later message overwrites an earlier one. For
            // example, a case that already holds an object, with two activities in the clipboard,
            // reports the too-many message.
            if (the_selected_object.getType().isCompensationHandler() || the_selected_object.getType().isCase() || the_selected_object.getType().isCatch())
            {
                if (((CObjectComplex) the_selected_object).getNObjects() != 0)
                    errorText = "Selected object already contains an activity";
                if (nCases != 0 || nCatchs != 0 || nCompensationHandlers != 0 || nFaultHandlers != 0 || nOnAlarm != 0 || nOnMessage != 0)
                    errorText = "Objects in clipboard can not be pasted";
                if (nActivities > 1)
                    errorText = "Too many objects in clipboard to paste";
            }
            else if ((the_selected_object.getType().isFaultHandler()))
            {
                // A fault handler accepts catches and at most one activity; that activity is
                // refused if a catch-all already exists. From here on the tests are chained, so
                // the first one that fails sets the message.
                if (nCases != 0 || nCompensationHandlers != 0 || nFaultHandlers != 0 || nOnAlarm != 0 || nOnMessage != 0)
                    errorText = "Objects in clipboard can not be pasted";
                else if (nActivities > 1)
                    errorText = "Too many activities in clipboard to paste";
                else if (nActivities == 1 && ((CFaultHandler) the_selected_object).hasCatchAll() != null)
                    errorText = "Selected object allows only one catch all activity";
            }
            else if (the_selected_object.getType().isScope())
            {
                // A scope takes at most one activity, one compensation handler and one fault
                // handler, each only into a slot that is still empty.
                if (nCases != 0 || nOnAlarm != 0 || nOnMessage != 0 || nCatchs != 0)
                    errorText = "Scope activity only allows activities, Faulthandlers or Compensation Handlers";
                else if ((nActivities > 1) || (nCompensationHandlers > 1) || (nFaultHandlers > 1))
                    errorText = "Too many objects in clipboard to paste";
                else if (nActivities == 1 && ((CScope) the_selected_object).hasActivity() != null)
                    errorText = "Scope activity already contains one activity";
                else if (nCompensationHandlers == 1 && ((CScope) the_selected_object).hasCompensationHandler() != null)
                    errorText = "Scope activity only already contains Compensation Handler";
                else if (nFaultHandlers == 1 && ((CScope) the_selected_object).hasFaultHandler() != null)
                    errorText = "Scope activity already contains one Fault Handler";
            }
            else if (the_selected_object.getType().isSwitchActivity())
            {
                // A switch takes cases and at most one activity; that activity is refused when an
                // otherwise branch already exists.
                if (nCatchs != 0 || nCompensationHandlers != 0 || nFaultHandlers != 0 || nOnAlarm != 0 || nOnMessage != 0)
                    errorText = "Objects in clipboard can not be pasted";
                else if (nActivities > 1)
                    errorText = "Too many activities in clipboard to paste";
                else if (nActivities == 1 && ((CSwitchActivity) the_selected_object).hasOtherwise() != null)
                    errorText = "Switch activity only allows one catch all activity";
            }
            else if (the_selected_object.getType().isPick())
            {
                // A pick takes only OnAlarm and OnMessage objects, with no limit on how many.
                if (nActivities != 0 || nCases != 0 || nCompensationHandlers != 0 || nFaultHandlers != 0 || nCatchs != 0)
                    errorText = "Pick activity only allows OnAlarm & OnMesssage";
            }
            else if (the_selected_object.getType().isInvoke())
            {
                // An invoke accepts catches and at most one activity; that activity is refused
                // when the invoke already has a catch-all.
                if (nCases != 0 || nCompensationHandlers != 0 || nFaultHandlers != 0 || nOnAlarm != 0 || nOnMessage != 0)
                    errorText = "Objects in clipboard can not be pasted";
                else if (nActivities > 1)
                    errorText = "Too many activities in clipboard to paste";
                else if (nActivities == 1 && ((CInvoke) the_selected_object).hasCatchAll() != null)
                    errorText = "Selected object allows only one catch all activity";
            }
            else if (the_selected_object.isComplexNode()) // other activities
            {
                // Any other complex node accepts any number of activities. A node that matches
                // none of the cases above accepts nothing.
                if (nCases != 0 || nCatchs != 0 || nCompensationHandlers != 0 || nFaultHandlers != 0 || nOnAlarm != 0 || nOnMessage != 0)
                    errorText = "Selected object only allows to paste activities";
            }
            else
                errorText = "Selected object does not allows to paste activities";
        }
        else
        {
            // With nothing selected, the target is the process, and every held activity must be a
            // sequence. For example, one sequence plus one other activity gives 2 - 1 = 1, so the
            // paste is refused. The source is cast to CMainObject for the occupancy checks, so it
            // must be one whenever those checks are reached.
            if (nActivities - nSequences != 0 || nCases != 0 || nOnAlarm != 0 || nOnMessage != 0 || nCatchs != 0)
                errorText = "Process only allows Sequence activities, Faulthandlers or Compensation Handlers";
            else if ((nSequences > 1) || (nCompensationHandlers > 1) || (nFaultHandlers > 1))
                errorText = "Too many objects in clipboard to paste";
            else if (nSequences == 1 && ((CMainObject) the_source).hasActivity() != null)
                errorText = "Process already contains one Sequence activity";
            else if (nCompensationHandlers == 1 && ((CMainObject) the_source).hasCompensationHandler() != null)
                errorText = "Process already contains one Compensation Handler";
            else if (nFaultHandlers == 1 && ((CMainObject) the_source).hasFaultHandler() != null)
                errorText = "Process already contains  one Fault Handler";
        }

        if (errorText != null)
            return false;
        return true;
    }

    public void copy(CObjectComplex the_source)
    {
        // Copy leaves the source untouched.
        setSelectedObjects(the_source);
    }

    public void cut(CObjectComplex the_source)
    {
        if (hasSelectedObjects(the_source))
        {
            // The clones are taken before anything is deleted, so the clipboard keeps copies of
            // the removed objects.
            setSelectedObjects(the_source);

            ArrayList the_list = the_source.getMultiSelection();

            if (the_list != null)
            {
                for (int i = 0; i < the_list.size(); i++)
                {
                    CGraphObject temp = (CGraphObject) the_list.get(i);
                    the_source.deleteObject(temp);
                }
            }
            if (the_source.isObjectSelected())
                the_source.deleteObject(the_source.getSelectedObject());

            // The selection is dropped because its objects have been deleted from the source, and
            // ids are then renumbered from 0 over what remains.
            the_source.unSelect();
            the_source.reOrganizeId(0);
        }
    }

    /**
     * Returns false, with the reason available from getError, when canPaste refuses; in that case
     * neither the clipboard nor the source changes.
     */
    public boolean paste(CObjectComplex the_source)
    {
        // The counters must be refreshed here because canPaste reads them.
        setSelectionInfo();

        ArrayList deleteList = new ArrayList();

        if (!canPaste(the_source))
            return false;

        if (the_source.isObjectSelected())
        {
            if (the_source.getSelectedObject().isComplexNode() || the_source.getSelectedObject().getType().isInvoke())
            {
                CObjectComplex the_variable = (CObjectComplex) the_source.getSelectedObject();
                // The clones themselves are inserted rather than fresh copies, which is why each
                // one is taken off the list afterwards.
                for (int i = 0; i < the_selection.size(); i++)
                {
                    CGraphObject temp = (CGraphObject) the_selection.get(i);
                    the_variable.insertActivity(temp);

                    deleteList.add(temp);
                }
            }
        }
        else
        {
            for (int i = 0; i < the_selection.size(); i++)
            {
                CGraphObject temp = (CGraphObject) the_selection.get(i);
                the_source.insertActivity(temp);
                deleteList.add(temp);
            }
        }

        // Removal waits until the insert loops finish so their indexes are not shifted. A full
        // paste leaves the clipboard empty, and hasData then returns false.
        for (int i = 0; i < deleteList.size(); i++)
            the_selection.remove(deleteList.get(i));

        the_source.reOrganizeId(0);

        return true;
    }

    public String getError()
    {
        return errorText;
    }

    public void show()
    {
        // The viewer gets the live list, not a copy, so any change it makes acts on the
        // clipboard's own content.
        view.show(the_selection);
    }
}
