package de.javasoft.swing.plaf.jysearchfield;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYSearchField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Places the buttons of a {@link JYSearchField} inside the field, for the basic and the synthetica
 * UI. The buttons are built by the {@link IButtonFactory} whose class is registered under
 * <code>"JYSearchField.buttonFactory.className." + field name</code>, else by
 * {@link ButtonFactory}. The search button (or, with a search popup menu, the search-popup button)
 * sits on the leading side and the delete button on the trailing side, or the other way round for
 * {@link JYSearchField.SearchControlsPosition#CLEAR_LEADING_SEARCH_TRAILING}. The delete button is
 * shown while the field holds text.
 */
public class SearchFieldButtons implements LayoutManager, PropertyChangeListener, DocumentListener {

	private final JYSearchField field;
	private AbstractButton searchButton;
	private AbstractButton deleteButton;

	/**
	 * One action per instance; it clears the field this object was built for.
	 */
	private final Action deleteAction = new AbstractAction() {
		private static final long serialVersionUID = 4393452659683233312L;

		public void actionPerformed(ActionEvent e) {
			// A formatted field would restore its last value on focus loss, so the value is cleared.
			if (field.getFormatter() != null) {
				field.setValue(null);
			} else {
				field.setText("");
			}
		}
	};

	/**
	 * Adds the buttons to the field and keeps them up to date until {@link #uninstall()}.
	 */
	public SearchFieldButtons(JYSearchField field) {
		this.field = field;
		// This object becomes the field's layout manager; uninstall() sets the layout back to
		// null.
		field.setLayout(this);
		field.addPropertyChangeListener(this);
		// The listener follows the current document; propertyChange moves it when the document is
		// replaced.
		field.getDocument().addDocumentListener(this);
		installButtons();
	}

	/**
	 * Undoes the constructor in reverse order.
	 */
	public void uninstall() {
		uninstallButtons();
		field.getDocument().removeDocumentListener(this);
		field.removePropertyChangeListener(this);
		field.setLayout(null);
	}

	private void installButtons() {
		IButtonFactory factory = createButtonFactory();
		// The popup menu decides which kind of button is built, so changing it rebuilds the
		// buttons.
		searchButton = field.getSearchPopupMenu() == null
				? factory.createSearchButton(field, field.getSearchAction())
				: factory.createSearchPopupButton(field, field.getSearchAction());
		deleteButton = factory.createDeleteButton(field, deleteAction);
		field.add(searchButton);
		field.add(deleteButton);
		field.revalidate();
	}

	private void uninstallButtons() {
		// Detached from the actions, which would otherwise keep updating the removed buttons.
		searchButton.setAction(null);
		deleteButton.setAction(null);
		field.remove(searchButton);
		field.remove(deleteButton);
	}

	private IButtonFactory createButtonFactory() {
		// The key is looked up for this field, so the field's name selects the factory; a name
		// change therefore rebuilds the buttons.
		String className = SyntheticaLookAndFeel.getString("JYSearchField.buttonFactory.className", field);
		if (className == null) {
			return new ButtonFactory();
		}
		try {
			// The class needs a public no-argument constructor; any failure here is rethrown
			// unchecked, out of the UI installation.
			return (IButtonFactory) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public void propertyChange(PropertyChangeEvent evt) {
		String name = evt.getPropertyName();
		if ("document".equals(name)) {
			((Document) evt.getOldValue()).removeDocumentListener(this);
			field.getDocument().addDocumentListener(this);
			updateDeleteButton();
		} else if ("searchAction".equals(name) || "searchPopupMenu".equals(name)
				|| "showSearchButton".equals(name) || "name".equals(name)) {
			// Rebuilt rather than updated, because the factory and the kind of search button may
			// both change.
			uninstallButtons();
			installButtons();
		} else if ("searchControlsPosition".equals(name) || "componentOrientation".equals(name)) {
			field.revalidate();
		} else if ("editable".equals(name)) {
			// Only repainted; the delete button keeps its place and visibility.
			deleteButton.repaint();
		}
	}

	public void insertUpdate(DocumentEvent e) {
		updateDeleteButton();
	}

	public void removeUpdate(DocumentEvent e) {
		updateDeleteButton();
	}

	/**
	 * Attribute changes leave the length unchanged, so the delete button needs no update.
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	private void updateDeleteButton() {
		boolean show = field.getDocument().getLength() > 0;
		// Layout and repaint only when visibility flips, not on every keystroke.
		if (deleteButton.isVisible() != show) {
			deleteButton.setVisible(show);
			field.revalidate();
			field.repaint();
		}
	}

	/**
	 * @return whether the search button is on the left; the delete button is on the other side
	 */
	private boolean isSearchLeft() {
		boolean leading = field.getSearchControlsPosition() != JYSearchField.SearchControlsPosition.CLEAR_LEADING_SEARCH_TRAILING;
		// For example, search leading in a right-to-left field: true == false, so the search
		// button goes on the right.
		return leading == field.getComponentOrientation().isLeftToRight();
	}

	private static int width(Component c) {
		// Hidden buttons take no space in the text area or in the layout.
		return c.isVisible() ? c.getPreferredSize().width : 0;
	}

	/**
	 * Narrows the text area of the field by the visible buttons.
	 */
	public Rectangle getVisibleEditorRect(Rectangle r) {
		if (r != null) {
			int left = width(isSearchLeft() ? searchButton : deleteButton);
			r.x += left;
			// Clamped at 0 when the buttons are wider than the field.
			r.width = Math.max(0, r.width - left - width(isSearchLeft() ? deleteButton : searchButton));
		}
		return r;
	}

	/**
	 * Widens the field's preferred size by the buttons; the delete button always counts, so the
	 * field keeps its size while text is typed.
	 */
	public Dimension getPreferredSize(Dimension d) {
		Insets insets = field.getInsets();
		// Heights count even hidden buttons, so the field's height stays the same when a button is
		// shown or hidden.
		d.width += width(searchButton) + deleteButton.getPreferredSize().width;
		d.height = Math.max(d.height, insets.top + insets.bottom
				+ Math.max(searchButton.getPreferredSize().height, deleteButton.getPreferredSize().height));
		return d;
	}

	public void layoutContainer(Container parent) {
		Insets insets = field.getInsets();
		// Both buttons take the full height inside the insets.
		int h = field.getHeight() - insets.top - insets.bottom;
		AbstractButton left = isSearchLeft() ? searchButton : deleteButton;
		AbstractButton right = isSearchLeft() ? deleteButton : searchButton;
		left.setBounds(insets.left, insets.top, width(left), h);
		int w = width(right);
		// Aligned to the right inset; a hidden button gets width 0.
		right.setBounds(field.getWidth() - insets.right - w, insets.top, w, h);
	}

	public Dimension preferredLayoutSize(Container parent) {
		// The field's UI already adds the buttons' widths, so nothing is added here.
		return field.getPreferredSize();
	}

	public Dimension minimumLayoutSize(Container parent) {
		return field.getMinimumSize();
	}

	/**
	 * The buttons are kept in fields, not tracked through layout constraints.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}
}
