/*
 * Makes the SwingX table sort controller sort on one column by default, while still letting
 * callers add further columns to the sort on request. A toggle first checks the column against the
 * model's range and its sortable flag. It then either hands off to the inherited single-column
 * toggle or rebuilds the key list itself, moving the column through the sort order cycle. Lists
 * passed to setSortKeys have their UNSORTED keys removed before they reach the parent, so a column
 * cycled to UNSORTED drops out of the sort. A column's position in the key list is its sort rank,
 * which getSortIndex reports.
 */
package de.javasoft.swing.jytable.sort;

import de.javasoft.swing.sort.ISortController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.TableModel;

import org.jdesktop.swingx.sort.SortUtils;
import org.jdesktop.swingx.sort.TableSortController;

public class JYTableSortController<M extends TableModel> extends TableSortController<M> implements ISortController<M>{
    /**
     * Creates a controller with no model yet; null is handed on to the parent constructor.
     */
    public JYTableSortController() {
        this(null);
    }

    public JYTableSortController(M model) {
        super(model);
        init();
    }

    /**
     * Caps the sort keys at one, which bounds the inherited single-column toggle.
     */
    private void init() {
        setMaxSortKeys(1);
    }

    /**
     * Number of columns currently in the sort, taken as the size of the key list.
     */
    @Override
    public int getSortCount() {
        return getSortKeys().size();
    }

    /**
     * Zero-based rank of the column's first key in the sort keys, or -1 if the column is not
     * sorted; for keys [col 3, col 1], column 1 yields 1.
     */
    @Override
    public int getSortIndex(int columnIndex) {
        List<? extends RowSorter.SortKey> sortKeys = getSortKeys();
        RowSorter.SortKey key = SortUtils.getFirstSortKeyForColumn(sortKeys, columnIndex);
        return key != null ? sortKeys.indexOf(key) : -1;
    }

    /**
     * The range check comes first, so an out-of-range index throws even for a table without
     * sorting, while an in-range unsortable column is ignored silently.
     */
    @Override
    public void toggleSortOrder(int columnIndex, boolean isMultipleSort) {
        checkColumn(columnIndex);
        if (!isSortable(columnIndex)) {
            return;
        }
        if (isMultipleSort) {
            // multiple mode
            toggleMultipleSort(columnIndex);
        } else {
            // single mode
            toggleSingleSort(columnIndex);
        }
    }

    /**
     * UNSORTED keys set through this method do not reach the parent, so removing a column from the
     * sort only needs its key set to UNSORTED.
     */
    @Override
    public void setSortKeys(List<? extends RowSorter.SortKey> sortKeys) {
        // Null means unsorted, as in RowSorter.
        super.setSortKeys(sortKeys == null ? null : removeUnsorted(sortKeys));
    }

    @Override
    public void setMaxSortKeys(int max) {
        super.setMaxSortKeys(max);
    }

    /**
     * Removes unsorted columns from the list of sort keys
     */
    protected List<? extends RowSorter.SortKey> removeUnsorted(List<? extends RowSorter.SortKey> original) {
        // Copies first, so removal works even on an unmodifiable input and the caller's list is
        // left unchanged; remaining keys keep their order, so [col 2 ASC, col 5 UNSORTED, col 1
        // DESC] becomes [col 2 ASC, col 1 DESC].
        List<? extends RowSorter.SortKey> sortKeys = new ArrayList<RowSorter.SortKey>(original);
        Iterator<?> iterator = sortKeys.iterator();
        while (iterator.hasNext()) {
            RowSorter.SortKey item = (RowSorter.SortKey) iterator.next();
            if (item.getSortOrder() == SortOrder.UNSORTED) {
                iterator.remove();
            }
        }
        return sortKeys;
    }

    /**
     * Single mode reuses the inherited toggle, bounded by the one-key limit set in init.
     */
    protected void toggleSingleSort(int columnIndex) {
        super.toggleSortOrder(columnIndex);
    }

    /**
     * Works on a copy of the keys, then either replaces the column's key in place, keeping its
     * rank, or appends a new key at the last rank with the cycle's first order; an empty cycle
     * changes nothing, and an UNSORTED next order removes the key so later columns move up one
     * rank.
     */
    protected void toggleMultipleSort(int columnIndex) {
        List sortKeys = new ArrayList(getSortKeys());
        RowSorter.SortKey key = SortUtils.getFirstSortKeyForColumn(sortKeys, columnIndex);
        if (key != null) {
            // column is presently sorted, move on to the next order in the cycle
            SortOrder order = getNextInCycle(getCycle(), key.getSortOrder());
            if (order != null) {
                RowSorter.SortKey toggled = new RowSorter.SortKey(columnIndex, order);
                sortKeys.set(sortKeys.indexOf(key), toggled);
                setSortKeys(sortKeys);
            }
        } else {
            // column wasn't sorted - allow an addition at the last
            // position
            SortOrder order = getFirstInCycle(getCycle());
            if (order != null) {
                sortKeys.add(new RowSorter.SortKey(columnIndex, order));
                setSortKeys(sortKeys);
            }
        }
    }

    private List<SortOrder> getCycle() {
        return Arrays.asList(getSortOrderCycle());
    }

    /**
     * With cycle [ASCENDING, DESCENDING, UNSORTED], DESCENDING gives UNSORTED and UNSORTED wraps
     * to ASCENDING; an order not in the cycle restarts at the first entry.
     */
    private SortOrder getNextInCycle(List<SortOrder> sortCycle, SortOrder currentOrder) {
        int pos = sortCycle.indexOf(currentOrder);
        if (pos < 0) {
            return getFirstInCycle(sortCycle);
        }
        pos++;
        if (pos >= sortCycle.size()) {
            // wrapped
            pos = 0;
        }
        return sortCycle.get(pos);
    }

    /**
     * Null for an empty cycle, which both toggle branches treat as leaving the keys unchanged.
     */
    private SortOrder getFirstInCycle(List<SortOrder> sortCycle) {
        return sortCycle.size() > 0 ? sortCycle.get(0) : null;
    }

    /**
     * checks and throws if column is out of range of the model's column space.
     */
    private void checkColumn(int column) {
        // Valid indices run from 0 to the wrapped model's column count minus one; a model with no
        // columns rejects every index.
        if ((column >= 0) && (column < getModelWrapper().getColumnCount())) {
            return;
        }
        throw new IndexOutOfBoundsException("column beyond range of TableModel");
    }
}
