package de.javasoft.swing.plaf.jydocking;

import de.javasoft.swing.JYDockingView;
import de.javasoft.swing.plaf.DockingViewTitlebarUI;
import de.javasoft.swing.plaf.basic.BasicDockingViewTitlebarUI;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.LinkedHashMap;

import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * The default UI implementation of the {@link JYDockingView} class uses
 * instances of this class to layout non-client area on top of the view.
 * 
 * @see DockingViewTitlebarUI
 */
public class DockingViewTitlebar extends JComponent {
	private static final long serialVersionUID = -8936591064762821423L;
	public static final String uiClassID = "JYDockingViewTitlebarUI";

	private JLabel titleLabel;
	private Color titleForeground;
	private Color activeTitleForeground;
	private LinkedHashMap<Action, DockingButton> dockingButtons = new LinkedHashMap<Action, DockingButton>(4);
	private JYDockingView parentView;

	/**
	 * Creates a default instance of this class.
	 */
	public DockingViewTitlebar() {
		this(null, null);
	}

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param title
	 *            the titlebar title
	 * @param actions
	 *            the docking actions
	 */
	public DockingViewTitlebar(String title, Action[] actions) {
		// init layout
		this.titleLabel = new TitleLabel();
		setTitleText(title);
		add(titleLabel);
		add(Box.createHorizontalGlue());
		// The UI must be installed after the children are added, because a look-and-feel delegate
		// may read or lay out the existing children. The buttons come after it, as the UI's button
		// factory makes them.
		updateUI();
		setActions(actions);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, DockingViewTitlebarUI.class));
	}

	/**
	 * Returns the UI delegate of this class 
	 * @return the UI delegate
	 */
	public DockingViewTitlebarUI getUI() {
		return (DockingViewTitlebarUI) ui;
	}

	/**
	 * Sets the docking actions.
	 * 
	 * @param actions
	 *            the actions
	 */
	protected void setActions(Action[] actions) {
		// A null array stands for "no actions".
		// A copy of the keys is taken first, so removing buttons while iterating does not modify
		// the live map.
		removeActions();
		for (int i = 0; actions != null && i < actions.length; i++) {
			addAction(actions[i]);
		}
	}

	/**
	 * Removes all docking actions.
	 */
	protected void removeActions() {
		for (Action action : getActions()) {
			removeAction(action);
		}
	}

	/**
	 * Returns the docking actions of this titlebar.
	 * @return the docking actions.
	 */
	public Action[] getActions() {
		// A new array is returned each time, so callers can't alter the map through it. The order
		// is insertion order, taken from the LinkedHashMap.
		return dockingButtons.keySet().toArray(new Action[0]);
	}

	/**
	 * Adds the specified docking action to this titlebar.
	 * 
	 * @param action
	 *            the action to add
	 */
	public void addAction(Action action) {
		// Duplicate actions are ignored, so each action has at most one button.
		if (!dockingButtons.keySet().contains(action)) {
			DockingButton button = createDockingButton(action);
			dockingButtons.put(action, button);
			add(button);
		}
	}

	/**
	 * Removes the specified docking action and its button from this titlebar.
	 * 
	 * @param action
	 *            the action to remove
	 */
	public void removeAction(Action action) {
		if (dockingButtons.keySet().contains(action)) {
			remove(dockingButtons.get(action));
			dockingButtons.remove(action);
		}
	}

	/**
	 * Returns whether the parent view is currently active or not.
	 * @return <code>true</code> if active, <code>false</code> otherwise
	 */
	public boolean isActive() {
		// With no registered view the titlebar counts as inactive, so the label uses the plain
		// title foreground.
		return parentView == null ? false : parentView.isActive();
	}
	
	/**
	 * Registers the parent {@link JYDockingView} of this titlebar.
	 * 
	 * @param parentView
	 *            the parent view
	 */
	public void setView(JYDockingView parentView) {
		this.parentView = parentView;
	}

	/**
	 * Returns the parent {@link JYDockingView} of this titlebar.
	 * @return the parent view.
	 */
	public JYDockingView getView() {
		// This reads the Swing ancestor, not the view stored by setView(), so the two can differ.
		return (JYDockingView) SwingUtilities.getAncestorOfClass(JYDockingView.class, this);
	}

	/**
	 * Creates a docking button for the specified docking action
	 * @param action the action for which to create the docking button
	 * @return the docking button
	 */
	private DockingButton createDockingButton(Action action) {
		DockingButton button = null;
		// This relies on the installed delegate being a BasicDockingViewTitlebarUI, or a subclass
		// of it. With any other delegate the cast throws ClassCastException.
		IDockingButtonFactory dockingButtonFactory = ((BasicDockingViewTitlebarUI) getUI()).getDockingButtonFactory();
		
		if (action instanceof DefaultMinimizeAction) {
			button = dockingButtonFactory.createMinimizeButton(action);
		} else if (action instanceof DefaultMaximizeAction) {
			button = dockingButtonFactory.createMaximizeButton(action);
		} else if (action instanceof DefaultFloatAction) {
			button = dockingButtonFactory.createFloatButton(action);
		} else if (action instanceof DefaultCloseAction) {
			button = dockingButtonFactory.createCloseButton(action);
		} else {
			// Any other action gets a plain button that shows the action's own icon.
			button = new DockingButton(action);
		}
		
		if(action instanceof AbstractDockingViewAction) {
			ButtonModel model = ((AbstractDockingViewAction)action).createButtonModel();
			if(model != null) button.setModel(model);
		}
		return button;
	}

	/**
	 * Sets the title of this titlebar
	 * 
	 * @param text
	 *            the title
	 */
	public void setTitleText(String text) {
		// Null is stored as an empty string, so getTitleText() never returns null for text set
		// through this method.
		titleLabel.setText(text == null ? "" : text);
	}

	/**
	 * Returns the title of this titlebar
	 * @return the title
	 */
	public String getTitleText() {
		return titleLabel.getText();
	}

	/**
	 * Returns the title's icon
	 * @return the title's icon
	 */
	public Icon getTitleIcon() {
		return titleLabel.getIcon();
	}

	/**
	 * Sets the title's icon
	 * @param icon the title's icon
	 */
	public void setTitleIcon(Icon icon) {
		titleLabel.setIcon(icon);
	}

	/**
	 * Sets the color of the title text
	 * @param titleForeground the title color
	 */
	public void setTitleForeground(Color titleForeground) {
		this.titleForeground = titleForeground;
	}

	/**
	 * Returns the color of the title text
	 * @return the title color
	 */
	public Color getTitleForeground() {
		return titleForeground;
	}

	/**
	 * Set the color of the title text for the active parent view
	 * @param activeTitleForeground the active title color
	 */
	public void setActiveTitleForeground(Color activeTitleForeground) {
		this.activeTitleForeground = activeTitleForeground;
	}

	/**
	 * Returns the color of the title text for the active parent view
	 * @return the active title color
	 */
	public Color getActiveTitleForeground() {
		return activeTitleForeground;
	}
	
	/**
	 * Returns null when the action is null or its SMALL_ICON value is not an Icon.
	 */
	protected Icon getIcon(Action action) {
		Object value = action == null ? null : action.getValue(Action.SMALL_ICON);
		return value instanceof Icon ? (Icon)value : null;
	}
	
	// -----------------------------------------------------------------------------------
	// TITLE LABEL
	// -----------------------------------------------------------------------------------

	private class TitleLabel extends JLabel {
		private static final long serialVersionUID = -1108225465058579891L;

		@Override
		public Dimension getMinimumSize() {
			// The minimum width is only the icon width, or 0 without an icon. This lets the title
			// text be clipped, and the text itself is not counted.
			int labelWidth = getIcon() == null ? 0 : getIcon().getIconWidth();
			return new Dimension(labelWidth, super.getMinimumSize().height);
		}

		@Override
		public Color getForeground() {
			// The colour is chosen on every paint from the view's active state, so a change in
			// activity shows without resetting the foreground.
			return DockingViewTitlebar.this.isActive() ? getActiveTitleForeground() : getTitleForeground();
		}

		@Override
		public Font getFont() {
			// The font always follows the titlebar's font, so setting the font on the label has no
			// effect.
			return DockingViewTitlebar.this.getFont();
		}

		@Override
		public boolean isFocusable() {
			return false;
		}
	}
}
