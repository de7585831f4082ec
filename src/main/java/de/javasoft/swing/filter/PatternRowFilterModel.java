package de.javasoft.swing.filter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.RowFilter;

import org.jdesktop.swingx.search.PatternModel;
import org.jdesktop.swingx.sort.RowFilters;

/**
 * PCS enabled IRowFilterModel, using a RowFilter created by the api in 
 * RowFilters. Supports the PatternModel's matchRules through a regex
 * RowFilter. <p>
 * Additionally, the filter can be inverted for a custom "containsNot" rule. 
 * 
 * @see PatternModel
 * @see org.jdesktop.swingx.sort.RowFilters
 */
public class PatternRowFilterModel<M> extends AbstractRowFilterModel<M> {

    /** 
     * flag marking if containsNot rule is used. Neeeded because that 
     * rule is not vended by PatternModel.
     */
    private boolean inverted;

    /** the local matchRule, either containsNot or contains. */
    private Object localMatchRule;
    
    /** the patternModel responsible for constructing the RowFilter. */
    private PatternModel patternModel;
    
    /** listener to the patternmodel. */
    private PropertyChangeListener patternModelListener;
    
    /** 
     * special match rule for not-contains.
     */
    public static final String MATCH_RULE_CONTAINS_NOT = "containsNot";
   
    /**
     * Creates a rowFilterModel acting on column 0, using the default
     * match rule.
     * 
     */
    public PatternRowFilterModel() {
        // Column 0 is the default when no column index is given.
        this(0);
    }
    
    /**
     * Creates a rowFilterModel acting on the given column, using the default
     * match rule.
     * 
     * @param columnIndex the column to act on
     */
    public PatternRowFilterModel(int columnIndex) {
        this(columnIndex, null);
    }

    /**
     * Creates a rowFilterModel acting on the given column, using the given
     * match rule.
     * 
     * @param columnIndex the column to act on
     * @param matchRule the initial filter's matchRule, use null for default
     */
    public PatternRowFilterModel(int columnIndex, Object matchRule) {
        super(columnIndex);
        // The pattern model must exist before setInitialMatchRule runs, or getMatchRule would
        // dereference null.
        init();
        setInitialMatchRule(matchRule);
    }
    
    /**
     * Internal method to initialize the internal pattern model and its PCSListener.
     */
    private void init() {
        patternModel = createPatternModel();
        patternModelListener = createPatternModelChangeListener();
        // Without this listener, pattern edits would never rebuild the row filter and rule or text
        // changes would not reach ColumnFilter.
        getPatternModel().addPropertyChangeListener(patternModelListener);
    }

    //-------------- interacting with patternModel
    
    protected PatternModel getPatternModel() {
        return patternModel;
    }
    
    /**
     * Creates and returns the internal patternModel. Here: a "contains" as 
     * the default matchRule.
     * 
     * @return the patternModel to use.
     */
    protected PatternModel createPatternModel() {
        return new PatternModel();
    }
    
