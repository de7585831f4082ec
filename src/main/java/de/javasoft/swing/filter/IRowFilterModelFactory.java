package de.javasoft.swing.filter;

/**
 * Factory which can create {@link IRowFilterModel} instances
 * for a given JTable column.
 * 
 * The instances created can be configured according to the
 * configuration needed, but wont be bound or anything with
 * the JTable.
 *
 */
public interface IRowFilterModelFactory<M> {
	
	/**
	 * Creates an new row filter model used
	 * on the given column index.
	 * 
	 * @param columnIndex the column index to filter for
	 * 
	 * @return the new model
	 */
	public IRowFilterModel<M> createRowFilterModel(int columnIndex);
	
}
