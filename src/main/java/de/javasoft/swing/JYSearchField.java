package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYSearchFieldAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.text.Format;

import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * A text field with a search button and a delete button inside. The search button fires the
 * search action; when the field has a search popup menu, a popup button takes its place and shows
 * the menu. The delete button is shown while the field holds text and empties it. The buttons are
 * built by the UI through a {@link de.javasoft.swing.plaf.jysearchfield.IButtonFactory}.
 */
public class JYSearchField extends JYTextField {
	private static final long serialVersionUID = 6318563095440466563L;

	public static final String uiClassID = "JYSearchFieldUI";

	/**
	 * Where the search and clear controls are placed, relative to the text.
	 */
	public static enum SearchControlsPosition {
		/**
		 * The first constant is the default position.
		 */
		SEARCH_LEADING_CLEAR_TRAILING, CLEAR_LEADING_SEARCH_TRAILING
	}

	static {
		// The addon is contributed at class load, before the first field asks for its UI.
		SyntheticaAddons.contribute(new JYSearchFieldAddon());
	}

	private Action searchAction;
	private JPopupMenu searchPopupMenu;
	/**
	 * Null leaves the choice to the button's default; TRUE and FALSE override it.
	 */
	private Boolean showSearchButton;
	private SearchControlsPosition searchControlsPosition = SearchControlsPosition.SEARCH_LEADING_CLEAR_TRAILING;

	public JYSearchField() {
	}

	/**
	 * Protected, so only subclasses such as JYFormattedSearchField create formatted fields.
	 */
	protected JYSearchField(Format format) {
		super(format);
	}

	protected JYSearchField(Object value) {
		super(value);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	public Action getSearchAction() {
		return searchAction;
	}

	/**
	 * Sets the action fired by the search button with a
	 * {@link de.javasoft.swing.plaf.jysearchfield.SearchActionEvent}; may be null.
	 */
	public void setSearchAction(Action searchAction) {
		Action old = this.searchAction;
		this.searchAction = searchAction;
		// The UI follows these named changes. Equal non-null old and new values fire nothing.
		firePropertyChange("searchAction", old, searchAction);
	}

	public JPopupMenu getSearchPopupMenu() {
		return searchPopupMenu;
	}

	/**
	 * Sets the menu shown by the search-popup button; null shows the plain search button.
	 */
	public void setSearchPopupMenu(JPopupMenu searchPopupMenu) {
		JPopupMenu old = this.searchPopupMenu;
		this.searchPopupMenu = searchPopupMenu;
		firePropertyChange("searchPopupMenu", old, searchPopupMenu);
	}

	/**
	 * @return whether the search button is shown; null leaves it to the button's default
	 */
	public Boolean getShowSearchButton() {
		return showSearchButton;
	}

	public void setShowSearchButton(Boolean showSearchButton) {
		Boolean old = this.showSearchButton;
		this.showSearchButton = showSearchButton;
		firePropertyChange("showSearchButton", old, showSearchButton);
	}

	public SearchControlsPosition getSearchControlsPosition() {
		return searchControlsPosition;
	}

	public void setSearchControlsPosition(SearchControlsPosition position) {
		SearchControlsPosition old = this.searchControlsPosition;
		this.searchControlsPosition = position;
		firePropertyChange("searchControlsPosition", old, position);
	}
}
