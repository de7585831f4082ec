package de.javasoft.swing.filter;

import javax.swing.RowFilter;

/**
 * Factory which can create RowFilters
 * for given filter values and given
 * collection of column indices.
 * 
 * 
 */
public interface IRowFilterFactory<M> {
	
	/**
	 * Creates a row filter for the given filter value and the given
	 * model column indices.
	 * 
	 * 
	 * @param value the filter value
	 * @param modelColumnIndices the column indices to filter on
	 * 
	 * @return the row filter for the given value and columns
	 */
	public RowFilter<? super M, ? super Integer> createRowFilter(Object value, int ... modelColumnIndices);
	
}
