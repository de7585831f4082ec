/*
 * Groups factories that each build a new column filter for a given column index and then apply the
 * configuration held in their fields. Four of the six hold an optional row filter model factory.
 * When it is set, createColumnFilter asks it for a model for the same column index and passes that
 * model to the filter constructor; otherwise null is passed. Formatters, date formats and item
 * collections are applied after construction only when non-null. Each call returns a separate
 * filter, so one factory instance can serve several columns.
 */
package de.javasoft.swing.filter;

import java.text.DateFormat;
import java.util.Collection;
import java.util.Comparator;

import javax.swing.JFormattedTextField;

import org.jdesktop.swingx.renderer.StringValue;

/**
 * Provides factories for creating {@link ColumnFilter} instances
 * for different value types.
 */
public class ColumnFilterFactories {
	
	/**
	 * The private constructor keeps this holder of nested factory classes from being instantiated.
	 */
	private ColumnFilterFactories() {
		
	}

	public static class DateColumnFilterFactory<M> implements IColumnFilterFactory<M> {
		
		/**
		 * Set only by the single-format constructors, while dateFormats is set only by the array
		 * constructors, so at most one of the two is ever non-null.
		 */
		private DateFormat formatter;
		private DateFormat[] dateFormats;
		private IRowFilterModelFactory<M> modelFactory;
		
		public DateColumnFilterFactory() {
		}

		public DateColumnFilterFactory(DateFormat dateFormat) {
			this(dateFormat, (IRowFilterModelFactory<M>)null);
		}

		public DateColumnFilterFactory(DateFormat[] dateFormats) {
			this(dateFormats, (IRowFilterModelFactory<M>)null);
		}

		public DateColumnFilterFactory(DateFormat dateFormat, IRowFilterModelFactory<M> modelFactory) {
			formatter = dateFormat;
			this.modelFactory = modelFactory;
		}

		public DateColumnFilterFactory(DateFormat[] dateFormats, IRowFilterModelFactory<M> modelFactory) {
			this.dateFormats = dateFormats;
			this.modelFactory = modelFactory;
		}

		public DateColumnFilterFactory(IRowFilterModelFactory<M> modelFactory) {
			this.modelFactory = modelFactory;
		}

		@Override
		public DateColumnFilter<M> createColumnFilter(int columnIndex) {
			// The model is built for the same column index as the filter, so a model factory
			// shared across columns still gives each filter its own column's model.
			IRowFilterModel<M> model = modelFactory == null ? null : modelFactory.createRowFilterModel(columnIndex);
			DateColumnFilter<M> columnFilter = new DateColumnFilter<M>(columnIndex, model);
			if (formatter != null)
				columnFilter.setDateFormat(formatter);
			// Runs after setDateFormat, which itself calls setDateFormats with a one-element
			// array; because the constructors set only one of the two fields, only one of these
			// calls happens.
			if (dateFormats != null)
				columnFilter.setDateFormats(dateFormats);
			return columnFilter;
		}
		
	}
	
	public static class CollectionColumnFilterFactory<M, T>
				implements IColumnFilterFactory<M>{
		
		private Collection<T> items;
		private Comparator<? super T> comparator;
		private IRowFilterModelFactory<M> modelFactory;

		public CollectionColumnFilterFactory() {
			// The cast is needed because a bare null would match both single-argument
			// constructors, the one taking a Collection and the one taking a row filter model
			// factory.
			this((Collection<T>)null);
		}

		public CollectionColumnFilterFactory(Collection<T> items) {
			this(items, null);
		}

		/**
		 * No model factory is set on this path, so every filter built here gets a null model.
		 */
		public CollectionColumnFilterFactory(Collection<T> items, Comparator<? super T> comparator) {
			this.items = items;
			this.comparator = comparator;
		}

		/**
		 * Items stay null here, so filters from this constructor receive no preset values.
		 */
		public CollectionColumnFilterFactory(IRowFilterModelFactory<M> modelFactory) {
			this.modelFactory = modelFactory;
		}

		@Override
		public CollectionColumnFilter<M> createColumnFilter(int columnIndex) {
			IRowFilterModel<M> filterModel = modelFactory != null ? modelFactory.createRowFilterModel(columnIndex) : null;
			CollectionColumnFilter<M> columnFilter = new CollectionColumnFilter<M>(columnIndex, filterModel);
			// The comparator may be null; it is passed along unchanged with the items.
			if (items != null)
				columnFilter.setValues(items, comparator);
			return columnFilter;
		}
		
	}
	
