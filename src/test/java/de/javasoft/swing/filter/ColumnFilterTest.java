/*
 * Builds one column filter per test on a five-row model, joins it to a shared TableRowSorter with
 * join, edits its component the way a user would, and checks which names stay visible with names.
 * Edits and picks from rule popups run through edt, whose second empty job lets events queued by
 * the edit run before control returns. Some tests assert outside the EDT once edt has returned.
 */
package de.javasoft.swing.filter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.javasoft.swing.DateComboBox;
import de.javasoft.swing.JYFormattedTextField;
import de.javasoft.swing.JYSearchField;
import de.javasoft.swing.sort.RowFilters;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.junit.jupiter.api.Test;

/**
 * Each filter on a plain JTable whose sorter takes the filter's row filter, as a caller joins them.
 */
class ColumnFilterTest {

    /**
     * Counts 1, 5, 10, 7 and 3 are all distinct, dates are the same days of January 2020, and Bob,
     * Bobby and Rob share "ob".
     */
    private final TableModel data = new DefaultTableModel(new Object[][] {
            { "Anna", 1, day(1), true }, { "Bob", 5, day(5), false }, { "Carla", 10, day(10), true },
            { "Bobby", 7, day(7), false }, { "Rob", 3, day(3), true } },
            new Object[] { "Name", "Count", "Date", "Active" });

    /**
     * JUnit makes a new instance for each test, so every test starts with an unfiltered sorter.
     */
    private final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(data);

    private static java.util.Date day(int day) {
        // Month 0 is January, so day(5) is 5 January 2020 at midnight in the default time zone.
        return new GregorianCalendar(2020, 0, day).getTime();
    }

    /** Joins the filter to the sorter of a table, as the table's filter row does. */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private <F extends ColumnFilter<TableModel>> F join(F filter) {
        // The table only installs the sorter; it is not kept.
        new JTable(data).setRowSorter(sorter);
        // Any property change on the filter's model pushes its current row filter into the sorter;
        // joining a second filter adds another listener, and the last change wins.
        filter.getRowFilterModel().addPropertyChangeListener(
                e -> sorter.setRowFilter((RowFilter) filter.getRowFilterModel().getRowFilter()));
        return filter;
    }

    private List<String> names() {
        List<String> names = new ArrayList<String>();
        // Maps each view row to its model row; with no sort keys the names keep model order.
        for (int i = 0; i < sorter.getViewRowCount(); i++) {
            names.add((String) data.getValueAt(sorter.convertRowIndexToModel(i), 0));
        }
        return names;
    }

    /** Clicks the item of the given rule in a rule popup. */
    private static void pick(JPopupMenu popup, Object rule) {
        // Every popup child is cast to JMenuItem, and the item whose action has the rule as its
        // "matchRule" value is clicked.
        for (Component c : popup.getComponents()) {
            JMenuItem item = (JMenuItem) c;
            if (rule.equals(item.getAction().getValue("matchRule"))) {
                item.doClick();
                return;
            }
        }
        // Fails the test with the rule named when no item matches.
        throw new AssertionError("no item for " + rule);
    }

    /** Runs the job on the EDT, then lets the edits it queued commit. */
    private static void edt(Runnable job) throws Exception {
        SwingUtilities.invokeAndWait(job);
        // An empty job runs only after everything the first job queued with invokeLater.
        SwingUtilities.invokeAndWait(() -> { });
    }

    private void assertNames(String... names) {
        // Order counts: the lists must match exactly.
        assertEquals(Arrays.asList(names), names());
    }

    @Test
    void patternTypedWithRuleFromFieldPopup() throws Exception {
        edt(() -> {
            JYSearchField field = join(new PatternColumnFilter<TableModel>(0)).getFilteringComponent();
            // Default rule is contains: "ob" keeps Bob, Bobby and Rob.
            field.setText("ob");
            assertNames("Bob", "Bobby", "Rob");
            pick(field.getSearchPopupMenu(), PatternRowFilterModel.MATCH_RULE_CONTAINS_NOT);
            assertNames("Anna", "Carla");
            pick(field.getSearchPopupMenu(), "endsWith");
            assertNames("Bob", "Rob");
            // "bob" matches "Bob", so matching ignores case.
            field.setText("bob");
            pick(field.getSearchPopupMenu(), "equals");
            assertNames("Bob");
            // Starts with "bob" keeps Bob and Bobby; contains-not then keeps the other three.
            pick(field.getSearchPopupMenu(), "startsWith");
            assertNames("Bob", "Bobby");
            pick(field.getSearchPopupMenu(), PatternRowFilterModel.MATCH_RULE_CONTAINS_NOT);
            assertNames("Anna", "Carla", "Rob");
            pick(field.getSearchPopupMenu(), "contains");
            assertNames("Bob", "Bobby");
        });
    }

    @Test
    void simpleEqualsTypedValue() throws Exception {
        SimpleColumnFilter<TableModel> filter = join(new SimpleColumnFilter<TableModel>(0));
        // Equality is exact, so "Bobby" drops out.
        edt(() -> filter.getFilteringComponent().setText("Bob"));
        assertNames("Bob");
    }

