/*
 * Tests a search field's buttons. The search button fires the search action with the SEARCH_BUTTON
 * initiator, or shows the popup menu and reports SEARCH_POPUP_BUTTON once a menu is set. The
 * delete button shows only with text, is disabled while the field is not editable, and empties the
 * field. The layout keeps both buttons inside the insets beside the text and swaps their order
 * when the controls position changes. The static helpers are also used by the other field tests.
 */
package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.swing.plaf.jysearchfield.SearchActionEvent;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class JYSearchFieldTest {

	/**
	 * JUnit makes a new instance for each test method by default, so every test starts with an
	 * empty list.
	 */
	private final List<ActionEvent> events = new ArrayList<>();

	static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** The field's button with the given name, as the UI placed it. */
	static AbstractButton button(JYSearchField field, String name) {
		// Searches only the field's direct children by name and fails with an AssertionError when
		// none matches.
		for (Component c : field.getComponents()) {
			if (name.equals(c.getName()))
				return (AbstractButton) c;
		}
		throw new AssertionError("no " + name);
	}

	static AbstractButton searchButton(JYSearchField field) {
		return button(field, "JYSearchField.SearchButton");
	}

	static AbstractButton deleteButton(JYSearchField field) {
		return button(field, "JYSearchField.DeleteButton");
	}

	JYSearchField createField() {
		JYSearchField field = new JYSearchField();
		field.setColumns(15);
		field.setSearchAction(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				events.add(e);
			}
		});
		return field;
	}

	SearchActionEvent lastEvent() {
		// Exactly one event must have arrived; a second fired event also fails here.
		assertEquals(1, events.size());
		return (SearchActionEvent) events.get(0);
	}

	@Test
	void searchButtonFiresSearchAction() throws Exception {
		onEdt(() -> {
			JYSearchField field = createField();
			searchButton(field).doClick();
			assertSame(field, lastEvent().getSource());
			assertEquals(SearchActionEvent.Initiator.SEARCH_BUTTON, lastEvent().getInitiator());
		});
	}

	@Test
	void popupButtonShowsMenuAndFiresSearchAction() throws Exception {
		JFrame frame = new JFrame();
		try {
			onEdt(() -> {
				JYSearchField field = createField();
				JPopupMenu menu = new JPopupMenu();
				menu.add("contains");
				field.setSearchPopupMenu(menu);
				frame.add(field);
				frame.pack();
				// The field is put in a shown frame so the menu has an on-screen place to appear.
				frame.setVisible(true);
				searchButton(field).doClick();
				assertTrue(menu.isVisible());
				assertEquals(SearchActionEvent.Initiator.SEARCH_POPUP_BUTTON, lastEvent().getInitiator());
			});
		} finally {
			// Disposed on the event dispatch thread, in finally, even if the test failed.
			onEdt(frame::dispose);
		}
	}

	@Test
	void deleteButtonShowsWithTextAndEmptiesField() throws Exception {
		onEdt(() -> {
			JYSearchField field = createField();
			AbstractButton delete = deleteButton(field);
			assertFalse(delete.isVisible());
			field.setText("abc");
			assertTrue(delete.isVisible());
			field.setEditable(false);
			// A field that is not editable disables the delete button but keeps it visible.
			assertFalse(delete.isEnabled());
			field.setEditable(true);
			delete.doClick();
			assertEquals("", field.getText());
			assertFalse(delete.isVisible());
		});
	}

	@Test
	void buttonsSitInsideFieldBesideText() throws Exception {
		onEdt(() -> {
			JYSearchField field = createField();
			field.setText("abc");
			field.setSize(field.getPreferredSize());
			field.doLayout();
			AbstractButton search = searchButton(field), delete = deleteButton(field);
			assertTrue(search.getWidth() > 0 && delete.getWidth() > 0);
			assertTrue(search.getX() < delete.getX());
			// The delete button's right edge meets the field's inner right edge exactly.
			assertEquals(field.getWidth() - field.getInsets().right, delete.getX() + delete.getWidth());
			try {
				// The first character's position starts at or after the search button's right
				// edge, so the text does not overlap the leading button.
				assertTrue(field.modelToView2D(0).getX() >= search.getX() + search.getWidth());
			} catch (Exception e) {
				throw new AssertionError(e);
			}
			// This position puts the clear button first and the search button last.
			field.setSearchControlsPosition(JYSearchField.SearchControlsPosition.CLEAR_LEADING_SEARCH_TRAILING);
			field.doLayout();
			assertTrue(delete.getX() < search.getX());
		});
	}
}
