package de.javasoft.swing.sort;

import org.jdesktop.swingx.sort.SortController;

/**
 * A {@code SortController} that can be used to toggle the sort direction of
 * multiple sorted columns.
 * <p>
 * The {@code ISortController} provides information about how many columns are
 * sorted and the position of a column among the sorted columns.
 *
 * @param <M> the type of the model
 *
 */
public interface ISortController<M> extends SortController<M> {

    /**
     * Toggles the sort order of the column identified by the given index.
     *
     * @param column the index of the column to be toggled within the column model - not the view
     * @param sorted the new sorted state for this column.
     */
    void toggleSortOrder(int column, boolean sorted);

    /**
     * Returns the index of the specified column within the {@code ISortController}.
     * <p>
     * The result is relevant only if the column is currently sorted. If the column is
     * not sorted this method must return -1.
     *
     * @param column the index of the column within the column model - not the view
     * @return the index within the column stack of the column with the given index.
     */
    int getSortIndex(int column);

    /**
     * Returns the number of sorted columns of this {@code ISortController}.
     *
     * @return the number of sorted columns of this {@code ISortController}.
     */
    int getSortCount();
}
