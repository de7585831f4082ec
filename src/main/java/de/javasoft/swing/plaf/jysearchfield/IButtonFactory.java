package de.javasoft.swing.plaf.jysearchfield;

import de.javasoft.swing.JYSearchField;

import javax.swing.AbstractButton;
import javax.swing.Action;

/**
 * <code>IButtonFactory</code> is a factory of the buttons placed inside a {@link JYSearchField}.
 * The UI takes the factory's class from the UIManager key
 * <code>"JYSearchField.buttonFactory.className." + field name</code>, else uses
 * {@link ButtonFactory}.
 */
public interface IButtonFactory {

	/**
	 * Creates the search button
	 * 
	 * @param searchField
	 *            the owning {@link JYSearchField}
	 * @param action
	 *            the search action fired by the button
	 * @return the search button
	 */
	public AbstractButton createSearchButton(JYSearchField searchField, Action action);

	/**
	 * Creates the search button that shows the field's search popup menu
	 * 
	 * @param searchField
	 *            the owning {@link JYSearchField}
	 * @param action
	 *            the search action fired by the button
	 * @return the search popup button
	 */
	public AbstractButton createSearchPopupButton(JYSearchField searchField, Action action);

	/**
	 * Creates the button that empties the field
	 * 
	 * @param searchField
	 *            the owning {@link JYSearchField}
	 * @param action
	 *            the delete action, not null
	 * @return the delete button
	 */
	public AbstractButton createDeleteButton(JYSearchField searchField, Action action);
}
