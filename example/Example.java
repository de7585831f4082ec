/*
 * Builds one window of three closable tabs on the event dispatch thread: a filterable table of
 * fruit rows, a panel of controls, and two docking views arranged by two perspectives. The
 * controls reach into the other tabs. The task-pane link turns the switch off, and the search
 * field searches the table and brings its tab forward. Both docking views are docked once under
 * each perspective, so each perspective keeps its own arrangement of the same two views.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import de.javasoft.swing.JYCheckBox;
import de.javasoft.swing.JYComboBox;
import de.javasoft.swing.JYDockingView;
import de.javasoft.swing.JYSearchField;
import de.javasoft.swing.JYSwitchButton;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.JYTable;
import de.javasoft.swing.JYTableScrollPane;
import de.javasoft.swing.JYTaskPane;
import de.javasoft.swing.filter.ColumnFilterFactories;
import de.javasoft.swing.filter.IColumnFilterFactory;
import de.javasoft.swing.jytable.JYTableColumnExt;
import de.javasoft.swing.jydocking.DefaultDockingPort;
import de.javasoft.swing.jydocking.DockingManager;
import de.javasoft.swing.jydocking.Perspective;
import de.javasoft.swing.jydocking.PerspectiveManager;
import de.javasoft.swing.table.ColorComboBoxTableCellEditor;
import de.javasoft.swing.table.JYComboBoxTableCellRenderer;

/** The library's example: its components in one window. */
public class Example {

	/**
	 * The month is zero-based, as in GregorianCalendar, so day(2024, 8, 2) is 2 September 2024 at
	 * midnight in the default time zone.
	 */
	private static Date day(int year, int month, int day) {
		return new GregorianCalendar(year, month, day).getTime();
	}

	public static void main(String[] args) {
		// All components are created and shown on the event dispatch thread, as Swing requires.
		SwingUtilities.invokeLater(() -> {
			JYTable table = new JYTable(new DefaultTableModel(new Object[][] {
					{ "Apple", 3, Color.red, day(2024, 8, 2), true, "Italy" },
					{ "Banana", 12, Color.yellow, day(2024, 7, 20), false, "Ecuador" },
					{ "Cherry", 7, Color.red, day(2024, 5, 14), true, "Italy" },
					{ "Pineapple", 1, Color.orange, day(2024, 9, 1), false, "Ghana" } },
					new Object[] { "Fruit", "Count", "Colour", "Picked", "Organic", "Origin" }) {
				// Each column's class is taken from row 0, so Count reports Integer, Colour
				// reports Color and Picked reports Date. This lets the table pick typed renderers,
				// editors and comparisons, but row 0 must exist and hold no null.
				public Class<?> getColumnClass(int column) {
					return getValueAt(0, column).getClass();
				}
			});
			// Fruits shown as read-only combo boxes; colours picked from a palette (under Synthetica) or typed as #RRGGBB.
			table.getColumnModel().getColumn(0).setCellRenderer(new JYComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
			// Rows are as tall as a combo box's preferred height, so the combo renderer of the
			// Fruit column is not clipped.
			table.setRowHeight(new JYComboBox().getPreferredSize().height);
			table.getColumnModel().getColumn(2).setCellEditor(new ColorComboBoxTableCellEditor(table.getDefaultEditor(Object.class), true, false, false));
			// The filter row under the header: a filter of each kind.
			List<IColumnFilterFactory<TableModel>> filters = Arrays.asList(new ColumnFilterFactories.PatternColumnFilterFactory<TableModel>(),
					new ColumnFilterFactories.ComparableColumnFilterFactory<TableModel>(),
					new ColumnFilterFactories.CollectionColumnFilterFactory<TableModel, Color>(Arrays.asList(Color.red, Color.yellow, Color.orange)),
					new ColumnFilterFactories.DateColumnFilterFactory<TableModel>(),
					new ColumnFilterFactories.BooleanColumnFilterFactory<TableModel>(),
					new ColumnFilterFactories.SimpleColumnFilterFactory<TableModel>());
			// Factory i serves column i, so the list order must match the column order; the six
			// factories cover the six columns.
			for (int i = 0; i < filters.size(); i++)
				((JYTableColumnExt) table.getColumnExt(i)).setColumnFilterFactory(filters.get(i));
			table.setFilterRowVisible(true);
			table.setColumnControlVisible(true);

			JYTabbedPane tabs = new JYTabbedPane();
			tabs.setTabsClosable(true);
			tabs.addTab("Table", new JYTableScrollPane(table));
			JPanel controls = new JPanel();
			controls.add(new JYCheckBox("Tri-state: click to cycle"));
			JYSwitchButton notifications = new JYSwitchButton("Notifications");
			controls.add(notifications);
			// A task pane whose title collapses it; its link turns the switch off.
			JYTaskPane tasks = new JYTaskPane("Tasks");
			tasks.add(new AbstractAction("Turn notifications off") {
				public void actionPerformed(ActionEvent e) { notifications.setSelected(false); }
			});
			controls.add(tasks);
			// A search field whose search button shows the Table tab with the first row holding its text selected.
			JYSearchField search = new JYSearchField();
			search.setColumns(10);
			search.setSearchAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// A result of 0 or more means a matching row was found; index 0 is the Table
					// tab only because it was added first.
					if (table.getSearchable().search(search.getText()) >= 0) tabs.setSelectedIndex(0);
				}
			});
			controls.add(search);
			tabs.addTab("Controls", controls);
			// Docking views in a port: their titlebar buttons minimize, maximize, float and close them.
			DefaultDockingPort port = new DefaultDockingPort();
			// Two perspectives, each with its own layout of the views; the button switches between them.
			DockingManager.getPerspectiveManager().setFactory(id -> new Perspective(id, id));
			// Views docked after a perspective is loaded make up that perspective's layout: under
			// Edit, Notes fills the centre and Log sits below it.
			PerspectiveManager.loadPerspective("Edit", port, false);
			JYDockingView notes = new JYDockingView("notes", "Notes");
			notes.getContentPane().add(new JScrollPane(new JTextArea()));
			DockingManager.dock(notes, port, BorderLayout.CENTER);
			JYDockingView log = new JYDockingView("log", "Log");
			log.getContentPane().add(new JScrollPane(new JTextArea()));
			DockingManager.dock(log, port, BorderLayout.SOUTH);
			// Review swaps the places, with Log in the centre and Notes below; being loaded last,
			// it is the layout shown when the window opens.
			PerspectiveManager.loadPerspective("Review", port, false);
			DockingManager.dock(log, port, BorderLayout.CENTER);
			DockingManager.dock(notes, port, BorderLayout.SOUTH);
			JButton switcher = new JButton("Switch perspective");
			// Only a current id of Edit loads Review; any other id, Review included, loads Edit.
			switcher.addActionListener(e -> PerspectiveManager.loadPerspective("Edit".equals(
					DockingManager.getPerspectiveManager().getCurrentPerspective().getID()) ? "Review" : "Edit", port, false));
			JPanel docking = new JPanel(new BorderLayout());
			docking.add(switcher, BorderLayout.NORTH);
			docking.add(port);
			tabs.addTab("Docking", docking);

			JFrame frame = new JFrame("Example");
			frame.add(tabs);
			// Closing the frame ends the whole program, not just the window.
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(600, 400);
			// A null argument centres the frame on the screen.
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
