package de.javasoft.swing.plaf.jysearchfield;

import java.awt.event.ActionEvent;

/**
 * The event a search field's button fires: its source is the search field and its initiator
 * tells which button fired it.
 */
public class SearchActionEvent extends ActionEvent {
	private static final long serialVersionUID = -3870409224950452577L;

	/**
	 * The control that fired the search
	 */
	public static enum Initiator {
		/**
		 * The search and the popup button share one search action; the initiator tells them apart.
		 */
		SEARCH_BUTTON, SEARCH_POPUP_BUTTON
	}

	private final Initiator initiator;

	/**
	 * The initiator is stored as given; null is not rejected.
	 */
	public SearchActionEvent(Object source, int id, String command, long when, int modifiers, Initiator initiator) {
		super(source, id, command, when, modifiers);
		this.initiator = initiator;
	}

	public Initiator getInitiator() {
		return initiator;
	}
}
