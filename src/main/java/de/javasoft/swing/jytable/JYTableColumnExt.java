/*
 * Extends the SwingX table column with a filterable flag and a column filter factory. Both are
 * bound properties that fire change events when set. Both are carried over when a column is built
 * from another JYTableColumnExt.
 */
package de.javasoft.swing.jytable;

import de.javasoft.swing.filter.IColumnFilterFactory;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.table.TableColumnExt;

public class JYTableColumnExt extends TableColumnExt
{

  private boolean                                    filterable;

  private IColumnFilterFactory<? extends TableModel> columnFilterFactory;

  public JYTableColumnExt()
  {
    this(0);
  }

  public JYTableColumnExt(final int modelIndex)
  {
    // 75 is the default width for columns built from a model index alone.
    this(modelIndex, 75);
  }

  public JYTableColumnExt(final int modelIndex, final int width)
  {
    this(modelIndex, width, null, null);
  }

  public JYTableColumnExt(final int modelIndex, final int width, final TableCellRenderer cellRenderer, final TableCellEditor cellEditor)
  {
    super(modelIndex, width, cellRenderer, cellEditor);
    // Every constructor chains here, so each new column starts filterable, with a null filter
    // factory.
    filterable = true;
  }

  public JYTableColumnExt(final TableColumnExt columnExt)
  {
    this(columnExt.getModelIndex(), columnExt.getWidth(), columnExt.getCellRenderer(), columnExt.getCellEditor());
    // The delegated constructor copies index, width, renderer and editor, and copyFrom then copies
    // the remaining properties; the original must not be null.
    copyFrom(columnExt);
  }

  public boolean isFilterable()
  {
    return filterable;
  }

  public void setFilterable(final boolean filterable)
  {
    boolean old = isFilterable();
    this.filterable = filterable;
    firePropertyChange("filterable", old, isFilterable());
  }

  public IColumnFilterFactory<? extends TableModel> getColumnFilterFactory()
  {
    return columnFilterFactory;
  }

  public void setColumnFilterFactory(final IColumnFilterFactory<? extends TableModel> factory)
  {
    Object old = getColumnFilterFactory();
    this.columnFilterFactory = factory;
    firePropertyChange("columnFilterFactory", old, getColumnFilterFactory());
  }

  @Override
  protected void copyFrom(final TableColumnExt original)
  {
    super.copyFrom(original);
    // A plain TableColumnExt has no filter properties, so the defaults set by the constructor
    // stay.
    if (original instanceof JYTableColumnExt)
    {
      copyJYTableColumnPropertiesFrom((JYTableColumnExt)original);
    }
  }

  private void copyJYTableColumnPropertiesFrom(final JYTableColumnExt original)
  {
    setFilterable(original.isFilterable());
    setColumnFilterFactory(original.getColumnFilterFactory());
  }
}
