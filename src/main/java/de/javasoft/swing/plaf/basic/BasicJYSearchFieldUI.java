/*
 * Text field UI that shares the field's area with a search and a delete button, kept by a
 * SearchFieldButtons helper. The helper is built on install and released on uninstall, and in
 * between it adjusts the editor rectangle and the preferred size that the text field UI computes.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.swing.JYSearchField;
import de.javasoft.swing.plaf.jysearchfield.SearchFieldButtons;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Basic UI of a <code>JYSearchField</code>: a text field with its search and delete buttons inside.
 */
public class BasicJYSearchFieldUI extends BasicJYTextFieldUI {

	private SearchFieldButtons buttons;

	public static ComponentUI createUI(JComponent c) {
		return new BasicJYSearchFieldUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// The helper is created after the text field UI is installed; the rectangle and size
		// methods need it, so they work only while the UI is installed.
		buttons = new SearchFieldButtons((JYSearchField) c);
	}

	@Override
	public void uninstallUI(JComponent c) {
		// The helper is released before the text field UI, the reverse of the install order.
		buttons.uninstall();
		super.uninstallUI(c);
	}

	@Override
	protected Rectangle getVisibleEditorRect() {
		return buttons.getVisibleEditorRect(super.getVisibleEditorRect());
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		return buttons.getPreferredSize(super.getPreferredSize(c));
	}
}
