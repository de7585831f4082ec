package de.javasoft.swing.jytable;

import de.javasoft.swing.JYTable;
import de.javasoft.swing.JYTableHeader;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.table.ColumnFactory;
import org.jdesktop.swingx.table.TableColumnExt;

public class JYTableColumnFactory extends ColumnFactory
{
  private static boolean isChecked = false;
  /**
   * Installs this factory as the shared ColumnFactory only while the shared one is still an
   * unmodified default, so a factory set elsewhere is kept.
   */
  public static void checkInstanceY()
  {
    if(isChecked)
    {
      return;
    }
    ColumnFactory instance = ColumnFactory.getInstance();
    ColumnFactory defaultInstance = new ColumnFactory();
    // The class check alone would treat a default factory with a changed pack margin as untouched,
    // so the margin is compared as well.
    if(instance.getClass ()==defaultInstance.getClass() && 
      instance.getDefaultPackMargin () == defaultInstance.getDefaultPackMargin())
    {
      ColumnFactory.setInstance(new JYTableColumnFactory());
    }
    // Set even when nothing was replaced, so the check runs at most once per class loading; it is
    // not synchronized.
    isChecked = true;
  }
  
  @Override
  public JYTableColumnExt createTableColumn(final int modelIndex)
  {
    return new JYTableColumnExt(modelIndex);
  }

  /**
   * Resizes the given column in the given table to accommodate the width of
   * the widest of cells, column header including column header renderer.
   * Note: overridden to pack filterRow also.
   * 
   * @param table
   * @param columnExt
   * @param margin
   * @param max
   * @see {@link ColumnFactory#packColumn(JXTable, TableColumnExt, int, int)}
   */
  public void packColumn(final JXTable table, final TableColumnExt columnExt, final int margin, final int max)
  {
    super.packColumn(table, columnExt, margin, max);
    if (table instanceof JYTable)
    {
      adjustFilterRow((JYTable)table, columnExt, margin, max);
    }
  }

  /**
   * Widens the column so its filter row cell fits; it only ever grows the preferred width, never
   * shrinks it.
   */
  protected void adjustFilterRow(final JYTable table, final TableColumnExt columnExt, final int margin, final int max)
  {
    if (table.isFilterRowVisible() && table.getFilterRow() instanceof JYTableHeader)
    {
      JYTableHeader filterRow = (JYTableHeader)table.getFilterRow();
      int width = filterRow.getPreferredLayoutWidth(columnExt.getModelIndex());
      if (width < 0)
      {
        return;
      }
      // A negative margin means the factory default margin.
      int m = margin;
      if (m < 0)
      {
        m = getDefaultPackMargin();
      }
      // add margin twice.
      width += 2 * m;
      // check for max parameter
      if (max != -1 && width > max)
      {
        width = max;
      }
      if(columnExt.getPreferredWidth() < width)
      {
        columnExt.setPreferredWidth(width);
      }
    }
  }
}
