/*
 * Drives a JYTable with synthetic mouse and key events sent straight to its header, body or filter
 * fields, then checks sort keys, column widths, the filter row's layout and what gets painted.
 * Every assertion runs on the event dispatch thread through onEdt, which rethrows failures on the
 * test thread so they still fail the test. Frames are packed and validated at a fixed size so
 * layout is real, and each test disposes the frames it makes. Tests that switch the look and feel
 * or the addon restore the previous one in a finally block, also on the EDT.
 */
package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.filter.ColumnFilterFactories.ComparableColumnFilterFactory;
import de.javasoft.swing.filter.ColumnFilterFactories.PatternColumnFilterFactory;
import de.javasoft.swing.jytable.JYTableColumnControlButton;
import de.javasoft.swing.jytable.JYTableColumnExt;
import de.javasoft.swing.jytable.renderer.CellLayoutHint;
import de.javasoft.swing.jytable.renderer.ITableHeaderCell.SortMarkerPosition;
import de.javasoft.swing.jytable.renderer.JYTableHeaderCell;
import de.javasoft.swing.plaf.synthetica.SyntheticaJYTableHeaderUI;
import de.javasoft.swing.plaf.windows.WindowsJYTableHeaderUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXTable;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.jdesktop.swingx.plaf.windows.WindowsLookAndFeelAddons;
import org.junit.jupiter.api.Test;

/** The table as a caller uses it: header clicks, column tools, the filter row. */
class JYTableTest {

	/**
	 * Four rows with counts 12, 3, 7 and 1 and the name "Apple" twice, so a Fruit sort has a tie.
	 * Unsorted, "Banana" is view row 0, and an ascending Count sort brings the last model row
	 * (count 1) to the top.
	 */
	static final Object[][] ROWS = { { "Banana", 12 }, { "Apple", 3 }, { "Cherry", 7 }, { "Apple", 1 } };

	static JYTable table() {
		// Builds a fresh table for each call. Declaring column 1 as Integer makes the sorter
		// compare counts as numbers (3 before 12) and gives the comparable filter numbers to
		// parse.
		return new JYTable(new DefaultTableModel(ROWS, new Object[] { "Fruit", "Count" }) {
			public Class<?> getColumnClass(int column) {
				return column == 1 ? Integer.class : String.class;
			}
		});
	}

	/**
	 * Unlike Runnable, this lets test bodies throw checked exceptions.
	 */
	interface Job {
		void run() throws Exception;
	}

	static void onEdt(Job job) throws Exception {
		// The lambda catches every Throwable, assertion errors included, and stores it here so it
		// can be rethrown on the calling thread unchanged instead of wrapped by invokeAndWait.
		Throwable[] failure = new Throwable[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				job.run();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		if (failure[0] instanceof Exception)
			throw (Exception) failure[0];
		// What is not an Exception is rethrown as an Error, which covers failed assertions.
		if (failure[0] != null)
			throw (Error) failure[0];
	}

	/** Lays the component out in a frame that is never shown. */
	static JFrame frame(Component c) {
		JFrame frame = new JFrame();
		frame.add(c);
		// pack computes preferred sizes, and the fixed 400x300 then gives every test the same
		// geometry; validate lays out the tree without showing the window.
		frame.pack();
		frame.setSize(400, 300);
		frame.validate();
		return frame;
	}

	/** Presses, releases and clicks at the point, clickCount times. */
	static void click(Component c, int x, int y, int clickCount, int modifiers) {
		// For clickCount 2 this sends press, release and click with count 1, then again with count
		// 2, as a real double-click does, so handlers that check getClickCount() == 2 fire on the
		// second round.
		for (int count = 1; count <= clickCount; count++)
			for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
				mouse(c, id, x, y, count, modifiers);
	}

	static void mouse(Component c, int id, int x, int y, int count, int modifiers) {
		// The button-down mask is set only for press and drag, because a release no longer has the
		// button held.
		boolean down = id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_DRAGGED;
		c.dispatchEvent(new MouseEvent(c, id, 0, modifiers | (down ? InputEvent.BUTTON1_DOWN_MASK : 0), x, y, count,
				false, MouseEvent.BUTTON1));
	}

	static JYTableHeaderCell headerCell(JTable table, int column) {
		// Asks the header's renderer for column's component with row -1, as a header does, so the
		// returned cell shows the current sort state; the cast assumes the JY header cell
		// renderer.
		return (JYTableHeaderCell) table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table,
				table.getColumnName(column), false, false, -1, column);
	}

