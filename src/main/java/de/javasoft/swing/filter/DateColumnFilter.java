package de.javasoft.swing.filter;

import de.javasoft.swing.DateComboBox;
import de.javasoft.swing.sort.RowFilters;

import java.awt.Dimension;
import java.text.DateFormat;
import java.util.Date;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;

import org.jdesktop.swingx.util.Contract;

/**
 * Filter for date values.
 * Uses a {@link DateComboBox} as editor for the filter value.
 *
 */
public class DateColumnFilter<M> extends AbstractComparableColumnFilter<M> {

	private static final Logger LOG = Logger.getLogger(DateColumnFilter.class.getName());

	
    private DateComboBox filterField;
    private DateComboBox toField;
    private Action filterFieldActionListener;
        
    /**
     * Creates a date filter for the given column index.
     * 
     * @param columnIndex the column index to filter for
     */
    public DateColumnFilter(int columnIndex) {
        super(columnIndex);
    }
    
    /**
     * Creates a date filter for the given column index and
     * given {@link IRowFilterModel}.
     * 
     * @param columnIndex the column index to filter for
     * @param filterModel the {@link IRowFilterModel} to use
     */
    public DateColumnFilter(int columnIndex, IRowFilterModel<M> filterModel) {
    	super(columnIndex, filterModel);
    }
    
    /**
     * Changes the date format for this filter.
     * 
     * @param format the new format for the date values
     */
    public void setDateFormat(DateFormat format) {
        // A single format goes through the same path as a list of formats.
        setDateFormats(new DateFormat[] {format});
    }
    
    /**
     * Changes the date formats for this filter.
     * 
     * @param dateFormats the new formats for the date values
     * 
     * @throws NullPointerException if dateFormats is {@code null}
     */
    public void setDateFormats(DateFormat[] dateFormats) {
        Contract.asNotNull(dateFormats, "formatter/factory must not be null");
        // Creates the combo boxes on first use so both can receive the formats.
        getFilteringComponent();
        filterField.setDateFormats(dateFormats);
        toField.setDateFormats(dateFormats);
    }
    
    //----------------------------------- life-cycle support

    @Override
    protected void doRelease() {
        filterField.removeActionListener(filterFieldActionListener);
        toField.removeActionListener(filterFieldActionListener);
        // The listeners are removed before the superclass release runs.
        super.doRelease();
    }

    /**
     * Called if the internal editing components have been changed
     * and the value in the model should be guaranteed to be in sync.
     */
    @Override
    protected void matchValueChanged() {
    	if (getRowFilterModel().getMatchRule() instanceof RowFilters.RangeType) {
    		// Range rules store both dates as Boundaries; other rules store only the first date.
    		getRowFilterModel().setMatchValue(new Boundaries(filterField.getDate(), toField.getDate()));
    	} else {
            getRowFilterModel().setMatchValue(filterField.getDate());
    	}
    }

    @Override
    protected void matchValueChanged(Object oldValue, Object newValue) {
        getFilteringComponent();
        if (newValue instanceof Boundaries) {
        	Boundaries boundaries = (Boundaries)newValue;
        	// Writing only changed dates avoids firing the shared action listener again and
        	// looping back into the model.
        	if (!areEqual(filterField.getDate(), boundaries.from)) {
                filterField.setDate((Date) boundaries.from);
        	}
        	if (!areEqual(toField.getDate(), boundaries.to)) {
                toField.setDate((Date) boundaries.to);
        	}
        } else {
            if (areEqual(filterField.getDate(), newValue)) return;
            filterField.setDate((Date) newValue);
        }
    }

    @Override
    protected void updateComponentsAfterMatchRuleChanged(Object rule) {
        super.updateComponentsAfterMatchRuleChanged(rule);
        // hide/show the to field as necessary

        toField.setVisible(unwrapMatchRule(rule) instanceof RowFilters.RangeType);
        getFilteringComponent().revalidate();
    }
    
//------------------------------------------- filteringComponent

    private void installFilterFieldListeners(DateComboBox field) {
    	if (filterFieldActionListener == null) {
    		// One listener instance is shared by both fields so doRelease can remove it from each.
    		filterFieldActionListener = createMatchValueChangedAction();
    	}
        field.addActionListener(filterFieldActionListener);
    }

    protected DateComboBox createDateComboBox() {
        DateComboBox box = new DateComboBox() {
		
			@Override
			public Dimension getMinimumSize() {
				Dimension dim = super.getMinimumSize();
				// A zero minimum width lets the layout shrink the box when it shows beside a
				// second field.
				dim.width = 0;
				return dim;
			}
		
        };
        box.setInheritsPopupMenu(true);
        box.setEditable(true);
        // Starts with no date, so no filter value is set.
        box.setDate(null);
        // Setting the cursor to its own current value fixes it on this component instead of
        // inheriting it from the parent.
        box.setCursor(box.getCursor());
        return box;
    }

    @Override
    protected JComponent createFilteringComponent() {
        filterField = createDateComboBox();
        installFilterFieldListeners(filterField);
        
        toField = createDateComboBox();
        toField.setVisible(false);

        installFilterFieldListeners(toField);
        
        JComponent panel = new FilterContainer();
        // Unlike the comparable filter, the rule selector here is a separate component next to the
        // date fields.
        panel.add(getMatchRuleComponent());
        panel.add(filterField);
        panel.add(toField);
        
        return panel;
    }
    
}
