package de.javasoft.swing.filter;

import de.javasoft.swing.renderer.ObjectWrapper;
import de.javasoft.swing.renderer.StringValues;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import org.jdesktop.swingx.action.AbstractActionExt;
import org.jdesktop.swingx.renderer.StringValue;

/**
 * Boolean filter with the ability to change the boolean representations.
 * <p>
 * 
 * Implemetation note: names given to JComboBox items is calculated from
 * ObjectWrappers with values null, Boolean.TRUE/FALSE and an dynamically changable
 * StringValue. The strategy uses the ComboBoxModel directly, creates
 * three wrapped items and sets the model on the combo. 
 * 
 * @param <M> type of model data 
 * 
 */
public class BooleanColumnFilter<M> extends ColumnFilter<M> {

    /** Lookup providing string representations. */
    private StringValue stringValue;

    //---------------  constructors

    /**
     * Instantiates a filter for the given columnIndex.
     * 
     * @param columnIndex the collation index of the column in the view to apply
     *          this filter
     */
    public BooleanColumnFilter(int columnIndex) {
        super(columnIndex);
        // Fills the combo with three items right after construction so it is never empty.
        updateFilteringComponentModel();
    }

    
   //--------------  configuring
    
    /**
     * Set the StringValue to use for translating the items to a 
     * presentation Strings.
     * <p>
     * Note: the filteringComponent is updated accordingly.
     * 
     * @param sv
     */
    public void setStringValue(StringValue sv) {
        this.stringValue = sv;
        // Rebuilds the model with new wrappers, then selects the model's match value in it again.
        updateFilteringComponentModel();
        matchValueChanged(null, getRowFilterModel().getMatchValue());
    }
    
    /**
     * Returns the StringValue used for translating Object to a 
     * presentation Strings.
     * The default is a lookup for yes/no.
     * @return the StringValue used for getting presentation strings
     */
    public StringValue getStringValue() {
        if (stringValue == null) {
            stringValue = StringValues.createYesNoLookup();
        }
        return stringValue;
    }

  //--------------------------------- create components
    /**
     * {@inheritDoc} <p>
     * 
     * This implementation uninstalls the action listener of the filteringComponent.
     */
    @Override
    protected void doRelease() {
        uninstallComboBoxListener(getFilteringComponent());
    }

    /**
     * {@inheritDoc} <p>
     * This implementation returns the filteringComponent casted to JComboBox.
     */
    @Override
    public JComboBox getFilteringComponent() {
        return (JComboBox) super.getFilteringComponent();
    }

  //--------- matchRule/value
    /**
     * {@inheritDoc}<p>
     * 
     * This implementation sets the selected item of the filteringComponent,
     * unwrapped if needed, as the matchValue of the model.
     */
    @Override
    protected void matchValueChanged() {
        Object item = getFilteringComponent().getSelectedItem();
        if (item instanceof ObjectWrapper) {
            // Wrapped items are unwrapped so the model receives null, Boolean.TRUE or
            // Boolean.FALSE.
            item = ((ObjectWrapper) item).getValue();
        }
        getRowFilterModel().setMatchValue(item);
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
        // Returning early avoids setSelectedIndex, which would fire the combo's action and push
        // the value back into the model.
        if (getFilteringComponent().getSelectedIndex() == index) {
            // nothing to do
            return;
        }
        // A value not in the list selects the first item, the null wrapper, while a null value not
        // found gives setSelectedIndex(-1).
        if (index < 0 && newValue != null) {
            clearSelectionSilently();
        }else {
            getFilteringComponent().setSelectedIndex(index);
        }
    }

    /**
     * Selects the first item without triggering the combo's action.
     */
    private void clearSelectionSilently() {
        Action action = getFilteringComponent().getAction();
        // The action is removed while selecting so no matchValue change reaches the model.
        getFilteringComponent().setAction(null);
        getFilteringComponent().setSelectedIndex(0);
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
            // The first match wins; with values null, TRUE, FALSE a null value gives index 0.
            if (areEqual(newValue, element)) {
                index =   i;
                break;
            }
        }
        return index;
    }

    //--------------------- create/update filteringComponents

    /**
     * Updates the model of the filteringComponent. Items are ObjectWrappers
     * wrapping values null, Boolean.TRUE and Boolean.FALSE using the
     * StringValue per default.
     */
    protected void updateFilteringComponentModel() {

        ComboBoxModel model = new DefaultComboBoxModel(new Object[] {
                new ObjectWrapper(null, getStringValue()),
                new ObjectWrapper(Boolean.TRUE, getStringValue()),
                new ObjectWrapper(Boolean.FALSE, getStringValue()) });
        getFilteringComponent().setModel(model);
    }

    /**
     * Returns a new <code>JComboBox</code> to use as filteringComponent.
     * <p>
     * 
     * This implementation sets inheritsPopupMenu to <code>true</code>
     * and installs the combo's listeners.
     * 
     * @return the new comboBox with properties configured.
     */
    @Override
    protected JComboBox createFilteringComponent() {
        JComboBox box = new JComboBox();
        box.setInheritsPopupMenu(true);
        // Sets the current cursor explicitly, so it is no longer inherited from the parent.
        box.setCursor(box.getCursor());
        installComboBoxListener(box);
        return box;
    }
    
    /**
     * Install the listener to the combo.
     * <p>
     * 
     * This implementation sets the matchValue changed action as the
     * combo's action.
     * <p>
     * It also replaces the combo's "hidePopup" action by one that
     * delegates to the original action if the combo's popup is visible,
     * else to the clearFilter action.
     * 
     * @param box
     */
    private void installComboBoxListener(JComboBox box) {
        box.setAction(createMatchValueChangedAction());
        final Action delegate = box.getActionMap().get("hidePopup");
        Action wrapper = new AbstractActionExt() {
            Action clear = createClearAction();

            @Override
            public void actionPerformed(ActionEvent e) {
                // With the popup open the original hidePopup closes it; with it closed the same
                // key clears the filter.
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
        // Removes the wrapper from the combo's own action map, so the original hidePopup is not
        // put back here.
        box.getActionMap().remove("hidePopup");
    }
    
}