	@Test
	void headerClickSortsAndCtrlClickAddsKey() throws Exception {
		onEdt(() -> {
			JYTable table = table();
			JFrame frame = frame(new JYTableScrollPane(table));
			// Points 20 px inside each column; table and header share the column model and origin,
			// so cell x values hold for the header too.
			int x0 = table.getCellRect(0, 0, true).x + 20, x1 = table.getCellRect(0, 1, true).x + 20;
			// One click on Count sorts it ascending, so count 1 moves to view row 0.
			click(table.getTableHeader(), x1, 5, 1, 0);
			assertEquals(1, table.getValueAt(0, 1));
			assertTrue(headerCell(table, 1).isSortMarkerVisible());
			// With a single sort key the cell shows a blank instead of an ordinal.
			assertEquals(" ", headerCell(table, 1).getSortText());
			assertFalse(headerCell(table, 0).isSortMarkerVisible());

			// Ctrl adds Fruit as a second key, so the ordinals follow key order: Count "1", Fruit
			// "2".
			click(table.getTableHeader(), x0, 5, 1, InputEvent.CTRL_DOWN_MASK);
			assertEquals(2, table.getSortCount());
			assertEquals("1", headerCell(table, 1).getSortText());
			assertEquals("2", headerCell(table, 0).getSortText());
			// a plain click sorts by that column alone
			click(table.getTableHeader(), x0, 5, 1, 0);
			assertEquals(1, table.getSortCount());
			assertEquals("Apple", table.getValueAt(0, 0));

			// Clearing the keys puts rows back in model order, with Banana first again.
			table.getRowSorter().setSortKeys(null);
			assertEquals(0, table.getSortCount());
			assertEquals("Banana", table.getValueAt(0, 0));
			frame.dispose();
		});
	}

	@Test
	void cellLayoutHintPlacesTitleAndMarker() throws Exception {
		onEdt(() -> {
			JYTable table = table();
			JYTableHeader header = (JYTableHeader) table.getTableHeader();
			// By default the marker follows the title directly and the title is centered.
			assertEquals(SortMarkerPosition.AFTER_GLUED, header.getCellLayoutHint().sortMarkerPosition);
			assertEquals(SwingConstants.CENTER, headerCell(table, 0).getHorizontalAlignment());

			header.setCellLayoutHint(new CellLayoutHint(SortMarkerPosition.BEFORE_GLUED, SwingConstants.LEADING,
					SwingConstants.CENTER));
			// Sorting column 0 makes its marker visible, so the cell holds both a title and a
			// marker.
			table.toggleSortOrder(0, false);
			JYTableHeaderCell cell = headerCell(table, 0);
			// The renderer is not in a container, so its size and layout are set by hand before
			// positions are read.
			cell.setSize(200, 20);
			cell.doLayout();
			Component title = cell.getComponent(0), marker = cell.getComponent(1);
			assertTrue(marker.getX() < title.getX());
			// Leading alignment keeps the title near the left of the 200 px cell, after the
			// marker.
			assertTrue(title.getX() < 50);
		});
	}

	@Test
	void doubleClickOnHeaderEdgePacksColumn() throws Exception {
		onEdt(() -> {
			JYTable table = table();
			// Row 0's text is now wider than column 0, so packing must widen it.
			table.setValueAt("A very long fruit name indeed", 0, 0);
			// the JY header on a plain JXTable packs too
			JXTable xTable = new JXTable(ROWS, new Object[] { "A very long column title", "Count" });
			xTable.setTableHeader(new JYTableHeader(xTable.getColumnModel()));
			for (JXTable t : new JXTable[] { table, xTable }) {
				JFrame frame = frame(new JYTableScrollPane(t));
				// Shrinking the preferred width first means the later growth can only come from
				// the pack; the laid-out width is unchanged until the next layout.
				t.getColumn(0).setPreferredWidth(10);
				// A double-click one pixel inside column 0's right edge falls in the resize zone.
				click(t.getTableHeader(), t.getColumn(0).getWidth() - 1, 5, 2, 0);
				assertTrue(t.getColumn(0).getPreferredWidth() > 75);
				frame.dispose();
			}
		});
	}

