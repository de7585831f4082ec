package de.javasoft.swing.filter;

import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.RowFilter;

/**
 * Model used to process RowFilters logic. 
 * The {@link RowFilter} is created with respect to a filter match value and the filter match rule
 *
 * @param <M> the type of the model containing the filtered column
 * 
 * 
 */
public interface IRowFilterModel<M> {

	/**
	 * Returns a {@link RowFilter} for the set filter match value and the set
	 * match rule. Can be null if the filter match value is not valid for
	 * the set match rule.
	 *  
	 * @return {@link RowFilter} for the set filter match value, can be {@code null} if 
	 *         the filter match value is not valid for
	 *         the set match rule
	 */
	public RowFilter<? super M, ? super Integer> getRowFilter();
	
	/**
	 * Returns a list of all match rules available.
	 * 
	 * @return a list of all match rules available
	 */
	public List<?> getMatchRules();
	
	/**
	 * Sets the match rule for this filter.
	 * 
	 * @param matchRule the match rule to set
	 */
	public void setMatchRule(Object matchRule);
	
	/**
	 * Returns the currently set match rule.
	 * 
	 * @return the match rule set
	 */
	public Object getMatchRule();
	
	/**
	 * Set the value which provides the filter match value
	 * @param value the filter match value
	 */
	public void setMatchValue(Object value);
	
	/**
	 * Returns the value which provides the filter match value
	 * @return the filter match value
	 */
	public Object getMatchValue();
	
	/**
	 * Returns the model column index for this model.
	 * 
	 * @return the model column index for this model
	 */
	public int getColumnIndex();
	
	/**
	 * Add a {@link PropertyChangeListener} to the listener list. 
	 * The listener is registered for all properties.
	 * 
	 * @param listener the {@link PropertyChangeListener} to be added
	 * 
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Remove a {@link PropertyChangeListener} from the listener list. This removes a
	 * {@link PropertyChangeListener} that was registered for all properties.
	 * 
	 * @param listener the {@link PropertyChangeListener} to be removed
	 * 
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener);

	/**
	 * Returns an array of all the listeners registered on this model.
	 * 
	 * @return all of the <code>PropertyChangeListener</code>s registered
	 * 
	 * @see #addPropertyChangeListener(PropertyChangeListener)
	 * @see #removePropertyChangeListener(PropertyChangeListener)
	 */
	public PropertyChangeListener[] getPropertyChangeListeners();
	
}
