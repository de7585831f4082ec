package de.javasoft.swing;

import de.javasoft.swing.filter.ColumnFilter;
import de.javasoft.swing.jytable.JYTableColumnControlButton;
import de.javasoft.swing.jytable.JYTableColumnExt;
import de.javasoft.swing.jytable.JYTableColumnFactory;
import de.javasoft.swing.jytable.TableColumnResizer;
import de.javasoft.swing.jytable.sort.JYTableSortController;
import de.javasoft.swing.plaf.addons.JYTableAddon;
import de.javasoft.swing.sort.ISortController;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.event.RowSorterEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

/**
 * A JXTable with the JY header, a sorter that sorts by several columns on Ctrl- or Meta-click,
 * columns that carry a column filter factory, a column control whose popup is reachable, column
 * resizing by the cell borders, and a filter row. The filter row is a sub-header holding the
 * filtering component of each filterable column; in a {@link JYTableScrollPane} it sits under
 * the column header while {@link #isFilterRowVisible()}.
 */
public class JYTable extends JXTable {

  /** The name of the search fields in the filter row, which selects their button factory. */
  private static final String FILTER_FIELD_NAME = "JYTable.FilterField";

  static {
    // Runs once, when the class loads, before the first table asks for its UI.
    SyntheticaAddons.contribute(new JYTableAddon());
    JYTableColumnFactory.checkInstanceY();
  }

  private JYTableHeader filterRow;
  private boolean filterRowVisible;
  /** The filters of the filter row, by column; null while the super constructor runs. */
  private Map<TableColumn, ColumnFilter<?>> columnFilters = new LinkedHashMap<>();
  /**
   * Any change of a filter's row filter rebuilds the and-ed filter handed to the sorter.
   */
  private final PropertyChangeListener rowFilterListener = e -> {
    if ("rowFilter".equals(e.getPropertyName()))
      updateRowFilter();
  };

  public JYTable(TableModel dm) {
    super(dm);
    new TableColumnResizer(this);
  }

  @Override
  protected JTableHeader createDefaultTableHeader() {
    return new JYTableHeader(columnModel);
  }

  @Override
  protected RowSorter<? extends TableModel> createDefaultRowSorter() {
    return new JYTableSortController<TableModel>(getModel());
  }

  @Override
  protected JComponent createDefaultColumnControl() {
    return new JYTableColumnControlButton(this);
  }

  /**
   * Toggles the sort order of the column at the given view index; with multiple, the column is
   * added to the sort keys (or toggled in place) instead of replacing them.
   */
  public void toggleSortOrder(int column, boolean multiple) {
    // Without an ISortController the multiple flag is ignored and the column replaces the sort
    // keys.
    if (getRowSorter() instanceof ISortController)
      ((ISortController<?>) getRowSorter()).toggleSortOrder(convertColumnIndexToModel(column), multiple);
    else
      toggleSortOrder(column);
  }

  /**
   * Returns the 0-based rank among the sort keys of the column at the given view index, -1 if it
   * is not sorted.
   */
  public int getSortIndex(int column) {
    if (!(getRowSorter() instanceof ISortController))
      return -1;
    // The sorter keys by model index, so the view index is converted first.
    return ((ISortController<?>) getRowSorter()).getSortIndex(convertColumnIndexToModel(column));
  }

  /** Returns the number of sort keys. */
  public int getSortCount() {
    return getRowSorter() instanceof ISortController ? ((ISortController<?>) getRowSorter()).getSortCount() : 0;
  }

  @Override
  public void sorterChanged(RowSorterEvent e) {
    super.sorterChanged(e);
    // Sub-header cells paint the sort order too.
    if (filterRow != null && e.getType() == RowSorterEvent.Type.SORT_ORDER_CHANGED)
      filterRow.repaint();
  }

  /**
   * Returns the filter row: a sub-header on this table's columns, holding the filtering
   * component of each filterable column under the column's model index.
   */
  public JComponent getFilterRow() {
    if (filterRow == null) {
      // Shares the table's column model, so column order and widths follow the header.
      filterRow = new JYTableHeader(getColumnModel());
      filterRow.setTable(this);
      filterRow.setSubHeader(true);
      filterRow.setComponentOrientation(getComponentOrientation());
    }
    return filterRow;
  }

  @Override
  public void setComponentOrientation(ComponentOrientation o) {
    super.setComponentOrientation(o);
    // The filter row follows the table's orientation, as the header does.
    if (filterRow != null)
      filterRow.setComponentOrientation(o);
  }

  public boolean isFilterRowVisible() {
    return filterRowVisible;
  }

  /**
   * Shows or hides the filter row. While shown, each {@link JYTableColumnExt} that is filterable
   * and has a column filter factory gets a filter, and the filters' row filters, and-ed, go to
   * the sorter.
   */
  public void setFilterRowVisible(boolean visible) {
    boolean old = isFilterRowVisible();
    filterRowVisible = visible;
    // Filters are created or released before the row goes into the scroll pane or leaves it; the
    // change fires last.
    updateFilterRow();
    configureFilterRow(visible);
    firePropertyChange("filterRowVisible", old, visible);
  }

  @Override
  public void setColumnModel(TableColumnModel columnModel) {
    super.setColumnModel(columnModel);
    if (filterRow != null)
      filterRow.setColumnModel(columnModel);
    updateFilterRow();
  }

