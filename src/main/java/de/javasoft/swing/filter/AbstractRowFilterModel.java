package de.javasoft.swing.filter;

import java.util.Collections;
import java.util.List;

import javax.swing.RowFilter;

import org.jdesktop.beans.AbstractBean;

/**
 * This class provides basic support for a {@link IRowFilterModel} by maintaining the  
 * rowFilter and the dependencies between the filter's ingredients.
 * 
 * <p>
 * 
 * This implementation supports
 * <ul>
 * <li> the list of match rules, override to return the supported rules,
 *    default is an empty list.
 * <li> setting an initial rule, falling back to the first supported rule.
 * <li> maintains matchRule and matchValue.
 * <li> recreates the rowFilter whenever a property changes that contributes to filtering.
 * <li> maintains and notifies listeners of a changed rowFilter.
 * <li> holds a columnIndex, which is not a bound property.
 * <li> protected subclass callback createRowFilter ala template method
 * </ul>
 * 
 * 
 * @param <M> the filters modelType
 */
public abstract class AbstractRowFilterModel<M> extends AbstractBean implements IRowFilterModel<M> {
    
    //---------------------------------   model fields
    /** index of the column used for filtering. */
    private int columnIndex;
    
    /**
     *  current matchValue that is used as comparison object.
     */
    private Object matchValue;
    
    /** current matchRule used, one of getMatchRules */
    private Object matchRule;
    
    /**
     * rowFilter that acts as matcher.
     * Recreated whenever matchRule or matchValue change.
     */
    private RowFilter<? super M, ? super Integer> rowFilter;
 
    //--------------------------- filter creating interface
    /**
     * Instantiates a filterModel with the columnIndex 0.
     */
    protected AbstractRowFilterModel() {
        this(0);
    }

    /**
     * Instantiates a filterModel for the given columnIndex.
     * 
     * @param columnIndex the index of the column used for filtering
     */
    protected AbstractRowFilterModel(int columnIndex) {
         this.columnIndex = columnIndex;
    }
    
    
    /**
     * {@inheritDoc}
     */
    @Override
    public RowFilter<? super M, ? super Integer> getRowFilter() {
        return rowFilter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getColumnIndex() {
        return columnIndex;
    }
    
    //------------------- configuration accessors
    
    /**
     * Returns the list of supported matchRules.
     * Overridde to return the supported rules.
     * <p>
     * 
     * This implementation returns an empty list.
     * 
     * @return the list of supported matchRules, represented as Object.
     */
    @Override
    public List<?> getMatchRules() {
        return Collections.emptyList();
    }
    

    
//------------------ configuration setters    
    
    /**
     * {@inheritDoc}
     * 
     * <p>
     * Does nothing if the rule is the same as the current. Otherwise
     * sets the rule, recreates the rowFilter and then fires a property change.
     *  
     *  
     * @throws IllegalArgumentException if the given rule is not one
     *   of the  supported rules
     *   (returned by {@link #getMatchRules()})
     */
    @Override
    public void setMatchRule(Object matchRule) {
        // Checked before the identity test, so an unsupported rule is rejected even when it equals
        // the current one.
        if (!getMatchRules().contains(matchRule)) {
            throw new IllegalArgumentException("unknown match rule: " + matchRule);
        }
        // Identity, not equals: an equal but distinct rule instance still triggers a rebuild and
        // events.
        if (getMatchRule() == matchRule) return;
        Object old = getMatchRule();
        this.matchRule = matchRule;
        // The rowFilter is rebuilt and its change fired before the "matchRule" event, so listeners
        // to matchRule already see the new filter.
        setRowFilter(createRowFilter());
        firePropertyChange("matchRule", old, getMatchRule());
    }

    /**
     * returns the current matchRule.
     * 
     * @return the current matchRule.
     */
    @Override
    public Object getMatchRule() {
        return matchRule;
    }

    /**
     * Sets the current filter comparison object.
     * 
     * Does nothing if the value is not different, otherwise sets the
     * value, recreates the rowFilter and fires a property change.
     * 
     * @param matchValue the object to compare with
     */
    @Override
    public void setMatchValue(Object matchValue) {
        // Null-safe equality, so setting null twice, or an equal value, fires nothing.
        if (areEqual(matchValue, getMatchValue())) return;
        Object old = getMatchValue();
        this.matchValue = matchValue;
        // As in setMatchRule, the "rowFilter" event comes before the "matchValue" event.
        setRowFilter(createRowFilter());
        firePropertyChange("matchValue", old, getMatchValue());
    }

    
    /**
     * returns current matchValue.
     * @return the current matchValue
     */
    @Override
    public Object getMatchValue() {
        return matchValue;
    }

    // ------------------ private model stuff
    
    /**
     * Sets the given filter as current rowFilter and fires a property change event.
     * 
     * @param filter the filter to set, may be null.
     */
    protected final void setRowFilter(RowFilter<? super M, ? super Integer> filter) {
        Object old = getRowFilter();
        this.rowFilter = filter;
        // Fires even when the new filter equals the old only if AbstractBean does not suppress
        // equal values; null is allowed on both sides.
        firePropertyChange("rowFilter", old, getRowFilter());
    }

    // ------------------- private initialization/configuration
    

    /**
     * Creates and returns the <code>RowFilter</code> with current configuration.
     * <p>
     * 
     * Called whenever matchRule or matchValue change.
     * 
     * @return the <code>RowFilter</code> with current configuration.
     */
    protected abstract RowFilter<? super M, ? super Integer> createRowFilter();

    /**
     * 
     * @param oneItem
     * @param anotherItem
     * 
     * @return true if both objects are equal or both are null
     */
    protected boolean areEqual(Object oneItem, Object anotherItem) {
        if ((oneItem == null) && (anotherItem == null)) return true;
        // equals is called on anotherItem, so a one-sided null never calls a method on null.
        if (anotherItem != null) return anotherItem.equals(oneItem);
        return false;
    }
    
    /**
     * Sets the given matchRule if it is supported, else the first
     * supported rule. Does nothing if there are no rules.
     * <p>
     *
     * @param matchRule the rule to set as initial value
     */
    protected void setInitialMatchRule(Object matchRule) {
        List<?> rules = getMatchRules();
        // An empty rule list leaves matchRule untouched, which stays null.
        if (rules.size() == 0) return;
        Object initial = rules.get(0);
        // An unsupported or null requested rule falls back to the first rule, e.g. rules [a, b]
        // with x gives a.
        if (rules.contains(matchRule)) {
            initial =  matchRule;
        }
        setMatchRule(initial);
    }
}
