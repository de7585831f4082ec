/*
 * Builds row-filter models through their factories or directly, sets match values and rules,
 * installs each resulting row filter on a four-row sorter and counts the visible rows. The rows
 * are apple 1, banana 5, cherry 9 and pineapple 5. A null row filter leaves every row visible.
 */
package de.javasoft.swing.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.swingx.search.PatternModel;
import org.junit.jupiter.api.Test;

import de.javasoft.swing.sort.RowFilters;

/** The row-filter models filtering the rows of a table's sorter. */
class RowFilterModelsTest {

	private final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(new DefaultTableModel(
			new Object[][] { { "apple", 1 }, { "banana", 5 }, { "cherry", 9 }, { "pineapple", 5 } },
			new Object[] { "name", "count" }));

	private int filter(IRowFilterModel<TableModel> model) {
		// The models are not wired to the sorter, so the current filter is installed on each call.
		sorter.setRowFilter(model.getRowFilter());
		return sorter.getViewRowCount();
	}

	@Test
	void comparisonAndRange() {
		IRowFilterModel<TableModel> model = new RowFilterModelFactories.ComparableRowFilterModelFactory<TableModel>(
				RowFilters.ComparisonTypeExt.AFTER_EQUAL).createRowFilterModel(1);
		// At or after 5 keeps banana, cherry and pineapple: 3 rows.
		model.setMatchValue(5);
		assertEquals(3, filter(model));
		model.setMatchRule(RowFilters.RangeType.ALL_INCLUSIVE);
		assertNull(model.getRowFilter(), "a single value is no range");
		// Inclusive 2 to 5 keeps the two rows with count 5; with no bounds included, none remain.
		model.setMatchValue(new Boundaries(2, 5));
		assertEquals(2, filter(model));
		model.setMatchRule(RowFilters.RangeType.NONE_INCLUSIVE);
		assertEquals(0, filter(model));
		model.setMatchValue(null);
		assertEquals(4, filter(model));
	}

	@Test
	void pattern() {
		IRowFilterModel<TableModel> model = new RowFilterModelFactories.PatternRowFilterModelFactory<TableModel>()
				.createRowFilterModel(0);
		// Default matching is contains, so "apple" keeps apple and pineapple; starts with keeps
		// apple only.
		model.setMatchValue("apple");
		assertEquals(2, filter(model));
		model.setMatchRule(PatternModel.MATCH_RULE_STARTSWITH);
		assertEquals(1, filter(model));
		model.setMatchValue("");
		assertEquals(4, filter(model));
	}

	@Test
	void equality() {
		SimpleRowFilterModel<TableModel> model = new SimpleRowFilterModel<TableModel>(1);
		model.setMatchValue(5);
		// Two rows have count 5; a null value removes the filter.
		assertEquals(2, filter(model));
		model.setMatchValue(null);
		assertEquals(4, filter(model));
	}
}
