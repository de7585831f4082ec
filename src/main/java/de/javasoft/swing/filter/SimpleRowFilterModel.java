package de.javasoft.swing.filter;

import de.javasoft.swing.sort.RowFilters;

import javax.swing.RowFilter;

/**
 * A concrete IRowFilterModel which uses an IRowFilterFactory to configure the row
 * filtering. The default implementation uses a RowFilters.equalsFilter.
 * <p>
 * 
 * Example: filtering a column for equal values
 * <pre>
 * SimpleRowFilterModel&lt;TableModel&gt; model = new SimpleRowFilterModel&lt;TableModel&gt;(columnIndex);
 * 
 * // modify filter by matchValue
 * model.setMatchValue(&lt;new match value&gt;);
 * </pre>
 * 
 * @param M the generic type of the Entry of the RowFilter
 * @see IRowFilterModel
 * @see #setMatchValue(Object)
 * @see #getMatchValue()
 */
public class SimpleRowFilterModel<M>  extends AbstractRowFilterModel<M> {

    /** possibly configurable factory which creates the actual rowFilter. */
    private IRowFilterFactory<? super M> rowFilterFactory;
    
    /**
     * Creates a rowFilterModel acting on column 0, using a default
     * rowFilterFactory.
     * 
     */
    public SimpleRowFilterModel() {
        // Column 0 is the default.
        this(0);
    }
    
    /**
     * Creates a rowFilterModel acting on the given columnIndex, 
     * using a default rowFilterFactory.
     * 
     * @param columnIndex the model's column index to operate on
     */
    public SimpleRowFilterModel(int columnIndex) {
        this(columnIndex, null);
    }
    
    /**
     * Creates a rowFilterModel acting on the given columnIndex, 
     * using the given rowFilterFactory.
     * 
     * @param columnIndex the model's column index to operate on
     * @param factory the IRowFilterFactory to use in creating the filter, 
     *    if null the default is used. 
     *    
     * @see #createDefaultRowFilterFactory()
     * @see #setRowFilterFactory(IRowFilterFactory)
     */
    public SimpleRowFilterModel(int columnIndex, IRowFilterFactory<? super M> factory) {
        super(columnIndex);
        // Setting the factory already builds the first row filter, at which point the match value
        // is still the initial one.
        setRowFilterFactory(factory);
    }


    /**
     * Sets the given factory to be used creating the internal rowFilter. 
     * If the factory is null, default is used. This will result in a modified
     * rowFilter, firing a rowFilter property change event.
     *  
     * @param factory the IRowFilterFactory to use in creating the filter, 
     *    if null the default is used. 
     * @see AbstractRowFilterModel#setRowFilter(RowFilter)
     */
    public void setRowFilterFactory(IRowFilterFactory<? super M> factory) {
        if (factory == null) {
            // null is replaced here, so getRowFilterFactory is never null after construction.
            factory = createDefaultRowFilterFactory();
        }
        this.rowFilterFactory = factory;
        // Every factory change rebuilds the filter and fires a rowFilter change.
        setRowFilter(createRowFilter());
    }
    
    protected IRowFilterFactory<? super M> getRowFilterFactory() {
        return rowFilterFactory;
    }


    /**
     * {@inheritDoc} <p>
     * 
     * Overridden to create a RowFilter with the rowFilterFactory. <p>
     * 
     * NOTE: assumes <code>getRowFilterFactory()</code> is non-null.<p> 
     * 
     */
    @Override
    protected RowFilter<? super M, ? super Integer> createRowFilter() {
        // A factory may return null, which means no filtering.
        return getRowFilterFactory().createRowFilter(getMatchValue(), getColumnIndex());
    }

    /**
     * Creates and returns the default factory to use in creating the row 
     * filter. Guaranteed to be non-null.
     * 
     * @return the default IRowFilterFactory to use in creating the 
     *    row filter, guaranteed to be non-null.
     */
    protected IRowFilterFactory<M> createDefaultRowFilterFactory() {
        return new EqualsRowFilterFactory<M>();
    }
    
    /**
     * IRowFilterFactory which uses RowFilters.equals. The filter is null if the matchValue 
     * is null or if the matchValue is a String and has length 0 after trim.
     * <p>
     * 
     *
     */
    public static class EqualsRowFilterFactory<M> implements
            IRowFilterFactory<M> {

        /**
         * Creates and returns a RowFilter with RowFilters.equalsFilter. <p>
         * 
         * Returns a null filter if the given matchValue is null or the matchValue
         * is a String and has length 0 after trim.
         * 
         * {@inheritDoc}
         * 
         * @see RowFilters#equalsFilter(Object, int...)
         * @see #isEmpty(Object)
         */
        @Override
        public RowFilter<? super M, ? super Integer> createRowFilter(Object matchValue, int... columns) {
            // Empty input means no filter, so a field cleared to "  " shows all rows again.
            if (isEmpty(matchValue)) return null;
            return RowFilters.equalsFilter(matchValue, columns);
        }
     
        /**
         * Returns a boolean indicating whether the given matchValue should
         * be interpreted as empty and thus filtering should be ignored.
         * 
         * @param matchValue the matchValue in question
         * @return true if the matchValue is null or a blank String
         */
        protected boolean isEmpty(Object matchValue) {
            // Whitespace-only text such as " \t" counts as empty; other types count as empty only
            // when null.
            if (matchValue instanceof String) {
               String trimmed = ((String)matchValue).trim();
               if (trimmed.length() == 0) return true;
               return false;
            }
            if (matchValue == null) return true;
            return false;
        }
        
    }


    
 

}
