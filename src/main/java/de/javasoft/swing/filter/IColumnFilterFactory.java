package de.javasoft.swing.filter;

/**
 * Factory which can create ColumnFilter instances
 * for a given JTable column.
 * 
 * The instances created can be configured according to the
 * configuration needed, but wont be bound or anything with
 * the JTable.
 * 
 */
public interface IColumnFilterFactory<M> {
	
	/**
	 * Creates an new instance used for filtering the given column
	 * index.
	 * 
	 * @param columnIndex the index to filter
	 * 
	 * @return the new instance
	 */
	public ColumnFilter<M> createColumnFilter(int columnIndex);
	
}