	@Test
	void dragOrDoubleClickOnCellBorderResizes() throws Exception {
		onEdt(() -> {
			JYTable table = table();
			table.setValueAt("A very long fruit name indeed", 0, 0);
			JFrame frame = frame(new JYTableScrollPane(table));
			int width = table.getColumn(0).getWidth();
			// A press on column 0's last pixel in the table body, dragged 20 px right, must widen
			// the column by exactly that.
			mouse(table, MouseEvent.MOUSE_PRESSED, width - 1, 5, 1, 0);
			mouse(table, MouseEvent.MOUSE_DRAGGED, width + 19, 5, 0, 0);
			mouse(table, MouseEvent.MOUSE_RELEASED, width + 19, 5, 1, 0);
			assertEquals(width + 20, table.getColumn(0).getWidth());
			// The press on the border resizes without selecting a row.
			assertEquals(-1, table.getSelectedRow());

			table.getColumn(0).setPreferredWidth(10);
			// width + 19 is the last pixel of the widened column; a press with click count 2 there
			// packs it to fit the long text.
			mouse(table, MouseEvent.MOUSE_PRESSED, width + 19, 5, 2, 0);
			assertTrue(table.getColumn(0).getPreferredWidth() > 100);
			frame.dispose();
		});
	}

	@Test
	void columnControlHidesAndShowsColumns() throws Exception {
		onEdt(() -> {
			JYTable table = table();
			table.setColumnControlVisible(true);
			JYTableColumnControlButton button = (JYTableColumnControlButton) table.getColumnControl();
			JCheckBoxMenuItem count = null;
			// The control's popup holds a check box item per column; the one titled Count is
			// picked out.
			for (Component item : button.getPopupMenu().getComponents())
				if (item instanceof JCheckBoxMenuItem && "Count".equals(((JCheckBoxMenuItem) item).getText()))
					count = (JCheckBoxMenuItem) item;
			// Hiding a column removes it from getColumnCount, which counts visible columns; a
			// second click shows it again.
			count.doClick();
			assertEquals(1, table.getColumnCount());
			count.doClick();
			assertEquals(2, table.getColumnCount());
		});
	}

	@Test
	void filterRowFiltersRows() throws Exception {
		JYTable table = table();
		JYTableScrollPane scrollPane = new JYTableScrollPane(table);
		// The filter row is a JYTableHeader that holds one filter component per column, looked up
		// by model index.
		JYTableHeader filterRow = (JYTableHeader) table.getFilterRow();
		onEdt(() -> {
			((JYTableColumnExt) table.getColumnExt(0)).setColumnFilterFactory(new PatternColumnFilterFactory<>());
			((JYTableColumnExt) table.getColumnExt(1)).setColumnFilterFactory(new ComparableColumnFilterFactory<>());
			table.setFilterRowVisible(true);
			frame(scrollPane);
			assertEquals(1, scrollPane.getColumnSubHeaderCount());
			// under the header, above the rows
			Component row = filterRow.getParent();
			// The filter row must sit directly under the column header viewport and directly above
			// the table's viewport.
			assertEquals(scrollPane.getColumnHeader().getY() + scrollPane.getColumnHeader().getHeight(), row.getY());
			assertEquals(row.getY() + row.getHeight(), table.getParent().getY());

			JYSearchField fruit = (JYSearchField) filterRow.getLayoutComponent(0);
			assertEquals("JYTable.FilterField", fruit.getName());
			// the name picks the funnel icons
			assertTrue(Arrays.stream(fruit.getComponents()).anyMatch(c -> c instanceof AbstractButton
					&& ((AbstractButton) c).getIcon() instanceof JYButtonIcon
					&& ((JYButtonIcon) ((AbstractButton) c).getIcon()).getUIKey().startsWith("JYTable.filter")));
			// Each filter stays inside its own column: Fruit starts inside column 0, and the Count
			// filter starts at or after column 0's right edge.
			assertTrue(fruit.getWidth() > 0 && fruit.getX() < table.getColumn(0).getWidth());
			assertTrue(filterRow.getLayoutComponent(1).getX() >= table.getColumn(0).getWidth());
			// "ppl" keeps the two Apple rows (counts 3 and 1); count below 2 then leaves only
			// Apple 1.
			fruit.setText("ppl");
			((JYSearchField) ((Container) filterRow.getLayoutComponent(1)).getComponent(0)).setText("2"); // less than
		});
		// This second EDT job runs after any events the edits queued, so the filters have reached
		// the sorter.
		onEdt(() -> {
			assertEquals(1, table.getRowCount());
			table.getColumn(1).setPreferredWidth(5);
			// After packing with no margin, column 1 must be at least as wide as its filter's
			// preferred width, so the pack counts the filter row.
			table.packColumn(1, 0);
			assertTrue(table.getColumn(1).getPreferredWidth() >= filterRow.getLayoutComponent(1).getPreferredSize().width);

			// Hiding the row drops its sub-header and its filters, bringing back all 4 rows.
			table.setFilterRowVisible(false);
			assertEquals(0, scrollPane.getColumnSubHeaderCount());
			assertEquals(4, table.getRowCount());
			// The frame was not kept, so it is found again from the scroll pane.
			SwingUtilities.getWindowAncestor(scrollPane).dispose();
		});
	}

