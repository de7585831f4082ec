package de.javasoft.swing.filter;

import de.javasoft.swing.SimpleDropDownButton;

import java.awt.event.ActionEvent;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;

/**
 * Abstract base class for filters on Comparable values.
 * <p>
 * 
 * The match rule is controlled by the component returned from
 * {@link #getMatchRuleComponent() }, a drop down button whose popup
 * lists the match rules. The {@link IRowFilterModel} used by default is a
 * {@link ComparableRowFilterModel}.
 * 
 * @param <M> type of model data 
 * 
 */
public abstract class AbstractComparableColumnFilter<M> 
        extends ColumnFilter<M> {
    
    /** logger */
    private static final Logger LOG = Logger
            .getLogger(AbstractComparableColumnFilter.class.getName());

    /** component used to display matchRule */
    private SimpleDropDownButton ruleComponent;

    /** support for building dynamic popup menu for the ruleComponent */
    private PopupSupport popupSupport;

  //---------------  constructors
    
    /**
     * Instantiates a filter for the given columnIndex.
     * 
     * <code>IRowFilterModel</code> used is
     * {@link #createRowFilterModel(int)}.
     * <p>
     * 
     * @param columnIndex the collation index of the column in the view to apply
     *          this filter
     */
    public AbstractComparableColumnFilter(int columnIndex) {
        super(columnIndex);
    }
    
    /**
     * Instantiates the filter with the given IRowFilterModel.
     * <p>
     * 
     * @param columnIndex the column index of the column in the view to 
     *      apply this filter
     * @param filterModel the model which provides the actual filtering
     *      
     */
    protected AbstractComparableColumnFilter(int columnIndex, IRowFilterModel<M> filterModel) {
        super(columnIndex, filterModel);
    }

    

    // --------------------------- model change handling
    @Override
    protected void matchRuleChanged(Object rule) {
        // The old rule must be read before the super call, because super.matchRuleChanged(rule)
        // changes the model's rule.
        Object oldRule = getRowFilterModel().getMatchRule();
        super.matchRuleChanged(rule);
        // Passes the captured old rule so the match value is pushed again only when the rule's
        // class changed.
        updateMatchValueAfterMatchRuleChanged(oldRule);
    }


    /**
     * Called after the matchRule changed.
     * 
     * <p>
     * Here: enforces matchValue change, if the types of the old and the
     * new rule don't match.
     * 
     * @param oldRule the previous matchRule
     */
    protected void updateMatchValueAfterMatchRuleChanged(Object oldRule) {
        // Compares classes, not instances: two rules of the same class keep the current match
        // value, and a rule of another class forces matchValueChanged so the value is converted. A
        // null old rule throws NullPointerException here.
        if (oldRule.getClass() != getRowFilterModel().getMatchRule().getClass()) {
            matchValueChanged();
        }
    }

    /** 
     * {@inheritDoc}
     *  
     * Selects the menuItem of the matchRuleComponent's popup representing
     * the given newValue and updates the matchValue if the selection changed.
     */
    @Override
    protected void matchRuleChanged(Object oldValue, Object newValue) {
        // Called only for its side effect, so the filtering component and the subcomponents it
        // depends on exist before the popup is accessed.
        getFilteringComponent();
        boolean selectionChanged = getPopupSupport().selectMatchRuleAction(
                getMatchRuleComponent().getPopupMenu(),  newValue);
        // Only a real change of the popup selection updates the match value, so events that repeat
        // the current rule cause no further model updates.
        if (selectionChanged) {
            updateMatchValueAfterMatchRuleChanged(oldValue);
        }
    }

    /**
     * Update components after matchRule change.
     * Here: sets the short description of the ruleComponent's action to
     * the name of the rule.
     *  
     */
    @Override
    protected void updateComponentsAfterMatchRuleChanged(
            Object rule) {
        // ruleComponent is not created lazily here: this assumes getMatchRuleComponent() has
        // already run, otherwise it throws NullPointerException.
        Action target = ruleComponent.getAction();
        target.putValue(Action.SHORT_DESCRIPTION, getMatchRuleName(rule));
    }

  //----------------- create/update model

    /**
     * Creates and returns a IRowFilterModel typed as {@link ComparableRowFilterModel}.
     * <p>
     * 
     * @param columnIndex the columnindex to use for filtering
     * @return a IRowFilterModel typed as ComparableRowFilterModel
     */
    @Override
    protected IRowFilterModel<? extends M> createRowFilterModel(int columnIndex) {
        return new ComparableRowFilterModel<M>(columnIndex);
    }

    /**
     * Uninstalls the popup menu of the match rules component.
     */
    @Override
    protected void doRelease() {
        // Uses the field directly, so releasing before the rule component was created throws
        // NullPointerException.
        getPopupSupport().uninstallMatchRulePopup(ruleComponent.getPopupMenu());
    }
 

    /**
     * Installs the popup menu to the matchrule component and 
     * syncs the components with the model's current matchValue.
     * <p>
     * 
     */
    @Override
    protected void installActivated(JComponent filteringComponent) {
        // The popup is installed before the value sync, so the components reflect the model's
        // current match value once activated.
        getPopupSupport().installMatchRulePopup(ruleComponent);
        // Passing null as old value makes the sync run even though the value itself did not
        // change.
        matchValueChanged(null, getRowFilterModel().getMatchValue());
    }

    //-------------------- subcomponents creation

    /**
     * Returns the PopupSupport for the matchRuleComponent,
     * creating it lazily.
     * 
     * @return the PopupSupport for the matchRuleComponent
     */
    protected PopupSupport getPopupSupport() {
        if (popupSupport == null) {
            popupSupport = createPopupSupport();
        }
        return popupSupport;
    }

    protected PopupSupport createPopupSupport() {
        return new PopupSupport();
    }

    /**
     * Returns the component which controls the rule used for filtering.
     * Creates the component if it does not exist yet.
     * 
     * @return the component which controls the match rule.
     */
    protected SimpleDropDownButton getMatchRuleComponent() {
        if (ruleComponent == null) {
            ruleComponent = createMatchRuleComponent();
        }
        return ruleComponent;
    }

    /**
     * Creates and returns a FilterButton with an action that does nothing.
     * 
     * @return the component to use as matchRuleComponent
     */
    protected SimpleDropDownButton createMatchRuleComponent() {
        // The action does nothing on its own; it only carries properties such as the short
        // description set on rule changes.
        Action action = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // no code here
            }
        };
        return new FilterButton(action);
    }
    
}
