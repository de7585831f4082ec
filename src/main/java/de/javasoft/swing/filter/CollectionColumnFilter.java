package de.javasoft.swing.filter;

import de.javasoft.swing.renderer.ObjectWrapper;
import de.javasoft.swing.sort.Comparators;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import org.jdesktop.swingx.action.AbstractActionExt;
import org.jdesktop.swingx.combobox.ListComboBoxModel;
import org.jdesktop.swingx.util.Contract;

/**
 * ColumnFilter for collection values.
 * <p>
 * 
 * Implementation notes:
 * <ul>
 * <li> configure the filter with a collection of values.
 *  The filter uses distinct values and sorts those with the
 *  given or default comparator.
 * <li> combo is non-editable.
 * </ul>
 * 
 *
 */
public class CollectionColumnFilter<M> extends ColumnFilter<M> {
    
    /** logger */
    private static final Logger LOG = Logger
            .getLogger(CollectionColumnFilter.class.getName());

    public CollectionColumnFilter(int columnIndex) {
        super(columnIndex);
    }

    /**
     * Instantiates a filter for the given columnIndex and filterModel. 
     * 
     * @param columnIndex the collation index of the column in the view to apply
     *          this filter
     * @param filterModel the model which provides the actual filtering
     */
    public CollectionColumnFilter(int columnIndex,
            IRowFilterModel<? extends M> filterModel) {
        super(columnIndex, filterModel);
    }
    
    
    /**
     * Sets the values to be listed by the filter.
     * Calls <code>{@link #setValues(Collection, Comparator) }</code>, passing
     * <code>null</code> as comparator.
     * <p>
     * 
     * @param values the values to list by the filter.
     * 
     * @throws java.lang.NullPointerException if values is null
     */
    public void setValues(Collection<?> values) {
        setValues(values, null);
    }

    /**
     * Sets the collection of values to list by this filter.
     * Removes duplicates and sorts the values before wrapping 
     * them into a comboBoxModel.
     * <p>
     * Note: the values should be mutually comparable: either each being assignable
     * to the comparator or to Comparable.
     * 
     * @param values
     * @param comparator comparator for sorting, may be null. If
     *   null, Comparable is expected, falling back to sorting by string value
     * @throws java.lang.NullPointerException if values is null
     * 
     */
    public <T> void setValues(Collection<T> values, Comparator<? super T> comparator) {
        Contract.asNotNull(values, "values must not be null");
        // A HashSet removes duplicates by equals and hashCode and loses the input order; the sort
        // below sets the order.
        Set<T> unique = new HashSet<T>(values);
        List<T> localValues = new ArrayList(unique);
        try {
            // With a null comparator natural ordering is used, which throws ClassCastException for
            // values that are not mutually Comparable.
            Collections.sort(localValues, comparator);
        } catch (ClassCastException ex) {
            // without a comparator, fall back to sorting by string value;
            // with a comparator, the values stay unsorted
            if (comparator == null) {
                // A failing sort without comparator falls back to string order; with a comparator
                // the exception leaves the list in hash order.
                Collections.sort(localValues, Comparators.stringValueComparator());
            }        }
        setValueList(localValues);

    }

    /**
     * Sets the values to be listed by the filter.
     * <p>
     * 
     * This implementation sets the values wrapped into a {@link ListComboBoxModel} 
     * and sets it to the filteringComponent.
     * 
     * @param list the values to list by the filter.
     */
    public void setValueList(List<?> list) {
        // The list is passed on as it is, not copied, so later changes to it reach the combo
        // model.
        getFilteringComponent().setModel(new ListComboBoxModel<Object>((List<Object>) list));
        // reset selection explicitly as the newly set model won't trigger selectedItem changes.
        matchValueChanged(null, getRowFilterModel().getMatchValue());
    }



//---------------------------------- create components

    /**
     * {@inheritDoc}<p>
     * This implementation returns the filteringComponent casted to JComboBox.
     */
    @Override
    public JComboBox getFilteringComponent() {
        return (JComboBox) super.getFilteringComponent();
    }

