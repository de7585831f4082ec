package de.javasoft.swing.filter;

import de.javasoft.swing.JYFormattedSearchField;
import de.javasoft.swing.JYSearchField;

import java.util.logging.Logger;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatterFactory;

import org.jdesktop.swingx.util.Contract;

/**
 * A ColumnFilter which has JYFormattedSearchField as filteringComponent and a
 * SimpleRowFilterModel as the filter model which relies on a simple routine to evaluate
 * match. <p>
 * 
 * <b>Note</b>: not properly tested for compound filtering components, e.g. a dateRange-editor.
 * 
 * 
 * @param M the generic type of the filterable model
 * 
 * @see ColumnFilter
 * @see de.javasoft.swing.JYFormattedSearchField
 * @see SimpleRowFilterModel
 * @see #getRowFilterModel()
 * @see #createFilteringComponent()
 * @see #getFilteringComponent()
 * 
 */
public class SimpleColumnFilter<M> extends ColumnFilter<M> {
    private static final Logger LOG = Logger
            .getLogger(SimpleColumnFilter.class.getName());

    private TextFieldSupport textFieldSupport;
    
    /**
     * Creates a SimpleColumnFilter to operate on the column with the given index,
     * using the default row filter factory.
     * 
     * @param columnIndex the columnIndex
     * @see ColumnFilter
     */
    public SimpleColumnFilter(int columnIndex) {
        // A null factory makes SimpleRowFilterModel fall back to its equals factory.
        this(columnIndex, null);
    }
    
    /**
     * Creates a SimpleColumnFilter to operate on the column with the given index,
     * using the given row filter factory.
     * 
     * @param columnIndex the columnIndex
     * @param factory the factory to create the row filter, null for default
     * @see ColumnFilter
     */
    public SimpleColumnFilter(int columnIndex, IRowFilterFactory<? super M> factory) {
        super(columnIndex);
        // getRowFilterModel is reached from the constructor here, so the superclass must already
        // have created the model.
        setRowFilterFactory(factory);
    }
    
    /**
     * Sets the formatter to be used by the filteringComponent for
     * input validation. The formatter is set in a DefaultFormatterFactory.
     * Calls setFormatterFactory.<p>
     * 
     * This method clears the filter before replacing the formatter.
     * 
     * @param formatter the formatter to be used
     * 
     * @see javax.swing.text.DefaultFormatterFactory
     * @see #setFormatterFactory(AbstractFormatterFactory)
     */
    public void setFormatter(JFormattedTextField.AbstractFormatter formatter) {
        setFormatterFactory(new DefaultFormatterFactory(formatter));
    }
   
    /**
     * Sets the formatterFactory to be used by the filteringComponent for
     * input validation. 
     * 
     * This method clears the filter before replacing the formatter.
     * 
     * @param formatter the formatterFactory to be used, non null
     *   
     * @throws NullPointerException if formatterFactory is null
     * 
     * @see javax.swing.text.DefaultFormatterFactory
     * @see #setFormatter(AbstractFormatter)
     */
    public void setFormatterFactory(JFormattedTextField.AbstractFormatterFactory formatter) {
        Contract.asNotNull(formatter, "formatter/factory must not be null");
        // The filter is cleared before the formatter is swapped, so a value parsed by the old
        // formatter is not reinterpreted by the new one.
        clear();
        // The filtering component is created by createFilteringComponent as a
        // JYFormattedSearchField, so it accepts a formatter factory.
        getFilteringComponent().setFormatterFactory(formatter);
    }
    
    
    public void setRowFilterFactory(IRowFilterFactory<? super M> factory) {
        getRowFilterModel().setRowFilterFactory(factory);
    }
    
    
    // ----------------- creating/filtering components

    
    /**
     * {@inheritDoc} <p>
     * 
     * Here we return a SimpleRowFilterModel.
     * 
     * @see SimpleRowFilterModel
     */
    @Override
    protected SimpleRowFilterModel<? extends M> createRowFilterModel(int columnIndex) {
        return new SimpleRowFilterModel<M>(columnIndex);
    }
    

    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to return a SimpleRowFilterModel. 
     * 
     * @see #createRowFilterModel(int)
     */
    @Override
    public SimpleRowFilterModel<? extends M> getRowFilterModel() {
        // The cast holds as long as createRowFilterModel returns a SimpleRowFilterModel.
        return (SimpleRowFilterModel<? extends M>) super.getRowFilterModel();
    }

    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to return a JYSearchField. <p>
     * 
     * @throws ClassCastException if the internal filteringComponent is not 
     * a JYSearchField.
     */
    @Override
    public JYSearchField getFilteringComponent() {
        return (JYSearchField) super.getFilteringComponent();
    }
    
    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to uninstall any listeners on the filteringComponent.
     * 
     * @see #uninstallFilterFieldListeners(JYSearchField)
     */
    @Override
    protected void doRelease() {
        // Only the text field registration is removed; the search action stays installed, unlike
        // in PatternColumnFilter.
        uninstallFilterFieldListeners(getFilteringComponent());
    }


    /**
     * Called on user input from the filteringComponent, which is a text field.  
     * Update the internal filter's matchValue to the value from editor/component.
     * This in turn triggers a propertyChanged event.<p>
     * 
     */
   @Override
    protected void matchValueChanged() {
       // The parsed value is sent, not the text, so the match value type follows the installed
       // formatter.
       getRowFilterModel().setMatchValue(getFilteringComponent().getValue());
    }



   /**
    * {@inheritDoc} <p>
    * 
    * Overridden to update components dependent on value like the textField.
    * <p>
    * 
    */
   @Override
    protected void matchValueChanged(Object oldValue, Object newValue) {
       // avoid un-needed textField change events (everytime one letter is typed). 
       if (areEqual(getFilteringComponent().getValue(), newValue)) return;
       // This compares against the parsed value rather than the text, so typing that gives an
       // equal value does not reset the field.
       getFilteringComponent().setValue(newValue);
    }


    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to provide a JYFormattedSearchField. The component 
     * becomes ready to accept user input only if a corresponding 
     * formatter is set.<p>
     * 
     * @see javax.swing.JFormattedTextField
     * @see #setFormatter(javax.swing.JFormattedTextField.AbstractFormatter)
     * @see #setFormatterFactory(javax.swing.JFormattedTextField.AbstractFormatterFactory)
     */
    @Override
    protected JYSearchField createFilteringComponent() {
        // The empty-string value starts the field empty; without a formatter set, input is not
        // accepted.
        JYSearchField  field = new JYFormattedSearchField("");
        installFilterFieldListeners(field);
        return field;
    }

   /**
    * Installs listeners on the given field. <p>
    * 
    * @param field the filtering component
    */
   private void installFilterFieldListeners(JYSearchField field) {
       getTextFieldSupport().addTextField(field);
       field.setSearchAction(getTextFieldSupport().createSearchAction());
   }

   /**
    * Removes all previously installed listeners from the given field.<p>
    * 
    * @param field the filtering component.
    */
   private void uninstallFilterFieldListeners(JYSearchField field) {
       getTextFieldSupport().removeTextField(field);
   }

   /**
    * Lazily creates and returns the support for the filtering textfield.
    * <p>
    * 
    * @return the support
    */
   protected TextFieldSupport getTextFieldSupport() {
       if (textFieldSupport == null) {
           // No popup support is requested here, so no match-rule popup is available.
           textFieldSupport = new TextFieldSupport();
       }
       return textFieldSupport;
   }

}
