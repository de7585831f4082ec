import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import de.javasoft.swing.JYCheckBox;
import de.javasoft.swing.JYDockingView;
import de.javasoft.swing.filter.IRowFilterModel;
import de.javasoft.swing.filter.PatternRowFilterModel;
import de.javasoft.swing.jydocking.DefaultDockingPort;
import de.javasoft.swing.jydocking.DockingManager;
import de.javasoft.swing.jydocking.Perspective;
import de.javasoft.swing.jydocking.PerspectiveManager;

/** The library's example: its components in one window. */
public class Example {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JTable table = new JTable(new DefaultTableModel(new Object[][] { { "Apple", 3 }, { "Banana", 12 },
					{ "Cherry", 7 }, { "Pineapple", 1 } }, new Object[] { "Fruit", "Count" }));
			TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(table.getModel());
			table.setRowSorter(sorter);
			IRowFilterModel<TableModel> filterModel = new PatternRowFilterModel<TableModel>(0);
			filterModel.addPropertyChangeListener(e -> sorter.setRowFilter(filterModel.getRowFilter()));
			JTextField filterField = new JTextField();
			filterField.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) { filterModel.setMatchValue(filterField.getText()); }
				public void removeUpdate(DocumentEvent e) { filterModel.setMatchValue(filterField.getText()); }
				public void changedUpdate(DocumentEvent e) { }
			});

			JFrame frame = new JFrame("Example");
			frame.add(filterField, BorderLayout.NORTH);
			frame.add(new JScrollPane(table));
			// Docking views in a port: their titlebar buttons minimize, maximize, float and close them.
			DefaultDockingPort port = new DefaultDockingPort();
			// Two perspectives, each with its own layout of the views; the button switches between them.
			DockingManager.getPerspectiveManager().setFactory(id -> new Perspective(id, id));
			PerspectiveManager.loadPerspective("Edit", port, false);
			JYDockingView notes = new JYDockingView("notes", "Notes");
			notes.getContentPane().add(new JScrollPane(new JTextArea()));
			DockingManager.dock(notes, port, BorderLayout.CENTER);
			JYDockingView log = new JYDockingView("log", "Log");
			log.getContentPane().add(new JScrollPane(new JTextArea()));
			DockingManager.dock(log, port, BorderLayout.SOUTH);
			PerspectiveManager.loadPerspective("Review", port, false);
			DockingManager.dock(log, port, BorderLayout.CENTER);
			DockingManager.dock(notes, port, BorderLayout.SOUTH);
			JButton switcher = new JButton("Switch perspective");
			switcher.addActionListener(e -> PerspectiveManager.loadPerspective("Edit".equals(
					DockingManager.getPerspectiveManager().getCurrentPerspective().getID()) ? "Review" : "Edit", port, false));
			JPanel docking = new JPanel(new BorderLayout());
			docking.add(switcher, BorderLayout.NORTH);
			docking.add(port);
			port.setPreferredSize(new Dimension(250, 0));
			frame.add(docking, BorderLayout.EAST);
			frame.add(new JYCheckBox("Tri-state: click to cycle"), BorderLayout.SOUTH);
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(600, 400);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
