package de.javasoft.swing.filter;

import de.javasoft.swing.JYFormattedSearchField;
import de.javasoft.swing.JYFormattedTextField;
import de.javasoft.swing.JYSearchField;
import de.javasoft.swing.JYTextField;
import de.javasoft.swing.sort.RowFilters;

import java.awt.BorderLayout;
import java.text.NumberFormat;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;

import org.jdesktop.swingx.util.Contract;

/**
 * A filter for comparable values.
 * Shows a second field when a range filter rule is installed.
 *
 * @param <M> the type of the model containing the filtered column
 */
public class ComparableColumnFilter<M> extends ColumnFilter<M> {

	private static final Logger LOG = Logger.getLogger(ComparableColumnFilter.class.getName());

    private JYFormattedSearchField filterField;
    private JYFormattedTextField toField;

    private TextFieldSupport textFieldSupport;
    
    /**
     * Creates a comparable filter for the given column index.
     * 
     * @param columnIndex the column index to filter for
     */
    public ComparableColumnFilter(int columnIndex) {
        super(columnIndex);
    }

    /**
     * Creates a comparable filter for the given column index and
     * given {@link IRowFilterModel}.
     * 
     * @param columnIndex the column index to filter for
     * @param filterModel the {@link IRowFilterModel} to use
     */
    public ComparableColumnFilter(int columnIndex, IRowFilterModel<M> filterModel) {
    	super(columnIndex, filterModel);
    }

    /**
     * Changes the formatter for the search fields.
     * The formatter is used to parse the user input and delivers a valid Comparable instance
     * for the filter.
     * 
     * @param formatter the new formatter for this filter {@link JFormattedTextField}
     */
    public void setFormatter(JFormattedTextField.AbstractFormatter formatter) {
        // Wraps the single formatter so both fields go through the same factory path as
        // setFormatterFactory.
        setFormatterFactory(new DefaultFormatterFactory(formatter));
    }
    
    /**
     * Changes the formatter factory for this filter.
     * Changing the formatter/factory also clears any former search values!
     * You may want to store the {@code oldValue} and set it again.
     * 
     * @param formatter the new formatter/factory for the filter field
     * 
     * @throws NullPointerException if formatter is {@code null}
     */
    public void setFormatterFactory(JFormattedTextField.AbstractFormatterFactory formatter) {
        // Clears the current search values before the fields switch formatters, since old values
        // may not fit the new format.
        Contract.asNotNull(formatter, "formatter/factory must not be null");
        clear();
        
        // Forces the fields to exist so they can be dereferenced below; it creates them on first
        // call.
        getFilteringComponent();
        filterField.setFormatterFactory(formatter);
        // Both fields share the factory so the lower and upper bound parse and show values the
        // same way.
        toField.setFormatterFactory(formatter);
    }
    
    // ---------------------------------------------- life-cycle and model sync

    @Override
    protected void doRelease() {
        // The popup is taken off before the fields are removed from the support, reversing the
        // install order.
        getTextFieldSupport().uninstallMatchRulePopup(filterField);
        getTextFieldSupport().removeTextField(filterField);
        getTextFieldSupport().removeTextField(toField);
    }
    
    @Override
    protected void installActivated(JComponent filteringComponent) {
        getTextFieldSupport().installMatchRulePopup(filterField);
        // Pushes the current model value into the freshly shown fields, treating it as a change
        // from null.
        matchValueChanged(null, getRowFilterModel().getMatchValue());
    }
    
    @Override
    protected void matchRuleChanged(Object rule) {
        // The old rule must be read before the super call stores the new one.
        Object oldRule = getRowFilterModel().getMatchRule();
        super.matchRuleChanged(rule);
        updateMatchValueAfterMatchRuleChanged(oldRule);
    }

    /**
     * Since there is no guaranteed ordering of events   
     * { rule, value } or { value, rule }, we need to check on change of rule
     * against the old one. If the new rule is of another type than the old one
     * an update request on the value is triggered.
     * 
     * However, this might result in duplicate updates if the new rule accepts
     * the modified value anyway.
     * 
     * @param oldRule the previous match rule
     */
    protected void updateMatchValueAfterMatchRuleChanged(Object oldRule) {
        // Only a change of rule class, such as comparison to range, changes the shape of the value
        // (single versus Boundaries). Rules of the same class keep the value as it is.
        if (oldRule.getClass() != getRowFilterModel().getMatchRule().getClass()) {
            // the rule type changed, so the model value is rebuilt from the fields
            matchValueChanged();
        } 
    }

