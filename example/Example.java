import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

import de.javasoft.swing.JYTable;
import de.javasoft.swing.JYTableScrollPane;
import de.javasoft.swing.filter.ColumnFilterFactories;
import de.javasoft.swing.filter.IColumnFilterFactory;
import de.javasoft.swing.jytable.JYTableColumnExt;

/** The library's example: its components in one window. */
public class Example {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			JYTable table = new JYTable(new DefaultTableModel(new Object[][] {
					{ "Apple", 3, new GregorianCalendar(2024, 8, 2).getTime(), "Red", true, "Italy" },
					{ "Banana", 12, new GregorianCalendar(2024, 7, 20).getTime(), "Yellow", false, "Ecuador" },
					{ "Cherry", 7, new GregorianCalendar(2024, 5, 14).getTime(), "Red", true, "Italy" },
					{ "Pineapple", 1, new GregorianCalendar(2024, 9, 1).getTime(), "Yellow", false, "Ghana" } },
					new Object[] { "Fruit", "Count", "Picked", "Colour", "Organic", "Origin" }) {
				public Class<?> getColumnClass(int column) {
					return getValueAt(0, column).getClass();
				}
			});
			List<IColumnFilterFactory<TableModel>> filters = Arrays.asList(new ColumnFilterFactories.PatternColumnFilterFactory<TableModel>(),
					new ColumnFilterFactories.ComparableColumnFilterFactory<TableModel>(),
					new ColumnFilterFactories.DateColumnFilterFactory<TableModel>(),
					new ColumnFilterFactories.CollectionColumnFilterFactory<TableModel, String>(
							Arrays.asList("Red", "Yellow")),
					new ColumnFilterFactories.BooleanColumnFilterFactory<TableModel>(),
					new ColumnFilterFactories.SimpleColumnFilterFactory<TableModel>());
			for (int i = 0; i < filters.size(); i++)
				((JYTableColumnExt) table.getColumnExt(i)).setColumnFilterFactory(filters.get(i));
			table.setFilterRowVisible(true);
			table.setColumnControlVisible(true);

			JFrame frame = new JFrame("Example");
			frame.add(new JYTableScrollPane(table));
			frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			frame.setSize(800, 400);
			frame.setLocationRelativeTo(null);
			frame.setVisible(true);
		});
	}
}
