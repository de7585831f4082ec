package de.javasoft.swing.filter;

import de.javasoft.swing.JYSearchField;

import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JComponent;

/**
 * ColumnFilter based on a PatternRowFilterModel, installing 
 * a regex filter on the column. The filtering component is
 * a JYSearchField. 
 * <p>
 * 
 * Supports the match rules of the PatternModel, selectable
 * through a popup of the search field.
 * 
 * @see PatternRowFilterModel
 * @param M the generic type of the filterable model
 * @see #createFilteringComponent()
 * 
 */
public class PatternColumnFilter<M>  extends ColumnFilter<M> {
    private static final Logger LOG = Logger
            .getLogger(PatternColumnFilter.class.getName());

    /** support for the filtering textfield, with popup for text match rules. */
    private TextFieldSupport textFieldSupport;
    
    /**
     * Creates a PatternColumnFilter with an empty initial match value, using
     * the default row filter model.
     * 
     * @param columnIndex the index of the column to filter
     */
    public PatternColumnFilter(int columnIndex) {
        super(columnIndex);
    }
    

    /**
     * Creates a PatternColumnFilter with the given rowFilterModel as its 
     * RowFilterModel.
     * 
     * @param columnIndex the index of the column to filter
     * @param filterModel the row filter model to use
     */
    public PatternColumnFilter(int columnIndex, IRowFilterModel<M> filterModel) {
        super(columnIndex, filterModel);
    }
    
    /**
     * {@inheritDoc} <p>
     * 
     * @throws ClassCastException if the filteringComponent is not a JYSearchField.
     */
    @Override
    public JYSearchField getFilteringComponent() {
        // The cast holds because createFilteringComponent returns a JYSearchField; a subclass that
        // overrides it with another type fails here with ClassCastException.
        return (JYSearchField) super.getFilteringComponent();
    }
    


    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to install the pop-up for text match rules and to update the 
     * filtering component's text from the model's match value. <p>
     * 
     * @param filteringComponent the filtering component, assumed not null
     * 
     * @throws ClassCastException if the given filteringComponent is not a JYSearchField.
     */
    @Override
    protected void installActivated(JComponent filteringComponent) {
        // The popup must be installed before the text is synced, so the field shows the current
        // rule and value together once activated.
        getTextFieldSupport().installMatchRulePopup((JYSearchField) filteringComponent);
        // Passing null as the old value forces a one-way sync from the model into the field; the
        // equality check in matchValueChanged suppresses a redundant setText.
        matchValueChanged(null, getRowFilterModel().getMatchValue());
    }


    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to uninstall the pop-up's for text match rules.
     * <p>
     * 
     */
    @Override
    protected void doRelease() {
        // The popup, the text field registration and the search action are all removed, the
        // reverse of installFieldListeners plus installActivated.
        uninstallFieldListener(getFilteringComponent());        
    }


    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to return a PatternRowFilterModel. <p>
     * 
     */
   @Override
    protected IRowFilterModel<? extends M> createRowFilterModel(int columnIndex) {
        // The returned model must be a PatternRowFilterModel, because matchValueChanged() passes
        // raw text that only that model turns into a regex.
        return new PatternRowFilterModel<M>(columnIndex);
    }


    /**
     * {@inheritDoc} <p>
     * 
     *  Called on user input from the filteringComponent, which is a text field.  
     *  Update the internal filter's matchValue to the value from editor/component.
     *  This in turn triggers a propertyChanged event.<p>
     * 
     */
   @Override
    protected void matchValueChanged() {
       // Text goes to the model unconverted; the model ignores anything that is not a String or
       // null.
       getRowFilterModel().setMatchValue(getFilteringComponent().getText());
    }



    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to update textField dependent ui components. <p>
     * 
     */
   @Override
    protected void matchValueChanged(Object oldValue, Object newValue) {
       // avoid un-needed textField change events (everytime one letter is typed). 
       if (areEqual(getFilteringComponent().getText(), newValue)) return;
       // The cast assumes the model only reports String or null values, which holds for
       // PatternRowFilterModel because it forwards the raw text.
       getFilteringComponent().setText((String) newValue);
    }

   /**
    * {@inheritDoc} <p>
    * 
    * Overridden to select the match rule action of the filtering component
    * which corresponds to the new match rule.
    * <p>
    * 
    */
   @Override
   protected void matchRuleChanged(Object oldValue, Object newValue) {
       // The rule may be containsNot, which PatternModel does not know; the support must map it to
       // its own popup action.
       getTextFieldSupport().selectMatchRuleAction(getFilteringComponent(), newValue);  
   }
   
   /**
    * {@inheritDoc} <p>
    * 
    * Overridden to update the tooltip of the filtering component's 
    * search action to the name of the match rule.<p>
    * 
    * @param rule the new rule
    */
   @Override
   protected void updateComponentsAfterMatchRuleChanged(Object rule) {
       Action target = getFilteringComponent().getSearchAction();
       // The tooltip text comes from getMatchRuleName, so it changes with every rule change.
       target.putValue(Action.SHORT_DESCRIPTION, getMatchRuleName(rule));
   }

   
    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to provide a JYSearchField. <p>
     * 
     * @see de.javasoft.swing.JYSearchField
     */
    @Override
    protected JYSearchField createFilteringComponent() {
        JYSearchField field = new JYSearchField();
        // Listeners are added once at creation; doRelease removes them, so each field is paired
        // with a single install and uninstall.
        installFieldListeners(field);
        return field;
    }

    
    /**
     * Installs listeners on the given field. <p>
     * 
     * @param searchField the filtering component
     */
    private void installFieldListeners(JYSearchField searchField) {
        getTextFieldSupport().addTextField(searchField);
        searchField.setSearchAction(getTextFieldSupport().createSearchAction());
    }

    /**
     * Removes all previously installed listeners from the given field.<p>
     * 
     * @param textField the filtering component
     */
    private void uninstallFieldListener(JYSearchField textField) {
        getTextFieldSupport().uninstallMatchRulePopup(textField);
        getTextFieldSupport().removeTextField(textField);
        // Clearing the action drops the field's reference to the support-created action after
        // release.
        textField.setSearchAction(null);
    }    
    
    /**
     * Lazily creates and returns the support for the filtering textfield.
     * Here: with popup support
     * <p>
     * 
     * @return the support
     */
    private TextFieldSupport getTextFieldSupport() {
        if (textFieldSupport == null) {
            // The true argument asks for popup support, which SimpleColumnFilter does not request.
            textFieldSupport = new TextFieldSupport(true);
        }
        return textFieldSupport;
    }


}
