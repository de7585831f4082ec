/*
 * Gives a table header a Synthetica-styled look, including headers that act as sub headers.
 * Installing swaps the header's default renderer for one built on a SyntheticaProvider, but only
 * when the existing renderer is UI-installable, and makes sure the cell border defaults exist.
 * Painting happens in two layers: paint() fills the whole header background through the shared
 * JYTablePainter, then each cell paints its own background with a sort-order index. The provider
 * records the sort order while formatting a cell, and the cell reads it back when painting, so
 * formatting must come before painting. Uninstalling restores the original renderer only if the
 * replacement is still in place.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.jytable.renderer.DefaultTableHeaderRenderer;
import de.javasoft.swing.jytable.renderer.JYTableHeaderCell;
import de.javasoft.swing.jytable.renderer.TableHeaderCellContext;
import de.javasoft.swing.jytable.renderer.TableHeaderCellProvider;
import de.javasoft.swing.plaf.basic.BasicJYTableHeaderUI;
import de.javasoft.swing.plaf.synthetica.painter.JYTablePainter;

import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.util.logging.Logger;

import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SortOrder;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

import org.jdesktop.swingx.SwingXUtilities;

/**
 * Synthetica adapter for a <code>JYTableHeaderUI</code>.
 *
 */
public class SyntheticaJYTableHeaderUI extends BasicJYTableHeaderUI {
    @SuppressWarnings("unused")
    private static final Logger LOG = Logger.getLogger(SyntheticaJYTableHeaderUI.class.getName());
    /** the original table header renderer */
    private TableCellRenderer originalRenderer;
    /** the table header renderer to be used */
    private TableCellRenderer replacedRenderer;

    /**
     * Creates an instance for the given component.
     * 
     * @param c the component for which to return a UI delegate object
     * @return the <code>ComponentUI</code> object of the specified component
     */
    public static ComponentUI createUI(JComponent c) {
        return new SyntheticaJYTableHeaderUI();
    }

    @Override
    protected void installDefaults() {
        // Kept so uninstallDefaults can put it back.
        originalRenderer = header.getDefaultRenderer();
        // Renderers that SwingXUtilities does not report as installable are left untouched, and so
        // are the border defaults.
        if (SwingXUtilities.isUIInstallable(originalRenderer)) {
            replacedRenderer = new DefaultTableHeaderRenderer(new SyntheticaProvider());
            header.setDefaultRenderer(replacedRenderer);
            hackCellBorder();
        }
        super.installDefaults();
    }
    private void hackCellBorder() {
        // make sure the cell borders are available in the defaults
        installBorder("TableHeader.cellBorder", false);
        installBorder("TableHeader.focusCellBorder", true);
    }
    /**
     * When the key has no border, one is copied from a throwaway JTable's header renderer into the
     * look-and-feel defaults. Later lookups of the key then return a border.
     */
    private void installBorder(String borderKey, boolean focus) {
        Border cellBorder = UIManager.getBorder(borderKey);
        if (cellBorder == null) {
            final JTable table = new JTable();
            TableCellRenderer dr = table.getTableHeader().getDefaultRenderer();
            // Row -1 addresses the header row, and the value is null. The focus flag is passed as
            // both isSelected and hasFocus, so the focus border variant is the one captured.
            final JComponent comp = (JComponent) dr.getTableCellRendererComponent(table, null, focus, focus, -1, 0);
            UIManager.getLookAndFeelDefaults().put(borderKey, comp.getBorder());            
        }
    }
    @Override
    protected void uninstallDefaults() {
        // An identity check, so a renderer the application set after install is not overwritten.
        if (header.getDefaultRenderer() == replacedRenderer) {
            header.setDefaultRenderer(originalRenderer);
        }
        replacedRenderer = null;
        super.uninstallDefaults();
    }
    @Override
    public void paint(Graphics g, JComponent c) {
        JTable table = ((JTableHeader)c).getTable();
        if (table != null) {
            // Sub headers get their own background painter, and a null table paints no background
            // at all.
            if(getYTableHeader().isSubHeader())
                JYTablePainter.getDefaultInstance().paintTableSubHeaderBackground(table, new SyntheticaState(),g, 0, 0 , c.getWidth(), c.getHeight());
            else
                JYTablePainter.getDefaultInstance().paintTableHeaderBackground(table, new SyntheticaState(),g, 0, 0 , c.getWidth(), c.getHeight());
                
        }
        // The super call comes after the background, so the cells are drawn on top of it.
        super.paint(g, c);
    }

    /**
     * Synthetica specific header renderer provider.
     */
    protected class SyntheticaProvider extends TableHeaderCellProvider {
        /** the sort order from the context. */
        private SortOrder sortOrder;

        /**
         * Creates a new instance with a non-opaque renderer component.
         */
        public SyntheticaProvider() {
            // The component is non-opaque so that the whole-header background from paint() is not
            // blanked out before the cell draws its own background.
            rendererComponent.setOpaque(false);
        }

        @Override
        protected void formatSortDecoration(TableHeaderCellContext headerContext) {
            super.formatSortDecoration(headerContext);
            // The value is stored on the shared provider, so it always reflects the cell formatted
            // most recently. paintComponent reads it back.
            sortOrder = headerContext.getSortOrder();
        }
        
        @Override
        protected JYTableHeaderCell createRendererComponent() {
            return new SyntheticaJYTableHeaderCell();
        }
        @SuppressWarnings("serial")
        protected class SyntheticaJYTableHeaderCell extends JYTableHeaderCell {
            @Override
            protected void paintComponent(Graphics g) {
                JTable table = getTable();
                if (table != null) {
                    // ASCENDING maps to 1 and DESCENDING to 2. Anything else, including UNSORTED
                    // or null, maps to 0. These numbers index JYTablePainter's orderKeys; for
                    // example, 1 selects the ".ascending" image key.
                    int order =sortOrder == SortOrder.ASCENDING ? 1 : sortOrder == SortOrder.DESCENDING ? 2 : 0;
                    if(SyntheticaJYTableHeaderUI.this.getYTableHeader().isSubHeader())
                        JYTablePainter.getDefaultInstance().paintTableSubHeaderCellBackground(table, new SyntheticaState(0) ,g, 0, 0 , getWidth(), getHeight(), order);
                    else
                        JYTablePainter.getDefaultInstance().paintTableHeaderCellBackground(table, new SyntheticaState(0) ,g, 0, 0 , getWidth(), getHeight(), order);
                }                
                super.paintComponent(g);
            }
            /**
             * The renderer is normally hosted in a CellRendererPane inside the header, so the
             * lookup skips that pane. It returns null when the cell is not in a JTableHeader.
             */
            private JTable getTable() {
                Container parent = getParent();
                if (parent instanceof CellRendererPane) {
                    parent = parent.getParent();
                }
                return (parent instanceof JTableHeader) ? 
                        ((JTableHeader)parent).getTable() : null;
            }
            @Override
            protected Font deriveSortMarkerFont(Font font) {
                // A null font yields null.
                if (font == null) return null;
                // falls back to a hard-coded font size of 8
                return font.deriveFont((float) SyntheticaLookAndFeel.getInt("JYTable.header.arrowLabel.fontSize", 
                        null, 8));
            }
            /**
             * Subclassed to adjust the iconTextGap to 0.
             */
            @Override
            protected void initSortMarkerProperties() {
                super.initSortMarkerProperties();
                // The gap is set after super's initialization so that it is not overwritten.
                getSortMarker().setIconTextGap(0);
            }
        }
    }

}
