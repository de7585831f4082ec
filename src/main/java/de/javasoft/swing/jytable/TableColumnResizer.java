/*
 * Lets users resize a column by dragging its border inside the table body, and pack it by
 * double-clicking that border. The constructor places a Resizer in front of the table's existing
 * mouse listeners, so it runs first and can consume the events it handles. The column being
 * resized is kept in the table header's resizingColumn property, which is set on press, read on
 * drag and cleared on release. release detaches the listener, and the instance is unusable
 * afterwards.
 */
package de.javasoft.swing.jytable;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.logging.Logger;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.util.Contract;

public class TableColumnResizer
{

  /**
   * Shared by all instances. It is compared by identity in hasResizeCursor.
   */
  private static Cursor    resizeCursor      = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);

  private JXTable          table;

  private Resizer          mouseInputListener;

  public TableColumnResizer(final JXTable table)
  {
    // Fails at once on a null table, so the listeners are never installed on nothing.
    this.table = Contract.asNotNull(table, "target table must not be null");
    installTableListeners();
  }

  public void release()
  {
    table.removeMouseListener(mouseInputListener);
    table.removeMouseMotionListener(mouseInputListener);
    mouseInputListener = null;
    // Any later call on this instance hits the null table.
    table = null;
  }

  private void installTableListeners()
  {
    // Swing notifies listeners in the order they were added, so all existing listeners are removed
    // and then re-added after this one, putting it first.
    mouseInputListener = new Resizer();
    MouseListener[] ml = table.getMouseListeners();
    for (MouseListener mouseListener : ml)
    {
      table.removeMouseListener(mouseListener);
    }
    table.addMouseListener(mouseInputListener);
    for (MouseListener mouseListener : ml)
    {
      table.addMouseListener(mouseListener);
    }
    MouseMotionListener[] ms = table.getMouseMotionListeners();
    for (MouseMotionListener mm : ms)
    {
      table.removeMouseMotionListener(mm);
    }
    table.addMouseMotionListener(mouseInputListener);
    for (MouseMotionListener mouseMotionListener : ms)
    {
      table.addMouseMotionListener(mouseMotionListener);
    }
  }

  private class Resizer extends MouseInputAdapter {
    /**
     * Relates mouse x to column width. In left-to-right, a press at x=250 on a column 100 wide
     * stores 150, and a drag to x=270 then gives width 270-150=120.
     */
    private int mouseXOffset;
    /**
     * Always holds the cursor not currently on the table, so each swap restores the previous one.
     * It starts as the resize cursor.
     */
    private Cursor otherCursor = resizeCursor;


    @Override
    public void mouseMoved(final MouseEvent e) {
        if (!isEnabled()) {
            return;
        }
        if (shouldSwapCursor(e.getPoint())) {
            doSwapCursor();
        }
    }

    private boolean shouldSwapCursor(Point point) {
        TableColumn resizingColumn = getResizeCandidateColumnAt(point);
        // Swaps only when the two disagree: a resizable border under the normal cursor swaps in
        // the resize cursor, and a resize cursor away from any border swaps it back.
        return isResizingAllowed(resizingColumn) ^ hasResizeCursor();
    }

    private boolean hasResizeCursor() {
        if (table.getCursor() == resizeCursor) return true;
        return false;
    }

    private void doSwapCursor() {
        Cursor tmp = table.getCursor();
        table.setCursor(otherCursor);
        otherCursor = tmp;

    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (!isEnabled()) {
            return;
        }
        // Clears drag and resize state left in the header by an earlier gesture.
        reset();
        TableColumn resizableColumn = getResizableColumnAt(e.getPoint());
        // Not near a resizable border: the event is not consumed, so normal click handling goes
        // on.
        if (resizableColumn == null) return;
        if (isPackGesture(e)) {
            // packColumn takes a view index, so the model index is converted first.
            int index = table.convertColumnIndexToView(resizableColumn.getModelIndex());
              // A margin of -1 lets the column factory use its default margin.
              table.packColumn(index, -1);
        } else {
            table.getTableHeader().setResizingColumn(resizableColumn);
            if(table.getComponentOrientation().isLeftToRight()) {
                mouseXOffset = e.getX() - resizableColumn.getWidth();
            } else {
                // In right-to-left, width grows as the mouse moves left, so the offset is x plus
                // width and the new width is the offset minus x.
                mouseXOffset = e.getX() + resizableColumn.getWidth();
            }
        }
        e.consume();
    }

    private void reset() {
        table.getTableHeader().setDraggedColumn(null);
        table.getTableHeader().setResizingColumn(null);
        table.getTableHeader().setDraggedDistance(0);

    }

    private TableColumn getResizableColumnAt(Point p) {
        TableColumn resizeCandidate = getResizeCandidateColumnAt(p);
        return isResizingAllowed(resizeCandidate) ? resizeCandidate : null;
    }

    private TableColumn getResizeCandidateColumnAt(Point p) {
        int columnIndex = getResizeCandidateColumnIndexAt(p);
        return columnIndex < 0 ? null : table.getColumnModel().getColumn(columnIndex);
    }

    private boolean isPackGesture(MouseEvent e) {
        // Any even count is a pack, so double, quadruple and further clicks all qualify.
        if (e.getClickCount() % 2 == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
         if (!isEnabled()) {
            return;
        }
        // Consumes the release only when this listener started a resize.
        if (getResizingColumn() != null) {
            table.getTableHeader().setResizingColumn(null);
            e.consume();
        } 
    }

    @Override
    public void mouseDragged(MouseEvent e) {
         if (!isEnabled()) {
            return;
        }
         if (getResizingColumn() == null) return;
         
         int oldWidth = getResizingColumn().getWidth();
         int newWidth = calculateNewColumnWidth(e.getX());
         getResizingColumn().setWidth(newWidth);
         // When the viewport was shifted by the width change, the offset moves by the same amount,
         // keeping later drag positions relative to the moved view.
         mouseXOffset += adjustViewportWidthIfRToL(newWidth - oldWidth);
            
         e.consume();

    }


    private int calculateNewColumnWidth(final int mouseX) {
        if (table.getComponentOrientation().isLeftToRight()) {
            return mouseX - mouseXOffset;
        }
        return mouseXOffset - mouseX;
 
    }

    private TableColumn getResizingColumn() {
        return table.getTableHeader().getResizingColumn();
    }

    /**
     * Correct the viewport size in the case of an enclosing scroll pane and
     * RToL component orientation.
     * 
     * <p>
     * <ul>
     * <li>enclosed in scrollpane
     * <li>not autoresize mode
     * <li>rtol
     * </ul>
     * We can't adjust the viewport size in the tableWidthChanged as that
     * doesn't tell us if this a resizing drag. resize = viewport resize
     * internal resize = no viewport... only if rtol and viewport had a real
     * width (non-zero)
     */
    private int adjustViewportWidthIfRToL(int diff)
    {
      JScrollPane scrollPane = getEnclosingScrollPaneRToL();
      if (scrollPane == null)
        return 0;

      int viewportWidth = scrollPane.getViewport().getWidth();
      // The new width is computed from the table width plus the change, and the table is resized
      // directly rather than waiting for layout.
      int newHeaderWidth = table.getWidth() + diff;
      Dimension tableSize = table.getSize();
      tableSize.width += diff;
      table.setSize(tableSize);

      // If the header width has exceeded
      // the viewport size, adjust the viewport's view position.
      if (newHeaderWidth >= viewportWidth && table.getAutoResizeMode() == JTable.AUTO_RESIZE_OFF)
      {
        Point p = scrollPane.getViewport().getViewPosition();
        // Clamps x into 0..newHeaderWidth-viewportWidth. With a viewport of 400, a new width of
        // 500, x=90 and diff=20, x becomes min(100, 110)=100.
        p.x = Math.max(0, Math.min(newHeaderWidth - viewportWidth, p.x + diff));
        scrollPane.getViewport().setViewPosition(p);
        // set the new mouse pos as referenced to the new view
        return diff;
      }
      // Returns 0 when the view did not move, so the caller leaves its offset unchanged.
      return 0;
    }

    private JScrollPane getEnclosingScrollPaneRToL()
    {
      JTableHeader header = table.getTableHeader();
      // Expects the header's parent to be the column-header viewport and its grandparent the
      // scroll pane.
      if (header.getParent() == null || header.getParent().getParent() == null
              || !(header.getParent().getParent() instanceof JScrollPane))
      {
        return null;
      }
      Container scrollPane = header.getParent().getParent();
      // The viewport fix applies only when both the scroll pane and the header are right-to-left.
      if (scrollPane.getComponentOrientation().isLeftToRight() || header.getComponentOrientation().isLeftToRight())
      {
        return null;
      }
      return (JScrollPane)scrollPane;
    }

    private boolean isEnabled() {
        // Every handler checks this first, because later steps dereference the header.
        if (table.isEnabled() && table.getTableHeader() != null) return true;
        return false;
    }

    private boolean isResizingAllowed(TableColumn column) {
        if (column != null 
                && table.getTableHeader().getResizingAllowed()
                && column.getResizable()) return true;
        return false;
    }


    /**
     * Returns the index of the column to be resized given a position in the
     * table. -1 is returned if there is no column that can be resized at that
     * position.
     * 
     * In a LtoR context, resizable column is the column left of the given point.
     * In RtoL, the resizable column is the right of the given point.
     *
     * @param p the point in table coordinates.
     */
    private int getResizeCandidateColumnIndexAt(Point p) {
        int column = table.columnAtPoint(p);
        if (column == -1) return -1;
        // Row 0 is used only for the column's x bounds. Growing by -3 horizontally leaves a
        // 3-pixel border zone on each side, and growing by the table height means y never rules a
        // point out.
        Rectangle r = table.getCellRect(0, column, true);
        // offset from borders - allowed a resizing target
        r.grow(-3, table.getHeight());
        // Points in the column's interior are not resize targets.
        if (r.contains(p)) return -1;

        int midPoint = r.x + r.width / 2;
        int columnIndex;
        if (table.getComponentOrientation().isLeftToRight())
        {
          // With the column spanning 200..300, the shrunk rect is 203..297 with midpoint 250. So
          // x=298 yields this column (its right edge), and x=201 yields the previous one. At the
          // left edge of column 0 this gives -1.
          columnIndex = (p.x < midPoint) ? column - 1 : column;
        }
        else
        {
          // Mirrored for right-to-left: the near-left border belongs to this column, and the right
          // border belongs to column-1.
          columnIndex = (p.x < midPoint) ? column : column - 1;
        }
        return columnIndex;
    }
}

    private static final Logger LOG      = Logger.getLogger(TableColumnResizer.class
                                           .getName());
}