    /**
     * Creates and returns the listener to the internal patternModel properties.
     */
    protected PropertyChangeListener createPatternModelChangeListener() {
        PropertyChangeListener l = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("pattern".equals(evt.getPropertyName())) {
                    // Only a pattern change rebuilds the filter; the match rule and raw text
                    // changes are re-fired under this model's own property names, "matchRule" and
                    // "matchValue".
                    setRowFilter(createRowFilter());
                } else if ("matchRule".equals(evt.getPropertyName())) {
                    // Renaming the PatternModel events lets listeners observe this model without
                    // knowing PatternModel's property names.
                    firePropertyChange("matchRule", evt.getOldValue(), evt
                            .getNewValue());
                } else if ("rawText".equals(evt.getPropertyName())) {
                    firePropertyChange("matchValue", evt.getOldValue(), evt
                            .getNewValue());

                }
            }
        };
        return l;
    }
    
    //-------------- RowFilter-specific
    
    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to create a RowFilter based on the RowFilters-api.
     * 
     * @see AbstractRowFilterModel#createRowFilter()
     * @see RowFilters#regexFilter(Pattern, int...)
     */
    @Override
    protected RowFilter<? super M, ? super Integer> createRowFilter() {
        RowFilter<? super M, ? super Integer> filter = null;
        // A null pattern yields a null filter, meaning no filtering; inversion is applied only to
        // an existing filter, so an empty containsNot never hides every row.
        if (getPatternModel().getPattern() != null) {
            filter = RowFilters.regexFilter(getPatternModel().getPattern(),
                    new int[] { getColumnIndex() });
            if (inverted) {
                filter = RowFilter.notFilter(filter);
            }
        }
        return filter;
    }
    
 
    //----------------- matchValue
    
    
    /**
     * {@inheritDoc} <p>
     * 
     * Here: calls the corresponding setRawText on the internal matchModel.
     * The matchValue is allowed to by null or of type String. The call
     * is ignored if matchValue is neither of possible types.
     * <p>
     * 
     * @see PatternModel#setRawText(String).
     * @see AbstractRowFilterModel#setMatchValue(Object)
     */        
     @Override
     public void setMatchValue(Object matchValue) {
         // Values that are neither null nor String are silently ignored, so the current text stays
         // as it is.
         if (matchValue != null && !(matchValue instanceof String)) return;
         getPatternModel().setRawText(((String) matchValue));
     }


    // ------------------ matchRule
    
    
    
    /**
     * {@inheritDoc} <p>
     * 
     * Delegates to the PatternModel matchRule property. <p>
     * 
     * Does nothing if the given matchRule is equal to the current one.
     * <p>
     * 
     * @param matchRule the desired matchRule, must be one of 
     *    the available match rules
     * 
     * @throws IllegalArgumentException if the given matchRule is
     *   not one of the available match rules
     *   
     *   @see AbstractRowFilterModel#setMatchRule(Object)
     */
    @Override
    public void setMatchRule(Object matchRule) {
        if (!getMatchRules().contains(matchRule)) {
            throw new IllegalArgumentException("unknown match rule: " + matchRule);
         }
        
        // Skipping an equal rule avoids a redundant PatternModel event and filter rebuild.
        if (areEqual(matchRule, getMatchRule())) return;
        // containsNot inverts PatternModel's contains, so it is entered and left through contains.
        if (inverted) forceUpdate(PatternModel.MATCH_RULE_CONTAINS);
        getPatternModel().setMatchRule(MATCH_RULE_CONTAINS_NOT.equals(matchRule) ? PatternModel.MATCH_RULE_CONTAINS : (String) matchRule);
        if (needsForcedUpdate(matchRule)) forceUpdate(matchRule);
    }

    /**
     * {@inheritDoc} <p>
     * 
     * Here: calls the corresponding getRawText on the internal
     * matchModel.
     * <p>
     * 
     * @return the current matchValue
     * 
     * @see PatternModel#getRawText()
     * @see AbstractRowFilterModel#getMatchValue() 
     */
    @Override
    public Object getMatchValue() {
        return getPatternModel().getRawText();
    }

    
    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to return a copy of the PatternModel's match rules and "containsNot".
     */
    @Override
    public List<String> getMatchRules() {
        // A fresh list is returned on every call, so callers can modify it without affecting
        // PatternModel.
        List<String> rules = new ArrayList<String>(getPatternModel().getMatchRules());
        rules.add(MATCH_RULE_CONTAINS_NOT);
        return rules;
    }


    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to include the "containsNot" match rule. Returns 
     * that, if the contains is inverted. Othwerwise, delegates to
     * the patternModel.
     * 
     * @return the current match rule
     * 
     * @see PatternModel#getMatchRule()
     * @see AbstractRowFilterModel#getMatchRule()
     * @see #MATCH_RULE_CONTAINS_NOT
     */
    @Override
    public Object getMatchRule() {
        // While inverted, localMatchRule overrides PatternModel's rule, so PatternModel may still
        // report contains.
        if (inverted) return localMatchRule;
        return getPatternModel().getMatchRule(); 
    }
    
    
    // ------------------- compound matchrule (containsNot)
    
    
    /**
     * If the new match rule is containsNot, the internal 
     * rowFilter is created to be a notFilter of the regex
     * filter from RowFilters, otherwise the filter is not inverted. 
     * Fires a property change.<p>
     * 
     * @param matchRule the desired matchRule, one of supported
     * @see PatternModel 
     */
    private void forceUpdate(Object matchRule) {
        Object oldRule = getMatchRule();
        // Any rule other than containsNot clears the inversion and sets the local rule to
        // contains.
        inverted = PatternRowFilterModel.MATCH_RULE_CONTAINS_NOT
                .equals(matchRule);
        localMatchRule = inverted ? PatternRowFilterModel.MATCH_RULE_CONTAINS_NOT
                : PatternModel.MATCH_RULE_CONTAINS;
        // The filter is rebuilt directly, because PatternModel's pattern does not change and would
        // not trigger a rebuild.
        setRowFilter(createRowFilter());
        // The old rule is captured before inverted changes, so the event carries the real
        // transition.
        firePropertyChange("matchRule", oldRule, getMatchRule());
    }

    /**
     * Returns a boolean indicating if a forced update is required to
     * propagate a matchRule change between contains and containsNot.
     * 
     * @return true if a forced update is required
     */
    private boolean needsForcedUpdate(Object matchRule) {
        
        if (PatternRowFilterModel.MATCH_RULE_CONTAINS_NOT
                .equals(matchRule)) {
            // This early return handles the containsNot case, so that half of the compound
            // condition below can never be reached.
            return PatternModel.MATCH_RULE_CONTAINS
                    .equals(getMatchRule());
        }
        if (PatternRowFilterModel.MATCH_RULE_CONTAINS_NOT
                .equals(matchRule)
                && PatternModel.MATCH_RULE_CONTAINS
                        .equals(getMatchRule())
                || PatternModel.MATCH_RULE_CONTAINS
                        .equals(matchRule)
                && PatternRowFilterModel.MATCH_RULE_CONTAINS_NOT
                        .equals(getMatchRule())) { return true; }
        // This returns true only for a change from containsNot to contains.
        return false;
    }

}
