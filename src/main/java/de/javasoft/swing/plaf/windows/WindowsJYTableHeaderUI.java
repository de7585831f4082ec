package de.javasoft.swing.plaf.windows;

import com.sun.java.swing.plaf.windows.WindowsTableHeaderUI;

import de.javasoft.swing.JYTableHeader;
import de.javasoft.swing.jytable.sort.SortIconProvider;
import de.javasoft.swing.plaf.jytable.IRolloverAware;
import de.javasoft.swing.plaf.jytable.TableHeaderMouseInputHandler;
import de.javasoft.swing.sort.ISortIconProvider;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.SwingXUtilities;
import org.jdesktop.swingx.util.OS;

public class WindowsJYTableHeaderUI extends WindowsTableHeaderUI implements
        IRolloverAware {
    @SuppressWarnings("unused")
    private static final Logger LOG = Logger
            .getLogger(WindowsJYTableHeaderUI.class.getName());

    /** The header renderer installed by super uiDelegate. */
    private TableCellRenderer superxpRenderer;

    /** The original defaultRenderer of the header. */
    private TableCellRenderer originalHeaderRenderer;

    /** The border of a plain header cell, used for sub headers. */
    private Border plainBorder;

    private int rolloverColumn;

    /**
     * Creates the WindowsJYTableHeaderUI implementation instance for the <code>c</code>
     * component.
     * 
     * @param c
     *            component to create UI
     * @return WindowsJYTableHeaderUI instance for <code>c</code>
     */
    public static ComponentUI createUI(JComponent c) {
        return new WindowsJYTableHeaderUI();
    }

    @Override
    public void installUI(JComponent c) {
        // Only JYTableHeader is accepted, because getYTableHeader casts the header to it.
        if (!(c instanceof JYTableHeader))
            throw new IllegalStateException(
                    "expected type is JYTableHeader, was: "
                            + c.getClass().getName());

        JTableHeader header = (JTableHeader) c;
        // Captured before super.installUI so that comparing afterwards shows whether super
        // installed a renderer of its own.
        originalHeaderRenderer = header.getDefaultRenderer();
        super.installUI(c);
        superxpRenderer = header.getDefaultRenderer();
        // Wraps only when super replaced the renderer; otherwise the header keeps its original
        // renderer untouched.
        if (superxpRenderer != originalHeaderRenderer) {
            // Borders are taken while superxpRenderer is still the plain delegate, before the
            // wrapper is installed.
            grabBorders();
            header.setDefaultRenderer(new WrappingRenderer());
        }
    }

    /**
     * Grabs the border the superxpRenderer uses for a plain header cell.
     */
    private void grabBorders() {
        // A throwaway sortable table with no active sort, so the delegate renders an unsorted,
        // unfocused header cell whose border serves as the plain sub header border.
        JTable table = new JTable(10, 2);
        table.setAutoCreateRowSorter(true);
        Component cell = superxpRenderer.getTableCellRendererComponent(table,
                "something", false, false, -1, 0);
        plainBorder = ((JComponent) cell).getBorder();
    }

    @Override
    public void uninstallUI(JComponent c) {
        // Restores only while our wrapper is still installed; a renderer set by the application
        // meanwhile is kept.
        if (header.getDefaultRenderer() instanceof WrappingRenderer) {
            header.setDefaultRenderer(superxpRenderer);
        }
        super.uninstallUI(c);
    }

    protected JYTableHeader getYTableHeader() {
        return (JYTableHeader) header;
    }

    /**
     * WrappingRenderer adjust the Border provided by the delegate to provide
     * for a respectable triangle icon under vista. Uses an internal
     * SortIconProvider for the rendering of the sortIcon.
     * 
     */
    private class WrappingRenderer implements TableCellRenderer {

        /** sort icon provider. */
        private ISortIconProvider sortIconProvider;

        @Override
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {
            Component cell = superxpRenderer.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column);
            // Non-label cells are returned unchanged.
            if (!(cell instanceof JLabel))
                return cell;

            JLabel label = (JLabel) cell;
            if (OS.isWindowsVista()) {
                // Only a UI-installable icon is replaced; an icon set by the application keeps the
                // original border.
                if (SwingXUtilities.isUIInstallable(label.getIcon())) {
                    Icon sortIcon = getSortIconProvider().getSortIcon(table,
                            column, true);
                    if (sortIcon != null) {
                        Insets insets = label.getBorder().getBorderInsets(label);
                        // The top inset is reduced by the icon height so the total top inset stays
                        // the same: top 8 with a 5 px icon gives IconBorder top 3 and insets top
                        // 8. An icon taller than the inset gives a negative value.
                        label.setBorder(new IconBorder(sortIcon, insets.top
                                - sortIcon.getIconHeight(), insets.left,
                                insets.bottom, insets.right));
                    }
                }
            }
            // Sub header cells show no icon and no text and get the plain border, which also
            // overrides any icon border set above.
            if (WindowsJYTableHeaderUI.this.getYTableHeader().isSubHeader()) {

                label.setIcon(null);
                label.setText(null);
                label.setBorder(plainBorder);
            }
            return label;
        }

        /**
         * Lazily initializes and returns the SortIconProvider used.
         * 
         * @return the SortIconProvider used for custom icon rendering
         */
        private ISortIconProvider getSortIconProvider() {
            // Created on first use and shared by every cell this renderer paints.
            if (sortIconProvider == null) {
                sortIconProvider = new SortIconProvider();
            }
            return sortIconProvider;
        }
    }

    /**
     * Border which paints an icon horizontally centered between its left and
     * right insets, below its top inset.
     */
    private static class IconBorder implements Border, UIResource {
        private final Icon icon;

        private final int top;

        private final int left;

        private final int bottom;

        private final int right;

        /**
         * Creates a IconBorder with the indicated icon and insets.
         * 
         * @param icon
         *            the icon to paint
         * @param top
         *            the top inset above the icon
         * @param left
         *            the left inset
         * @param bottom
         *            the bottom inset
         * @param right
         *            the right inset
         */
        public IconBorder(Icon icon, int top, int left, int bottom, int right) {
            this.icon = icon;
            this.top = top;
            this.left = left;
            this.bottom = bottom;
            this.right = right;
        }

        public Insets getBorderInsets(Component c) {
            return new Insets(icon.getIconHeight() + top, left, bottom, right);
        }

        public boolean isBorderOpaque() {
            return false;
        }

        public void paintBorder(Component c, Graphics g, int x, int y,
                int width, int height) {
            // Centered between the insets, e.g. width 100, left 4, right 4, icon 8: x + 4 + (100 -
            // 8 - 8) / 2 = x + 46.
            icon.paintIcon(c, g, x + left + (width - left - right - icon.getIconWidth()) / 2, y + top);
        }
    }

    
    @Override
    protected MouseInputListener createMouseInputListener() {
        return new TableHeaderMouseInputHandler(super.createMouseInputListener());
     }
    
    @Override
    public void updateRolloverState(MouseEvent e) {
    }
    

    /**
     * Checks and returns whether or not rollover should be disabled based on
     * mouse event.
     * 
     * @param e the event to check
     * 
     * @return true if rollover should be disabled, false otherwise
     */

    private boolean shouldDisableRollover(MouseEvent e) {
        if ((e.getID() == MouseEvent.MOUSE_EXITED) && (getRolloverColumn() >= 0))
            return true;
        if ((e.getID() == MouseEvent.MOUSE_DRAGGED) && header.getReorderingAllowed())
            return true;
        return false;
    }


    
}
