import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import de.javasoft.swing.JYCheckBox;
import de.javasoft.swing.JYComboBox;
import de.javasoft.swing.JYDockingView;
import de.javasoft.swing.JYSearchField;
import de.javasoft.swing.JYSwitchButton;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.JYTaskPane;
import de.javasoft.swing.filter.IRowFilterModel;
import de.javasoft.swing.filter.PatternRowFilterModel;
import de.javasoft.swing.jydocking.DefaultDockingPort;
import de.javasoft.swing.jydocking.DockingManager;
import de.javasoft.swing.table.ColorComboBoxTableCellEditor;
import de.javasoft.swing.table.JYComboBoxTableCellRenderer;

/** The library's example: its components in one window. */
public class Example {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JTable table = new JTable(new DefaultTableModel(new Object[][] { { "Apple", 3, Color.red }, { "Banana", 12, Color.yellow },
					{ "Cherry", 7, Color.red }, { "Pineapple", 1, Color.orange } }, new Object[] { "Fruit", "Count", "Colour" }));
			// Fruits shown as read-only combo boxes; colours picked from a palette (under Synthetica) or typed as #RRGGBB.
			table.getColumnModel().getColumn(0).setCellRenderer(new JYComboBoxTableCellRenderer(table.getDefaultRenderer(Object.class)));
			table.setRowHeight(new JYComboBox().getPreferredSize().height);
			table.getColumnModel().getColumn(2).setCellEditor(new ColorComboBoxTableCellEditor(table.getDefaultEditor(Object.class), true, false, false));
			TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel());
			table.setRowSorter(sorter);
			IRowFilterModel<TableModel> filterModel = new PatternRowFilterModel<TableModel>(0);
			filterModel.addPropertyChangeListener(e -> sorter.setRowFilter(filterModel.getRowFilter()));
			JYSearchField filterField = new JYSearchField();
			// Its search button selects the first fruit the filter shows.
			filterField.setSearchAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) { if (table.getRowCount() > 0) table.setRowSelectionInterval(0, 0); }
			});
			filterField.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { filterModel.setMatchValue(filterField.getText()); }
				public void removeUpdate(DocumentEvent e) { filterModel.setMatchValue(filterField.getText()); }
				public void changedUpdate(DocumentEvent e) { }
			});

			JPanel tablePart = new JPanel(new BorderLayout());
			tablePart.add(filterField, BorderLayout.NORTH);
			tablePart.add(new JScrollPane(table));
			JYTabbedPane tabs = new JYTabbedPane();
			tabs.setTabsClosable(true);
			tabs.addTab("Table", tablePart);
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
			tabs.addTab("Controls", controls);
			// Docking views in a port: their titlebar buttons minimize, maximize, float and close them.
			DefaultDockingPort port = new DefaultDockingPort();
			JYDockingView notes = new JYDockingView("notes", "Notes");
			notes.getContentPane().add(new JScrollPane(new JTextArea()));
			DockingManager.dock(notes, port, BorderLayout.CENTER);
			JYDockingView log = new JYDockingView("log", "Log");
			log.getContentPane().add(new JScrollPane(new JTextArea()));
			DockingManager.dock(log, port, BorderLayout.SOUTH);
			tabs.addTab("Docking", port);

			JFrame frame = new JFrame("Example");
			frame.add(tabs);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(600, 400);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
