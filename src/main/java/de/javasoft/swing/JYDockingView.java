package de.javasoft.swing;

import de.javasoft.swing.jydocking.IDockable;
import de.javasoft.swing.plaf.DockingViewUI;
import de.javasoft.swing.plaf.addons.JYDockingAddon;
import de.javasoft.swing.plaf.jydocking.DefaultCloseAction;
import de.javasoft.swing.plaf.jydocking.DefaultFloatAction;
import de.javasoft.swing.plaf.jydocking.DefaultMaximizeAction;
import de.javasoft.swing.plaf.jydocking.DefaultMinimizeAction;
import de.javasoft.swing.plaf.jydocking.DockingViewContentPane;
import de.javasoft.swing.plaf.jydocking.DockingViewTitlebar;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A dockable view: a titlebar with the title and the minimize, maximize, float and close buttons,
 * above a content pane that takes the view's content.
 * 
 * @see de.javasoft.swing.jydocking.DockingManager
 */
public class JYDockingView extends JComponent implements IDockable {

	private static final long serialVersionUID = 2622151766786716049L;
	public static final String uiClassID = "JYDockingViewUI";

	private final String id;
	private final DockingViewTitlebar titlebar;
	private final DockingViewContentPane contentPane;

	static {
		SyntheticaAddons.contribute(new JYDockingAddon());
		// The view that holds the focus is the active one; its titlebar and the one of the view
		// that lost the focus are repainted.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// The old and the new focus owner are both repainted, because the active look
				// moves from one view to the other.
				repaintTitlebar(evt.getOldValue());
				repaintTitlebar(evt.getNewValue());
			}
		});
	}

	/**
	 * @param id
	 *            the ID of the view
	 * @param title
	 *            the title of the view
	 */
	public JYDockingView(String id, String title) {
		this.id = id;
		setLayout(new BorderLayout());
		titlebar = new DockingViewTitlebar(title, null);
		titlebar.setView(this);
		titlebar.addAction(new DefaultMinimizeAction(this));
		titlebar.addAction(new DefaultMaximizeAction(this));
		titlebar.addAction(new DefaultFloatAction(this));
		titlebar.addAction(new DefaultCloseAction(this));
		contentPane = new DockingViewContentPane();
		add(titlebar, BorderLayout.NORTH);
		add(contentPane, BorderLayout.CENTER);
		// Runs last, so the UI is installed once the titlebar and content pane are in place.
		updateUI();
	}

	private static void repaintTitlebar(Object focusOwner) {
		JYDockingView view = getView(focusOwner);
		if (view != null) {
			view.titlebar.repaint();
		}
	}

	private static JYDockingView getView(Object c) {
		// Returns the view itself or its nearest view ancestor. Null and non-components give null.
		return c instanceof JYDockingView ? (JYDockingView) c : c instanceof Component ? (JYDockingView) SwingUtilities.getAncestorOfClass(JYDockingView.class, (Component) c) : null;
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, DockingViewUI.class));
	}

	public String getID() {
		return id;
	}

	public String getTitle() {
		return titlebar.getTitleText();
	}

	public Component getComponent() {
		// The docking manager docks the view itself, not a wrapper.
		return this;
	}

	/**
	 * @return the pane that takes the view's content
	 */
	public DockingViewContentPane getContentPane() {
		return contentPane;
	}

	/**
	 * @return whether the view holds the focus
	 */
	public boolean isActive() {
		// The permanent focus owner ignores temporary focus moves, so a view stays active while a
		// popup holds the focus.
		return getView(KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner()) == this;
	}

	/**
	 * @return whether the content pane paints its frame
	 */
	public boolean getPaintContentPaneBackground() {
		return true;
	}
}