	public static class ComparableColumnFilterFactory<M>
				implements IColumnFilterFactory<M> {

		private JFormattedTextField.AbstractFormatter formatter;
		private JFormattedTextField.AbstractFormatterFactory formatterFactory;
		private IRowFilterModelFactory<M> modelFactory;
		
		public ComparableColumnFilterFactory() {
		}

		public ComparableColumnFilterFactory(JFormattedTextField.AbstractFormatter formatter) {
			this(formatter, null);
		}

		public ComparableColumnFilterFactory(JFormattedTextField.AbstractFormatterFactory factory) {
			this(factory, null);
		}

		public ComparableColumnFilterFactory(JFormattedTextField.AbstractFormatter formatter, IRowFilterModelFactory<M> modelFactory) {
			this.formatter = formatter;
			this.modelFactory = modelFactory;
		}

		public ComparableColumnFilterFactory(JFormattedTextField.AbstractFormatterFactory factory, IRowFilterModelFactory<M> modelFactory) {
			formatterFactory = factory;
			this.modelFactory = modelFactory;
		}

		public ComparableColumnFilterFactory(IRowFilterModelFactory<M> modelFactory) {
			this.modelFactory = modelFactory;
		}

		@Override
		public ComparableColumnFilter<M> createColumnFilter(int columnIndex) {
			IRowFilterModel<M> model = modelFactory == null ? null : modelFactory.createRowFilterModel(columnIndex);
			ComparableColumnFilter<M> columnFilter = new ComparableColumnFilter<M>(columnIndex, model);
			// setFormatter wraps the formatter in a DefaultFormatterFactory and installs it on
			// both the from and to fields, which also clears any current search values; the
			// constructors set either formatter or formatterFactory, never both.
			if (formatter != null) {
				columnFilter.setFormatter(formatter);
			}
			if (formatterFactory != null) {
				columnFilter.setFormatterFactory(formatterFactory);
			}
			return columnFilter;
		}
		
	}

	public static class BooleanColumnFilterFactory<M> implements IColumnFilterFactory<M> {
		
		private StringValue stringValue;
		
		public BooleanColumnFilterFactory() {
			this(null);
		}
		
		public BooleanColumnFilterFactory(StringValue sv) {
			this.stringValue = sv;
		}

		@Override
		public BooleanColumnFilter<M> createColumnFilter(int columnIndex) {
			BooleanColumnFilter<M> filter = new BooleanColumnFilter<M>(columnIndex);
			// Unlike the optional settings in the other factories, this is called even when
			// stringValue is null.
			filter.setStringValue(stringValue);
			return filter;
		}
		
	}
	
	public static class SimpleColumnFilterFactory<M> implements IColumnFilterFactory<M> {

		private JFormattedTextField.AbstractFormatter formatter;
		private JFormattedTextField.AbstractFormatterFactory formatterFactory;
		/**
		 * This factory uses a row filter factory, not a row filter model factory, and hands it
		 * directly to the SimpleColumnFilter constructor.
		 */
		private IRowFilterFactory<? super M> rowFilterFactory;
		
		public SimpleColumnFilterFactory() {
		}
		
		public SimpleColumnFilterFactory(IRowFilterFactory<? super M> rowFilterFactory) {
			this.rowFilterFactory = rowFilterFactory;
		}

		public SimpleColumnFilterFactory(JFormattedTextField.AbstractFormatter formatter) {
			this(formatter, null);
		}

		public SimpleColumnFilterFactory(JFormattedTextField.AbstractFormatterFactory factory) {
			this(factory, null);
		}

		public SimpleColumnFilterFactory(JFormattedTextField.AbstractFormatter formatter, IRowFilterFactory<? super M> rowFilterFactory) {
			// Delegating first stores the row filter factory, which may be null, before the
			// formatter is assigned.
			this(rowFilterFactory);
			this.formatter = formatter;
		}

		public SimpleColumnFilterFactory(JFormattedTextField.AbstractFormatterFactory factory, IRowFilterFactory<? super M> rowFilterFactory) {
			this(rowFilterFactory);
			formatterFactory = factory;
		}

		@Override
		public ColumnFilter<M> createColumnFilter(int columnIndex) {
			// A null rowFilterFactory is passed through as is when the no-argument or
			// formatter-only constructors were used.
			SimpleColumnFilter<M> columnFilter = new SimpleColumnFilter<M>(columnIndex, rowFilterFactory);
			if (formatter != null) {
				columnFilter.setFormatter(formatter);
			}
			if (formatterFactory != null) {
				columnFilter.setFormatterFactory(formatterFactory);
			}
			return columnFilter;
		}
		
	}
	
	public static class PatternColumnFilterFactory<M> implements IColumnFilterFactory<M> {
		
		private IRowFilterModelFactory<M> modelFactory;

		public PatternColumnFilterFactory() {
		}

		public PatternColumnFilterFactory(IRowFilterModelFactory<M> modelFactory) {
			this.modelFactory = modelFactory;
		}

		@Override
		public ColumnFilter<M> createColumnFilter(int columnIndex) {
			IRowFilterModel<M> model = modelFactory == null ? null : modelFactory.createRowFilterModel(columnIndex);
			// The pattern filter receives only its model and needs no further setup.
			return new PatternColumnFilter<M>(columnIndex, model);
		}
		
	}
	
}
