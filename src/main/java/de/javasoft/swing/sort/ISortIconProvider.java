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
     * @param columnIndex       the view index of the column
     * @param isHeaderRenderer  {@code true} if a header renderer wants the column's sort rank drawn into the icon
     * @return The sort icon which must be rendered.
     */
    Icon getSortIcon(JComponent table, int columnIndex, boolean isHeaderRenderer);

    /**
     * Returns the label for a multiple sort index.
     * <p>
     * If the given {@code int} is out of range a description must be
     * still provided.
     *
     * @param table       the associated table - might be null.
     * @param columnIndex the view index of the column
     * @return the text assigned to the column's sort index
     */
    String getSortText(JComponent table, int columnIndex);

}