    /**
     * {@inheritDoc} <p>
     * 
     * This implementation uninstalls the action listener of the filteringComponent.
     */
    @Override
    protected void doRelease() {
        uninstallComboBoxListener(getFilteringComponent());
    }

//----------------------------- matchValue
    /**
     * {@inheritDoc}<p>
     * 
     * This implementation sets the selected item of the filteringComponent
     * as the matchValue of the model.
     */
    @Override
    protected void matchValueChanged() {
        // Unlike BooleanColumnFilter, the selected item is passed on without unwrapping.
        getRowFilterModel().setMatchValue(getFilteringComponent().getSelectedItem());
    }

    /**
     * {@inheritDoc} <p>
     * 
     * This implementation shows the index of the match value already
     * contained in combo or clears selection if not contained.
     * 
     */
    @Override
    protected void matchValueChanged(Object oldValue, Object newValue) {
        int index = findIndexOf(newValue);
        // Returning early avoids setSelectedIndex firing the action and writing the value back.
        if (getFilteringComponent().getSelectedIndex() == index) {
            // nothing to do
            return;
        }
        // A value not in the list empties the selection silently, while a null value not found
        // gives setSelectedIndex(-1).
        if (index < 0 && newValue != null) {
            clearSelectionSilently();
        }else {
            getFilteringComponent().setSelectedIndex(index);
        }
    }

    /**
     * Clears the selection without triggering the combo's action.
     */
    private void clearSelectionSilently() {
        Action action = getFilteringComponent().getAction();
        getFilteringComponent().setAction(null);
        // Setting null on the model clears the selection, whereas BooleanColumnFilter selects
        // index 0 instead.
        getFilteringComponent().getModel().setSelectedItem(null);
        getFilteringComponent().setAction(action);
    }

    /**
     * Searches for an object equal to the given in the model data of  the
     * filteringComponent.
     * 
     * @param newValue the object to find
     * @return index of the match or -1 if not found.
     */
    private int findIndexOf(Object newValue) {
        int index = -1;
        ComboBoxModel model = getFilteringComponent().getModel(); 
        for (int i = 0; i < model.getSize(); i++) {
            Object element = model.getElementAt(i);
            if (element instanceof ObjectWrapper) {
                element = ((ObjectWrapper) element).getValue();
            }
            if (areEqual(newValue, element)) {
                index =   i;
                break;
            }
        }
        return index;
    }


//--------------------- update components

    /**
     * Returns a new <code>JComboBox</code> to use as filteringComponent.
     * <p>
     * 
     * This implementation sets inheritsPopupMenu to <code>true</code>,
     * makes the combo non-editable and installs the combo's listeners.
     * 
     * @return the new comboBox with properties configured.
     */
    @Override
    protected JComboBox createFilteringComponent() {
        JComboBox box = new JComboBox();
        box.setInheritsPopupMenu(true);
        box.setCursor(box.getCursor());
        // Non-editable, so only listed values can become the match value.
        box.setEditable(false);
        installComponentListener(box);
        return box;
    }

    /**
     * Install listener to the combo.
     * <p>
     * 
     * This implementation sets the matchValue changed action as the
     * combo's action.
     * <p>
     * It also replaces the combo's "hidePopup" action by one that
     * delegates to the original action if the combo's popup is visible,
     * else to the clearFilter action.
     * 
     * @param box the comboBox to install listener to
     */
    private void installComponentListener(JComboBox box) {
        box.setAction(createMatchValueChangedAction());
        final Action delegate = box.getActionMap().get("hidePopup");
        Action wrapper = new AbstractActionExt() {
            Action clear = createClearAction();

            @Override
            public void actionPerformed(ActionEvent e) {
                // With the popup open, hidePopup closes it; otherwise the key clears the filter.
                if (box.isPopupVisible()) {
                    delegate.actionPerformed(e);
                } else {
                    clear.actionPerformed(e);
                }
            }
        };
        box.getActionMap().put("hidePopup", wrapper);
    }

    private void uninstallComboBoxListener(JComboBox box) {
        box.setAction(null);
        box.getActionMap().remove("hidePopup");
     }


}