  @Override
  public void columnAdded(TableColumnModelEvent e) {
    super.columnAdded(e);
    updateFilterRow();
  }

  @Override
  public void columnRemoved(TableColumnModelEvent e) {
    super.columnRemoved(e);
    updateFilterRow();
  }

  @Override
  public void columnPropertyChange(PropertyChangeEvent event) {
    super.columnPropertyChange(event);
    // Null while the super constructor runs, when column events may already arrive.
    if (columnFilters != null && ("filterable".equals(event.getPropertyName())
        || "columnFilterFactory".equals(event.getPropertyName())))
      updateFilterRow(removeColumnFilter((TableColumn) event.getSource()));
  }

  @Override
  protected void configureEnclosingScrollPane() {
    super.configureEnclosingScrollPane();
    configureFilterRow(isFilterRowVisible());
  }

  @Override
  protected void unconfigureEnclosingScrollPane() {
    // The filter row leaves the scroll pane whenever the header does.
    configureFilterRow(false);
    super.unconfigureEnclosingScrollPane();
  }

  /**
   * Adds the filter row to the enclosing JYTableScrollPane, or removes it from there.
   */
  private void configureFilterRow(boolean add) {
    // Table, then viewport, then scroll pane; only a pane whose view is this table is touched.
    Container parent = getParent() == null ? null : getParent().getParent();
    if (!(parent instanceof JYTableScrollPane) || ((JYTableScrollPane) parent).getViewport().getView() != this)
      return;
    JYTableScrollPane scrollPane = (JYTableScrollPane) parent;
    // Added once only; a row not yet created counts as not added.
    boolean added = scrollPane.getColumnSubHeaderViews().contains(filterRow);
    if (add && !added)
      scrollPane.addColumnSubHeaderView(getFilterRow(), null);
    else if (!add && added)
      scrollPane.removeColumnSubHeaderView(filterRow);
  }

  /**
   * Creates the filters that the filterable columns lack and releases those of columns that are
   * gone or no longer filterable; none while the filter row is hidden.
   */
  private void updateFilterRow() {
    if (columnFilters != null)
      updateFilterRow(false);
  }

  /**
   * @param changed whether a filter was removed already, so the row filter must be set anew
   */
  private void updateFilterRow(boolean changed) {
    // Hiding the row releases every filter, with its settings, and clears the sorter's row filter.
    List<TableColumn> columns = isFilterRowVisible() ? getColumns(true) : Collections.<TableColumn>emptyList();
    // Copied, since removeColumnFilter changes the map while it is walked.
    for (TableColumn column : new ArrayList<>(columnFilters.keySet()))
      if (!columns.contains(column) || !isFilterable(column))
        changed |= removeColumnFilter(column);
    for (TableColumn column : columns) {
      if (isFilterable(column) && !columnFilters.containsKey(column)) {
        // The cast holds because isFilterable checks the type; the filter works on the model
        // index.
        ColumnFilter<?> filter = ((JYTableColumnExt) column).getColumnFilterFactory().createColumnFilter(column.getModelIndex());
        filter.getRowFilterModel().addPropertyChangeListener(rowFilterListener);
        JComponent component = filter.getFilteringComponent();
        // Search fields get the name that picks the filter-field button factory.
        nameFilterFields(component);
        // The model index places the component under its column in the sub-header.
        getFilterRow().add(component, Integer.valueOf(column.getModelIndex()));
        columnFilters.put(column, filter);
        changed = true;
      }
    }
    // Only a change of the filters touches the sorter's row filter, which the caller may have set.
    if (changed) {
      updateRowFilter();
      // filterRow is set here, because any filter present was added to it through getFilterRow().
      filterRow.revalidate();
      filterRow.repaint();
    }
  }

  private static boolean isFilterable(TableColumn column) {
    return column instanceof JYTableColumnExt && ((JYTableColumnExt) column).isFilterable()
        && ((JYTableColumnExt) column).getColumnFilterFactory() != null;
  }

  private boolean removeColumnFilter(TableColumn column) {
    ColumnFilter<?> filter = columnFilters.remove(column);
    if (filter == null)
      return false;
    filter.getRowFilterModel().removePropertyChangeListener(rowFilterListener);
    filterRow.remove(filter.getFilteringComponent());
    filter.release();
    return true;
  }

  private static void nameFilterFields(Component c) {
    if (c instanceof JYSearchField)
      c.setName(FILTER_FIELD_NAME);
    else if (c instanceof Container)
      for (Component child : ((Container) c).getComponents())
        nameFilterFields(child);
  }

  /** Hands the row filters of the filter row, and-ed, to the sorter. */
  @SuppressWarnings({ "unchecked", "rawtypes" })
  private void updateRowFilter() {
    List<RowFilter<Object, Object>> filters = new ArrayList<>();
    for (ColumnFilter<?> filter : columnFilters.values()) {
      RowFilter rowFilter = filter.getRowFilterModel().getRowFilter();
      if (rowFilter != null)
        filters.add(rowFilter);
    }
    // With no filter set this clears the sorter's row filter, replacing one the caller may have
    // given; two set filters give an and-filter of both.
    setRowFilter(filters.isEmpty() ? null : RowFilter.andFilter(filters));
  }
}
