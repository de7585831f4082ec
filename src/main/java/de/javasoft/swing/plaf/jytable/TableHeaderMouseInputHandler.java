package de.javasoft.swing.plaf.jytable;

import de.javasoft.swing.JYTable;
import de.javasoft.swing.JYTableHeader;

import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.jdesktop.swingx.JXTable;

/**
 * MouseInputHandler for JYTableHeader
 *
 */
public class TableHeaderMouseInputHandler
    implements
        MouseInputListener {

	private static final Logger LOG = Logger.getLogger(TableHeaderMouseInputHandler.class.getName());
	
	private MouseInputListener delegate;
	/**
	 * Column under the resize separator at the last left press. It is cleared on click, drag,
	 * enter and exit, so only a press and click with nothing between them count as a resize click.
	 */
	private TableColumn cachedResizingColumn;

	/**
	 * Construct a new MouseInputHandler with the given delegate
	 * 
	 * @param delegate the UI
	 */
	public TableHeaderMouseInputHandler(MouseInputListener delegate) {
		this.delegate = delegate;
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseClicked(MouseEvent e) {
		// Only the left button is handled; other buttons never reach the delegate.
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		if (e.getComponent() instanceof JYTableHeader) {
			yTableHeaderClicked((JYTableHeader) e.getComponent(), e);
		} else {
			delegate.mouseClicked(e);
		}
		// Cleared after every left click, so the next click needs a fresh press to count as a
		// resize click.
		uncacheResizingColumn();
	}

	private void yTableHeaderClicked(JYTableHeader header, MouseEvent e) {
		if (!header.isEnabled()) {
			return;
		}

		// Mouse was clicked on a separator (between two columns)
		if (isInResizeArea()) {
			doResize(header, e);
		}
		// Mouse was clicked to sort a column
		else {
			JTable table = header.getTable();
			// Odd click counts toggle the sort. On a double click the first click sorts and the
			// second, with count 2, goes to the delegate instead of toggling back.
			if (table instanceof JYTable && (e.getClickCount() % 2) == 1) {
				// sortable table, handle the sort
				int columnIndex = header.columnAtPoint(e.getPoint());
				if (columnIndex != -1) {
					((JYTable) table).toggleSortOrder(columnIndex, isMultipleSort(e));
				}
			} else {
				// fallback: forward to delegate
				delegate.mouseClicked(e);
			}
		}
	}

	/**
	 * Checks for multiple sort mouse events.
	 * 
	 * @param e the mouse event.
	 * @return a boolean indicating if this is an added sorter gesture.
	 */
	private boolean isMultipleSort(MouseEvent e) {
		// Checked for equality, so only Ctrl alone or Meta alone adds a sort key; Ctrl plus Shift
		// sorts a single column.
		if ((e.getModifiersEx() == MouseEvent.CTRL_DOWN_MASK) || (e.getModifiersEx() == MouseEvent.META_DOWN_MASK)) {
			return true;
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public void mousePressed(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		
		// The delegate handles the press first, so the resizing column read next reflects this
		// press.
		delegate.mousePressed(e);
		cacheResizingColumn(e);
	}

	private void cacheResizingColumn(MouseEvent e) {
		// Assumes the event comes from a JYTableHeader. A null result keeps any earlier cached
		// column.
		TableColumn column = ((JYTableHeader) e.getComponent()).getResizingColumn();
		if (column != null) {
			cachedResizingColumn = column;
		}
	}

	private void uncacheResizingColumn() {
		cachedResizingColumn = null;
	}

	private boolean isInResizeArea() {
		if (cachedResizingColumn != null) {
			return true;
		}
		return false;
	}

	private void doResize(JYTableHeader header, MouseEvent e) {
		// A single click on a separator does nothing; only a double click packs the column.
		if (e.getClickCount() != 2) {
			return;
		}
		int column = getViewIndexForColumn(header, cachedResizingColumn);
		// Any JXTable packs; a plain JTable has nothing to pack with.
		if (column >= 0 && header.getTable() instanceof JXTable) {
			((JXTable) header.getTable()).packColumn(column, 5);
		}
	}

	/**
	 * Returns the view index of the given column in the given header's column
	 * model, -1 if not available. Returns -1 if aColumn is null or if aColumn
	 * is not contained in the column model.
	 * 
	 * @param header the header to use for lookup
	 * @param aColumn the column to look for
	 * 
	 * @return the view index of the column or -1 if not available
	 */
	private int getViewIndexForColumn(JYTableHeader header, TableColumn aColumn) {
		if (aColumn == null) {
			return -1;
		}
		TableColumnModel cm = header.getColumnModel();
		// Matches by identity and returns the view position, which changes when columns are moved.
		for (int column = 0; column < cm.getColumnCount(); column++) {
			if (cm.getColumn(column) == aColumn) {
				return column;
			}
		}
		return -1;
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseReleased(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		delegate.mouseReleased(e);
		updateRollover(e);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseDragged(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		delegate.mouseDragged(e);
		// A drag ends any pending resize click, so dragging a separator never packs the column.
		uncacheResizingColumn();
		updateRollover(e);
	}

	private void updateRollover(MouseEvent e) {
		// Rollover is refreshed after the delegate so the UI sees the header state the delegate
		// just set.
		if (((JYTableHeader) e.getComponent()).getUI() instanceof IRolloverAware) {
			((IRolloverAware) ((JTableHeader) e.getComponent()).getUI()).updateRolloverState(e);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseMoved(MouseEvent e) {
		delegate.mouseMoved(e);
		updateRollover(e);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseEntered(MouseEvent e) {
		delegate.mouseEntered(e);
		uncacheResizingColumn();
		updateRollover(e);
	}

	/**
	 * {@inheritDoc}
	 */
	public void mouseExited(MouseEvent e) {
		delegate.mouseExited(e);
		uncacheResizingColumn();
		updateRollover(e);
	}
}
