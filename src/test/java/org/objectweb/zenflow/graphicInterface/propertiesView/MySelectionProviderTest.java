package org.objectweb.zenflow.graphicInterface.propertiesView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.junit.Test;
import org.objectweb.zenflow.bpelGraphicObjects.CMainObject;

/**
 * The selection an editor page hands to the Properties view.
 */
public class MySelectionProviderTest {

  /**
   * The pages fire the same selection object for every click; the Properties view ignores a
   * selection equal to the one it shows, so each event must carry a new one.
   */
  @Test
  public void eachEventCarriesANewSelectionOfTheSameElement() {
    CMainObject root = new CMainObject();
    MyPropertiesElement element = new MyPropertiesElement(null, root, root);
    MyStructuredSelection selection = new MyStructuredSelection(element);
    MySelectionProvider provider = new MySelectionProvider();
    List<ISelection> seen = new ArrayList<ISelection>();
    provider.addSelectionChangedListener(e -> seen.add(e.getSelection()));

    provider.fireSelectionChanged(new SelectionChangedEvent(provider, selection));
    provider.fireSelectionChanged(new SelectionChangedEvent(provider, selection));

    assertFalse(seen.get(1).equals(seen.get(0)));
    assertSame(element, ((IStructuredSelection) seen.get(1)).getFirstElement());
    assertSame(seen.get(1), provider.getSelection());
  }
}
