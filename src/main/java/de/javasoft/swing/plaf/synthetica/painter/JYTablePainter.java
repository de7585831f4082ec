package de.javasoft.swing.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ImagePainter;
import de.javasoft.plaf.synthetica.painter.TablePainter;
import de.javasoft.swing.JYTableScrollPane;

import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.plaf.synth.SynthContext;

/**
 * Painter for JYTable headers.
 *
 * 
 */
public class JYTablePainter extends TablePainter {

    /** JYTablePainter key */
    public static final String JYTABLE_PAINTER = "Synthetica.JYTablePainter";

    /** postfix for header cell props */
    private static String[] orderKeys = {"", ".ascending", ".descending", };

    /**
     * Returns the default instance
     * @return the default instance
     */
    public static JYTablePainter getDefaultInstance() {
        return getInstanceFor(null);
    }

    /**
     * Returns an instance for the given context
     * @param context the context for which the painter is to be returned
     * @return the instance
     */
    public static JYTablePainter getInstanceFor(SynthContext context) {
        // Instances are cached by the painter class name resolved for the context; a new one is
        // created only on a cache miss.
        TablePainter tp = (TablePainter) instances.get(getPainterClassName(context,
                JYTablePainter.class, JYTABLE_PAINTER));
        if (tp == null) {
            tp = (TablePainter) getInstance(context,
                    JYTablePainter.class, JYTABLE_PAINTER);
        }
        // The configured painter class must be a JYTablePainter, otherwise this cast throws
        // ClassCastException.
        return (JYTablePainter) tp;
    }


    /**
     * {@inheritDoc}
     * 
     * Overridden to paint the configured header background image only if
     * there are visible sub headers.
     */
    @Override
    public void paintTableHeaderBackground(JTable table, SyntheticaState state,
            Graphics g, int x, int y, int w, int h) {
        String backgroundImage = SyntheticaLookAndFeel.getString("JYTable.header.background.image", table);
        // The header image applies only while the scroll pane shows sub headers; otherwise the
        // plain TablePainter header is drawn.
        if (backgroundImage != null
                 && hasVisibleSubHeaders(table)
                 ) {
            Insets sInsets = SyntheticaLookAndFeel.getInsets("JYTable.header.background.image.insets", table, true);
            // Unlike the other image draws, this one is given the header component.
            ImagePainter ip = new ImagePainter(table.getTableHeader(), g, x, y, w, h, backgroundImage, sInsets, sInsets, 0, 0);
            ip.draw();
        } else {
            super.paintTableHeaderBackground(table, state, g, x, y, w, h);
        }

    }
    
    
    /**
     * Paints the sub header background.
     *
     * @param table the table
     * @param state the SyntheticaState
     * @param g the Graphics object
     * @param x x-position
     * @param y y-position
     * @param w width
     * @param h height
     */
    public void paintTableSubHeaderBackground(JTable table, SyntheticaState state,
            Graphics g, int x, int y, int w, int h) {
      
        String backgroundImage = SyntheticaLookAndFeel.getString("JYTable.subHeader.background.image", table);
        // Without its own image a sub header looks like the main header, which falls back further
        // when no sub headers are visible.
        if (backgroundImage == null) {
            paintTableHeaderBackground(table, state, g, x, y, w, h);
        } else {
            Insets sInsets = SyntheticaLookAndFeel.getInsets("JYTable.subHeader.background.image.insets", table, true);
            ImagePainter ip = new ImagePainter(g, x, y, w, h, backgroundImage, sInsets, sInsets, 0, 0);
            ip.draw();
        }
    }


    /**
     * Overridden to pick the background image by sort order.
     */
    @Override
    public void paintTableHeaderCellBackground(JTable table, SyntheticaState state, Graphics g, int x, int y, int w, int h, int sortOrder) {
        // sortOrder must be 0, 1 or 2, otherwise ArrayIndexOutOfBoundsException; for example 1
        // reads "JYTable.header.cell.ascending.background.image".
        String backgroundImage = SyntheticaLookAndFeel.getString("JYTable.header.cell" + orderKeys[sortOrder] +   ".background.image", table);
        if (backgroundImage != null
                 && hasVisibleSubHeaders(table)
                 ) {
            // The insets key has no order suffix and is shared by all three sort states.
            Insets sInsets = SyntheticaLookAndFeel.getInsets("JYTable.header.cell.background.image.insets", table, true);
            ImagePainter ip = new ImagePainter(g, x, y, w, h, backgroundImage, sInsets, sInsets, 0, 0);
            ip.draw();
        } else {
            super.paintTableHeaderCellBackground(table, state, g, x, y, w, h, sortOrder);
        }
    }

    /**
     * Paints the sub header cell background for the given sort order.
     */
    public void paintTableSubHeaderCellBackground(JTable table, SyntheticaState state, Graphics g, int x, int y, int w, int h, int sortOrder) {
        String backgroundImage = SyntheticaLookAndFeel.getString("JYTable.subHeader.cell" + orderKeys[sortOrder] +  ".background.image", table);
        if (backgroundImage == null) {
            paintTableHeaderCellBackground(table, state, g, x, y, w, h, sortOrder);
        } else {
            Insets sInsets = SyntheticaLookAndFeel.getInsets("JYTable.subHeader.cell.background.image.insets", table, true);
            ImagePainter ip = new ImagePainter(g, x, y, w, h, backgroundImage, sInsets, sInsets, 0, 0);
            ip.draw();
        }
    } 

    private boolean hasVisibleSubHeaders(JTable table) {
        // Expects the table inside a viewport whose parent is a JYTableScrollPane; any other
        // nesting counts as having no sub headers.
        JYTableScrollPane scroller = (table.getParent() != null) && (table.getParent().getParent() instanceof JYTableScrollPane)
                                        ? (JYTableScrollPane) table.getParent().getParent() 
                                        : null;
        if (scroller != null && scroller.getColumnSubHeaderCount() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns an instance for the given context.
     */
    public static TablePainter getInstance(SynthContext context) {
        // Static overloads matching TablePainter's; both resolve to the JYTablePainter cache.
        return getInstanceFor(context);
    }

    /**
     * Returns the default instance.
     * @return the default instance
     */
    public static TablePainter getInstance() {
        return getDefaultInstance();
    }

    
}
