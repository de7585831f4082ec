/*
 * Supplies the header sort indicator for a JYTable column. It returns the look and feel's
 * ascending, descending or natural icon for the column's sort order. When more than one column is
 * sorted, it also gives the column's one-based rank, either as text or drawn beside the icon in
 * one image. A component that is not a JYTable gets null. Rank and count come from the table's
 * getSortIndex and getSortCount, and a single JLabel is reused to paint every decorated icon.
 */
package de.javasoft.swing.jytable.sort;

import de.javasoft.swing.JYTable;
import de.javasoft.swing.sort.ISortIconProvider;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.UIManager;

import org.jdesktop.swingx.util.GraphicsUtilities;

public class SortIconProvider implements ISortIconProvider {

    /** Reusable sort label for decorated icons */
    private JLabel          iconLabel;

    /**
     * A null sort order gives a null icon, as does a UIManager key with no entry; header renderers
     * get the icon passed through getDecoratedIcon.
     */
    @Override
    public Icon getSortIcon(JComponent component, int columnIndex, boolean isHeaderRenderer) {
        if (!(component instanceof JYTable)) {
            return null;
        }
        JYTable table = (JYTable) component;
        SortOrder sortOrder = getColumnSortOrder(table, columnIndex);
        Icon sortIcon = null;
        if (sortOrder != null) {
            switch (sortOrder) {
            case ASCENDING:
                sortIcon = UIManager.getIcon("Table.ascendingSortIcon");
                break;
            case DESCENDING:
                sortIcon = UIManager.getIcon("Table.descendingSortIcon");
                break;
            case UNSORTED:
                sortIcon = UIManager.getIcon("Table.naturalSortIcon");
                break;
            default:
                break;
            }
        }
        return isHeaderRenderer ? getDecoratedIcon(table, sortIcon, columnIndex) : sortIcon;
    }

    /**
     * Returns the one-based rank as text, for example "2" for sort index 1, only when the column
     * is sorted and at least two columns are; otherwise null, so a single-column sort shows no
     * number.
     */
    @Override
    public String getSortText(JComponent component, int columnIndex) {
        if (!(component instanceof JYTable)) {
            return null;
        }
        JYTable table = (JYTable) component;
        int sortIndex = getSortIndex(table, columnIndex);
        if (sortIndex >= 0 && getSortCount(table) > 1) {
            return sortIndex + 1 + "";
        } else {
            return null;
        }
    }

    /**
     * Returns the plain icon unless the column is part of a multi-column sort; otherwise lays out
     * the shared label with icon and rank and paints it into a translucent image as wide as the
     * label's preferred width and one pixel taller than the icon, returning a new ImageIcon each
     * call.
     */
    private Icon getDecoratedIcon(JTable table, Icon sortIcon, int columnIndex) {
        if (table == null || sortIcon == null) {
            return sortIcon;
        }
        int sortIndex = getSortIndex(table, columnIndex);
        if (getSortCount(table) <= 1 || sortIndex < 0) {
            return sortIcon;
        }
        // Created once on first use; a zero gap puts the number right against the icon, and a
        // non-opaque label leaves the image background transparent.
        if (iconLabel == null) {
            iconLabel = new JLabel();
            iconLabel.setIconTextGap(0);
            iconLabel.setOpaque(false);
        }
        // The text font
        Font baseFont = table.getTableHeader() != null ? table.getTableHeader().getFont() : table.getFont();
        // Uses the header font when the table has a header and the table font otherwise, so the
        // number scales with the header text.
        Font textFont = getSortTextFont(baseFont);
        String sortText = (sortIndex + 1) + "";
        iconLabel.setFont(textFont);
        iconLabel.setIcon(sortIcon);
        iconLabel.setText(sortText);
        // Copies the table's orientation so the number sits on the matching side of the icon in
        // right-to-left layouts.
        iconLabel.setComponentOrientation(table.getComponentOrientation());
        iconLabel.setSize(iconLabel.getPreferredSize().width, sortIcon.getIconHeight() + 1);
        // The label is never shown in a container, so it has to be laid out by hand before
        // painting.
        iconLabel.doLayout();
        BufferedImage image =
                GraphicsUtilities.createCompatibleTranslucentImage(iconLabel.getWidth(), iconLabel.getHeight());
        Graphics2D g = image.createGraphics();
        iconLabel.paint(g);
        ImageIcon icon = new ImageIcon(image);
        // Only the graphics context is released here; the image already holds the painted label.
        g.dispose();
        return icon;
    }

    /**
     * Gets the font to be used on the sort text.<br>
     * The default font size is three points smaller than the font size for the
     * header text
     * 
     * @param baseFont the font that renders the header text (or full table)
     */
    protected Font getSortTextFont(Font baseFont) {
        // A 12-point base font yields a plain 9-point font; getSize returns an int, so a
        // fractional base size is truncated first.
        return baseFont.deriveFont(Font.PLAIN, baseFont.getSize() - 3);
    }

    /**
     * -1 for tables that are not JYTables, the same value callers read as not sorted.
     */
    protected int getSortIndex(JTable table, int column) {
        if (!(table instanceof JYTable)) {
            return -1;
        }
        return ((JYTable) table).getSortIndex(column);
    }

    /**
     * -1 for other tables, which the callers' more-than-one checks treat like a single sort.
     */
    protected int getSortCount(JTable table) {
        if (!(table instanceof JYTable)) {
            return -1;
        }
        return ((JYTable) table).getSortCount();
    }

    public SortOrder getColumnSortOrder(JTable table, int column) {
        if (!(table instanceof JYTable)) {
            return null;
        }
        return ((JYTable) table).getSortOrder(column);
    }
}
