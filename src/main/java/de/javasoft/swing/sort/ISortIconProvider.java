package de.javasoft.swing.sort;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A strategy interface that is responsible for returning the sort icon and the
 * sort text for a sorted column.
 *
 */
public interface ISortIconProvider {

    /**
     * Returns the icon which must be associated with a sort column.
     *
     * @param table       the associated table - might be null.
     * @param selected    the index of the column among the sorted columns
     * @param ascending   {@code true} if the column is ascending sorted, otherwise {@code false}
     * @return The sort icon which must be rendered.
     */
    Icon getSortIcon(JComponent table, int selected, boolean ascending);

    /**
     * Returns the label for a multiple sort index.
     * <p>
     * If the given {@code int} is out of range a description must be
     * still provided.
     *
     * @param table       the associated table - might be null.
     * @param sortOrder   the sort index
     * @return the text assigned to the sort order
     */
    String getSortText(JComponent table, int sortOrder);

}
