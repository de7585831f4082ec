package de.javasoft.swing.plaf.jytabbedpane;

import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.SimpleDropDownButton;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * <code>IButtonFactory</code> is a factory of all {@link JButton}s used
 * {@link JYTabbedPane}, like the scroll buttons or close button.
 * 
 */
public interface IButtonFactory {

	/**
	 * Creates the forward scroll button
	 * 
	 * @param tabPane
	 *            the owning {@link JYTabbedPane}
	 * @param a
	 *            the scroll forward action associated to the button
	 * @return the forward scroll button
	 */
	public JButton createScrollForwardButton(
			final JYTabbedPane tabPane, Action a);

	/**
	 * Creates the backward scroll button
	 * 
	 * @param tabPane
	 *            the owning {@link JYTabbedPane}
	 * @param a
	 *            the scroll backward action associated to the button
	 * @return the backward scroll button
	 */
	public JButton createScrollBackwardButton(
			final JYTabbedPane tabPane, Action a);

	/**
	 * Creates the plus button to open a new tab
	 * 
	 * @param tabPane
	 *            the owning {@link JYTabbedPane}
	 * @param a
	 *            the action to open a new tab
	 * @return the plus button
	 */
	public JButton createPlusButton(final JYTabbedPane tabPane, Action a);

	/**
	 * Creates the popup menu button to display a menu containing all tabs.
	 * 
	 * @param tabPane
	 *            the owning {@link JYTabbedPane}
	 * @return the popup menu button
	 */
	public SimpleDropDownButton createPopupButton(
			final JYTabbedPane tabPane);

	/**
	 * Creates the button to close the given tab.
	 * 
	 * @param tabPane
	 *            the owning {@link JYTabbedPane}
	 * @param tab
	 *            the tab for which the close button is created
	 * @param a
	 *            the action associated to the close button
	 * @return the button to close the given tab
	 */
	public JButton createCloseTabButton(final JYTabbedPane tabPane,
			final Tab tab, Action a);

}