    @Override
    protected void updateComponentsAfterMatchRuleChanged(Object rule) {
        Action target = filterField.getSearchAction();
        // The search action tooltip shows the name of the active rule.
        target.putValue(Action.SHORT_DESCRIPTION, getMatchRuleName(rule));
        
        // hide/show the to field as necessary
        toField.setVisible(unwrapMatchRule(rule) instanceof RowFilters.RangeType);
        // Revalidate so the layout adjusts when the upper-bound field appears or disappears.
        getFilteringComponent().revalidate();
    }

    @Override
    protected void matchValueChanged() {
    	// Range rules take a Boundaries built from both fields; any other rule takes only the
    	// first field's value.
    	if (getRowFilterModel().getMatchRule() instanceof RowFilters.RangeType) {
    		getRowFilterModel().setMatchValue(new Boundaries(filterField.getValue(), toField.getValue()));
    	} else {
            getRowFilterModel().setMatchValue(filterField.getValue());
    	}
    }

    @Override
    protected void matchValueChanged(Object oldValue, Object newValue) {
        // Makes sure the fields exist before they are written to.
        getFilteringComponent();
        if (newValue instanceof Boundaries) {
        	Boundaries boundaries = (Boundaries)newValue;
        	// Each field is set only if its value differs, so updating the model does not echo
        	// back into a new change event.
        	if (!areEqual(filterField.getValue(), boundaries.from)) {
                filterField.setValue(boundaries.from);
        	}
        	if (!areEqual(toField.getValue(), boundaries.to)) {
                toField.setValue(boundaries.to);
        	}
        } else {
            if (areEqual(filterField.getValue(), newValue)) return;
            filterField.setValue(newValue);
        }
    }
    
    @Override
    protected void matchRuleChanged(Object oldValue, Object newValue) {
        getFilteringComponent();
        // re-select the action showing the new rule
        boolean selectionChanged = getTextFieldSupport().selectMatchRuleAction(filterField, newValue);
        if (selectionChanged) {
            updateMatchValueAfterMatchRuleChanged(oldValue);
        }
    }

    // --------------------------- Configuring the RowFilterModel
    @Override
    protected IRowFilterModel<? extends M> createRowFilterModel(int modelColumn) {
        return new ComparableRowFilterModel<M>(modelColumn);
    }

    // --------------------------- The actual editor components
    @SuppressWarnings("serial")
    @Override
	protected JComponent createFilteringComponent() {
        // Number formatting is the default until setFormatter or setFormatterFactory replaces it.
        filterField = new JYFormattedSearchField(NumberFormat.getInstance());
        filterField.setHorizontalAlignment(JFormattedTextField.RIGHT);

        installFilterFieldListeners(filterField);
        
        toField = new JYFormattedTextField(NumberFormat.getInstance());
        toField.setHorizontalAlignment(JFormattedTextField.RIGHT);
        // Hidden until a range rule is active.
        toField.setVisible(false);

        installFilterFieldListeners(toField);
        
        JComponent panel = new FilterContainer();
        panel.add(filterField, BorderLayout.LINE_START);
        panel.add(toField);
        
        return panel;
    }
    
    private void installFilterFieldListeners(JYTextField field) {
        getTextFieldSupport().addTextField(field);
        // Only the search field gets a search action; the plain upper-bound field does not.
        if (field instanceof JYSearchField) {
            Action searchAction = getTextFieldSupport().createSearchAction();
            ((JYSearchField) field).setSearchAction(searchAction);
        }
    }
    
    private TextFieldSupport getTextFieldSupport() {
        // Created lazily because doRelease and field setup can run before any other
        // initialisation.
        if (textFieldSupport == null) {
            textFieldSupport = new TextFieldSupport(true);
        }
        return textFieldSupport;
    }

}
