package de.javasoft.swing.filter;

import de.javasoft.swing.sort.RowFilters;

import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;

/**
 * Extends the {@code AbstractRowFilterModel} by adding
 * the default {@link RowFilters} match rules.
 * 
 */
public class ComparableRowFilterModel<M> extends AbstractRowFilterModel<M> {

    /**
     * Creates a default {@link Comparable} row filter model for the
     * model-column index 0.
     * 
     * @see #ComparableRowFilterModel(int)
     */
    public ComparableRowFilterModel() {
        // Uses model column 0 and the default initial rule.
        this(0);
    }

    /**
     * Creates a default Comparable row filter model for the given
     * model-column index.
     *  
     * @param modelColumnIndex the model-column to filter for
     * 
     * @see #getMatchRules()
     * @see #getMatchRule()
     */
    public ComparableRowFilterModel(int modelColumnIndex) {
        this(modelColumnIndex, null);
    }
    
    /**
     * Creates a default Comparable row filter model for the given
     * model-column index and match rule.
     * 
     * @param modelColumnIndex the model-column to filter for
     * @param matchRule the match rule to use
     * 
     * @see #getMatchRules()
     * @see #getMatchRule()
     */
    public ComparableRowFilterModel(int modelColumnIndex, Object matchRule) {
    	super(modelColumnIndex);
        // A null rule is passed on to setInitialMatchRule as it stands.
        setInitialMatchRule(matchRule);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public List<?> getMatchRules() {
    	// Comparison rules come first, then range rules, in the order their enums declare them.
    	List<Object> rules = new ArrayList<>(); 
    	for (RowFilters.ComparisonTypeExt rule : RowFilters.ComparisonTypeExt.values()) {
            rules.add(rule);
        }
        for (RowFilters.RangeType rule : RowFilters.RangeType.values()) {
            rules.add(rule);
        }
        return rules;
    }
    

    /**
     * Returns a {@link RowFilter} for the configured match rule and value.
     * Creates a compare filter if the model's match rule is a
     * {@code ComparisonTypeExt} and the value is {@link Comparable}; creates
     * a range filter if the model's match rule is a {@code RangeType} and the
     * value is a {@link Boundaries} with comparable bounds.
     * 
     * @return a {@link RowFilter} for the configured match rule and value,
     *         or {@code null} if rule and value don't fit together
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    protected RowFilter<? super M, ? super Integer> createRowFilter() {
        RowFilter<? super M, ? super Integer> filter = null;
        Object value = getMatchValue();
        
        if (getMatchRule() instanceof RowFilters.ComparisonTypeExt) {
            if (value instanceof Comparable) {
                // A non-Comparable value, such as a Boundaries left over from a range rule, leaves
                // the filter null instead of failing.
                filter = RowFilters.compareToFilter((RowFilters.ComparisonTypeExt) getMatchRule(), (Comparable) value, getColumnIndex());
            }
        } else if ((getMatchRule() instanceof RowFilters.RangeType) && (value instanceof Boundaries)) {
        	Boundaries range = (Boundaries) value;
        	// Both bounds must be Comparable; a missing bound gives no filter.
        	if (range.from instanceof Comparable && range.to instanceof Comparable) {
                filter = RowFilters.rangeFilter((RowFilters.RangeType) getMatchRule(), (Comparable)range.from,
                		(Comparable)range.to, getColumnIndex());
        	}
        }
        return filter;
    }

    
}