	/** Presses, types and releases the character. */
	static void type(Component c, char ch) {
		// Typed events must carry VK_UNDEFINED, while press and release carry the key code for the
		// character.
		int code = KeyEvent.getExtendedKeyCodeForChar(ch);
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, code, ch));
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, 0, 0, code, ch));
	}

	@Test
	void spaceTypedInTheFilterRowFiltersAndLeavesTheSortAlone() throws Exception {
		JYTable table = table();
		JYTableScrollPane scrollPane = new JYTableScrollPane(table);
		JYTableHeader filterRow = (JYTableHeader) table.getFilterRow();
		onEdt(() -> {
			// Row 0 becomes "Green Apple", so "n A" matches it alone.
			table.setValueAt("Green Apple", 0, 0);
			((JYTableColumnExt) table.getColumnExt(0)).setColumnFilterFactory(new PatternColumnFilterFactory<>());
			table.setFilterRowVisible(true);
			// Shown this time so key events reach the field as they would from a user.
			frame(scrollPane).setVisible(true);
			filterRow.updateUI();
			JYSearchField fruit = (JYSearchField) filterRow.getLayoutComponent(0);
			fruit.setText("n");
			// The space is typed as a real key; it must go into the text rather than trigger the
			// header's sort, as the next asserts check.
			for (char ch : " A".toCharArray())
				type(fruit, ch);
			assertEquals("n A", fruit.getText());
		});
		onEdt(() -> {
			assertEquals(1, table.getRowCount());
			assertEquals(0, table.getSortCount());
			SwingUtilities.getWindowAncestor(scrollPane).dispose();
		});
	}

	@Test
	void filterRowTakesTheTablesOrientation() throws Exception {
		onEdt(() -> {
			JYTable table = table();
			JYTableScrollPane scrollPane = new JYTableScrollPane(table);
			((JYTableColumnExt) table.getColumnExt(0)).setColumnFilterFactory(new PatternColumnFilterFactory<>());
			((JYTableColumnExt) table.getColumnExt(1)).setColumnFilterFactory(new ComparableColumnFilterFactory<>());
			// Set before the filter row appears, so its first layout is right to left.
			table.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			table.setFilterRowVisible(true);
			JFrame frame = frame(scrollPane);
			assertFiltersUnderTheirColumns(table);
			table.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			// Switching back needs a new layout before the positions are checked again.
			frame.validate();
			assertFiltersUnderTheirColumns(table);
			frame.dispose();
		});
	}

	static void assertFiltersUnderTheirColumns(JYTable table) {
		JYTableHeader filterRow = (JYTableHeader) table.getFilterRow();
		for (int column = 0; column < table.getColumnCount(); column++) {
			Rectangle cell = table.getCellRect(0, column, true);
			// Filters are looked up by model index, and each must lie within the x span of its
			// view column.
			Component filter = filterRow.getLayoutComponent(table.convertColumnIndexToModel(column));
			assertTrue(filter.getX() >= cell.x && filter.getX() + filter.getWidth() <= cell.x + cell.width);
		}
	}

	@Test
	void rightToLeftCornerLeavesSubHeaderFree() throws Exception {
		onEdt(() -> {
			// A plain JTable with the vertical bar always present, so a corner exists beside the
			// sub-header.
			JYTableScrollPane scrollPane = new JYTableScrollPane(new JTable(3, 2),
					JYTableScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JYTableScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.addColumnSubHeaderView(new JLabel("filter"), null);
			scrollPane.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
			scrollPane.setSize(300, 200);
			scrollPane.doLayout();
			// Right to left puts the vertical bar on the left, and the sub-header's corner must
			// sit on that same side, leaving the sub-header view uncovered.
			assertEquals(scrollPane.getVerticalScrollBar().getX(), scrollPane.getColumnSubHeaderCorners().get(0).getX());
		});
	}

	@Test
	void rowsAreStriped() throws Exception {
		onEdt(() -> {
			// Set before the table is built so it picks up the colour; reset in finally so other
			// tests see no stripes.
			UIManager.put("Table.alternateRowColor", Color.PINK);
			try {
				JYTable table = table();
				// Even row 0 keeps the table background and odd row 1 gets the alternate colour.
				assertEquals(table.getBackground(), background(table, 0));
				assertEquals(Color.PINK, background(table, 1));
			} finally {
				UIManager.put("Table.alternateRowColor", null);
			}
		});
	}

	static Color background(JTable table, int row) {
		// prepareRenderer applies the row colours, so the component's background is what row shows
		// in column 0.
		return table.prepareRenderer(table.getCellRenderer(row, 0), row, 0).getBackground();
	}

	@Test
	void headerUnderSynthetica() throws Exception {
		// Kept so the finally block can put the original look and feel back.
		LookAndFeel old = UIManager.getLookAndFeel();
		try {
			onEdt(() -> {
				UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
				JYTable table = table();
				assertInstanceOf(SyntheticaJYTableHeaderUI.class, table.getTableHeader().getUI());
				table.setValueAt("A very long fruit name indeed", 0, 0);
				table.setGridColor(Color.RED);
				table.setFilterRowVisible(true);
				JFrame frame = frame(new JYTableScrollPane(table));
				// Only the preferred width changes here; the column keeps its laid-out width, so
				// edge is still column 0's last pixel.
				table.getColumn(0).setPreferredWidth(20);
				int edge = table.getColumn(0).getWidth() - 1;
				// a click on column 0's edge, then a double-click on column 1
				click(table.getTableHeader(), edge, 5, 1, 0);
				click(table.getTableHeader(), edge + 40, 5, 2, 0);
				assertEquals(20, table.getColumn(0).getPreferredWidth());
				assertEquals(1, table.getSortCount());

				BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
				// Paints the content pane into an image so the header's colours can be checked
				// pixel by pixel.
				frame.getContentPane().paint(image.getGraphics());
				JYTableHeader header = (JYTableHeader) table.getTableHeader();
				Point p = SwingUtilities.convertPoint(header, edge, header.getHeight() / 2, frame.getContentPane());
				// The pixel at column 0's edge, halfway down the header, must be the grid colour,
				// so the header draws its column separators in it.
				assertEquals(Color.RED.getRGB(), image.getRGB(p.x, p.y));
				frame.dispose();
			});
		} finally {
			onEdt(() -> UIManager.setLookAndFeel(old));
		}
	}

	@Test
	void headerUnderWindowsAddons() throws Exception {
		LookAndFeelAddons old = LookAndFeelAddons.getAddon();
		try {
			onEdt(() -> {
				// addons load a key only while it is unset
				UIManager.getLookAndFeelDefaults().put(JYTableHeader.uiClassID, null);
				LookAndFeelAddons.setAddon(WindowsLookAndFeelAddons.class);
				JYTable table = table();
				assertInstanceOf(WindowsJYTableHeaderUI.class, table.getTableHeader().getUI());
				JFrame frame = frame(new JYTableScrollPane(table));
				click(table.getTableHeader(), table.getCellRect(0, 1, true).x + 20, 5, 1, 0);
				assertEquals(1, table.getValueAt(0, 1));
				frame.dispose();
			});
		} finally {
			onEdt(() -> {
				// Cleared again so the restored addon can install its own entry.
				UIManager.getLookAndFeelDefaults().put(JYTableHeader.uiClassID, null);
				LookAndFeelAddons.setAddon(old);
			});
		}
	}
}