    @Test
    void comparableComparisonThenRangeShowsToField() throws Exception {
        Container box = join(new ComparableColumnFilter<TableModel>(1)).getFilteringComponent();
        JYSearchField from = (JYSearchField) box.getComponent(0);
        JYFormattedTextField to = (JYFormattedTextField) box.getComponent(1);
        // The default comparison is less than, and strict: "5" keeps Anna (1) and Rob (3) but not
        // Bob (5).
        edt(() -> from.setText("5"));
        assertNames("Anna", "Rob");
        // At or after 5 keeps Bob (5), Carla (10) and Bobby (7) in model order, and the to field
        // stays hidden.
        edt(() -> pick(from.getSearchPopupMenu(), RowFilters.ComparisonTypeExt.AFTER_EQUAL));
        assertNames("Bob", "Carla", "Bobby");
        assertFalse(to.isVisible());
        edt(() -> box.setSize(200, 24));
        edt(box::doLayout);
        // With only one field visible, from takes the whole 200 px.
        assertEquals(200, from.getWidth());
        // Choosing a range shows the to field, and both fields then share the width.
        edt(() -> pick(from.getSearchPopupMenu(), RowFilters.RangeType.ALL_INCLUSIVE));
        assertTrue(to.isVisible());
        edt(box::doLayout);
        assertTrue(from.getWidth() > 50 && to.getWidth() > 50);
        // Inclusive 5 to 7 keeps Bob (5) and Bobby (7).
        edt(() -> to.setText("7"));
        assertNames("Bob", "Bobby");
    }

    @Test
    void dateComparisonAndRangeFromFilterButton() throws Exception {
        edt(() -> {
            DateColumnFilter<TableModel> filter = join(new DateColumnFilter<TableModel>(2));
            // Editor text is parsed with this pattern when the edit is committed.
            filter.setDateFormat(new SimpleDateFormat("yyyy-MM-dd"));
            Container box = filter.getFilteringComponent();
            FilterButton button = (FilterButton) box.getComponent(0);
            DateComboBox from = (DateComboBox) box.getComponent(1);
            DateComboBox to = (DateComboBox) box.getComponent(2);
            try {
                // The default rule is before, so 5 January keeps days 1 and 3: Anna and Rob.
                from.getEditor().setText("2020-01-05");
                from.commitEdit();
                assertNames("Anna", "Rob");
                button.doClick();
                // Strictly after the 5th keeps days 10 and 7: Carla and Bobby.
                pick(button.getPopupMenu(), RowFilters.ComparisonTypeExt.AFTER);
                assertNames("Carla", "Bobby");
                pick(button.getPopupMenu(), RowFilters.RangeType.ALL_INCLUSIVE);
                assertTrue(to.isVisible());
                // An inclusive range from the 5th to the 7th keeps Bob and Bobby.
                to.getEditor().setText("2020-01-07");
                to.commitEdit();
            } catch (java.text.ParseException e) {
                throw new AssertionError(e);
            }
            assertNames("Bob", "Bobby");
        });
    }

    @Test
    void booleanAllYesNo() throws Exception {
        edt(() -> {
            JComboBox<?> combo = join(new BooleanColumnFilter<TableModel>(3)).getFilteringComponent();
            // Index 1 keeps true rows, index 2 false rows, and index 0 shows all 5 rows.
            combo.setSelectedIndex(1);
            assertNames("Anna", "Carla", "Rob");
            combo.setSelectedIndex(2);
            assertNames("Bob", "Bobby");
            combo.setSelectedIndex(0);
            assertEquals(5, sorter.getViewRowCount());
        });
    }

    @Test
    void collectionPicksOneOfTheDistinctValues() throws Exception {
        edt(() -> {
            CollectionColumnFilter<TableModel> filter = join(new CollectionColumnFilter<TableModel>(0));
            // Given unsorted, with Bob twice, the combo lists the three distinct values sorted and
            // holds no other item.
            filter.setValues(Arrays.asList("Rob", "Bob", "Anna", "Bob"));
            JComboBox<?> combo = filter.getFilteringComponent();
            assertEquals(Arrays.asList("Anna", "Bob", "Rob"),
                    Arrays.asList(combo.getItemAt(0), combo.getItemAt(1), combo.getItemAt(2)));
            assertEquals(3, combo.getItemCount());
            // Selecting Bob keeps Bob alone, not Bobby, so the match is on equality.
            combo.setSelectedItem("Bob");
            assertNames("Bob");
        });
    }

    @Test
    void clearByDeleteButtonEscapeAndClear() throws Exception {
        edt(() -> {
            JYSearchField field = join(new PatternColumnFilter<TableModel>(0)).getFilteringComponent();
            field.setText("ob");
            for (Component c : field.getComponents()) {
                // The delete button is found by its component name; clicking it empties the text
                // and lifts the filter.
                if ("JYSearchField.DeleteButton".equals(c.getName())) ((AbstractButton) c).doClick();
            }
            assertEquals("", field.getText());
            assertEquals(5, sorter.getViewRowCount());

            JComboBox<?> combo = join(new BooleanColumnFilter<TableModel>(3)).getFilteringComponent();
            combo.setSelectedIndex(1);
            assertEquals(3, sorter.getViewRowCount());
            // Escape's action is looked up in the ancestor-focused input map and run directly,
            // which resets the combo to index 0 and shows all rows again.
            KeyStroke esc = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
            Object key = combo.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(esc);
            combo.getActionMap().get(key).actionPerformed(new ActionEvent(combo, ActionEvent.ACTION_PERFORMED, null));
            assertEquals(0, combo.getSelectedIndex());
            assertEquals(5, sorter.getViewRowCount());
        });
        ComparableColumnFilter<TableModel> filter = join(new ComparableColumnFilter<TableModel>(1));
        JYSearchField from = (JYSearchField) filter.getFilteringComponent().getComponent(0);
        // Less than 5 keeps two rows; clear() must empty the field and restore all five.
        edt(() -> from.setText("5"));
        assertEquals(2, sorter.getViewRowCount());
        edt(filter::clear);
        assertEquals("", from.getText());
        assertEquals(5, sorter.getViewRowCount());
    }
}
