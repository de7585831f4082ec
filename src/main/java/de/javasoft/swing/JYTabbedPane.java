package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.plaf.addons.JYPreferencesPanelAddon;
import de.javasoft.swing.plaf.addons.JYTabbedPaneAddon;
import de.javasoft.swing.plaf.jytabbedpane.Tab;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.plaf.UIResource;

/**
 * A tabbed pane whose tabs are components painted by a painter. Pages live in the
 * {@link #getContentPanel() content panel}; the tabs can be closable, rotated on the sides, limited
 * in size or stretched, and the strip gets scroll and tab-list buttons when the tabs overflow. The
 * action under "closeTab" in the action map closes the tab of the pressed close button.
 */
public class JYTabbedPane extends JTabbedPane {
	/**
	 * The UI delegate is looked up under uiClassID; the addons contributed below register it.
	 */
	private static final long serialVersionUID = 2717352381578349162L;

	public static final String uiClassID = "JYTabbedPaneUI";

	/** Which tabs are painted: all, only the selected one, or the selected and the hovered one. */
	public enum TabStyle {
		ALL_TABS, SELECTED_TAB_ONLY, TABS_ON_HOVER
	}

	/** When the scroll and tab-list buttons are shown. */
	public enum TabControlsShowStrategy {
		ALWAYS, NEVER, AS_NEEDED
	}

	static {
		// Runs once, when the class loads, so the theme keys exist before the first pane asks for
		// its UI.
		SyntheticaAddons.contribute(new JYTabbedPaneAddon());
		// panes named "JYPreferencesPanel" read their tab defaults from this addon's keys
		SyntheticaAddons.contribute(new JYPreferencesPanelAddon());
	}

	// no initializer: the UI asks for the panel while the super constructor runs
	private JPanel contentPanel;
	private boolean tabRotationEnabled = true;
	private Integer minimumTabSize;
	private int maximumTabSize;
	private boolean tabsStretchedEnabled;
	private TabStyle tabStyle;
	private TabControlsShowStrategy tabControlsShowStrategy = TabControlsShowStrategy.AS_NEEDED;
	private boolean tabsClosable;
	private Action plusAction;
	// no initializers: the UI sets these while the super constructor runs
	private boolean paintSelectedTabBold;
	private boolean paintSelectedTabBoldSetByCaller;

	public JYTabbedPane() {
		super();
		getActionMap().put("closeTab", new Tab.CloseTabAction());
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	/**
	 * Pages go to the content panel; the UI's own parts (UIResource) stay children of the pane.
	 */
	@Override
	protected void addImpl(Component comp, Object constraints, int index) {
		// The content panel is itself a UIResource, so the UI can add it to the pane; without this
		// check it would be added into itself.
		if (comp instanceof UIResource)
			super.addImpl(comp, constraints, index);
		else
			getContentPanel().add(comp);
	}

	@Override
	public void removeTabAt(int index) {
		// Read before super removes the tab, after which the index no longer refers to this page.
		Component page = getComponentAt(index);
		super.removeTabAt(index);
		// Super only takes the page out of the pane's own children, so it is removed from the
		// content panel here and made visible again.
		if (page != null && page.getParent() == contentPanel) {
			contentPanel.remove(page);
			page.setVisible(true);
		}
	}

	@Override
	public void setComponentAt(int index, Component component) {
		Component old = getComponentAt(index);
		super.setComponentAt(index, component);
		// Setting the same component again must not take it out of the panel.
		if (old != null && old != component && old.getParent() == contentPanel)
			contentPanel.remove(old);
	}

	/**
	 * Returns the panel holding the pages; each page fills it, less its insets.
	 */
	public Container getContentPanel() {
		// Created on first call, which may come from the UI before the field initializers run.
		if (contentPanel == null) {
			contentPanel = new ContentPanel();
		}
		return contentPanel;
	}

	public boolean getTabRotationEnabled() {
		return tabRotationEnabled;
	}

	/** Whether LEFT and RIGHT tabs are rotated; if not, they are laid out as on TOP. */
	public void setTabRotationEnabled(boolean enabled) {
		boolean old = tabRotationEnabled;
		tabRotationEnabled = enabled;
		changed("tabRotationEnabled", old, enabled);
	}

	/** The minimum tab size along the strip; the theme's value (key "JYTabbedPane.tab.minimumSize") until set. */
	public int getMinimumTabSize() {
		// Null means unset; any set value, even 0, overrides the theme.
		return minimumTabSize != null ? minimumTabSize
				: SyntheticaLookAndFeel.getInt("JYTabbedPane.tab.minimumSize", this, 0);
	}

	public void setMinimumTabSize(int size) {
		Integer old = minimumTabSize;
		minimumTabSize = size;
		changed("minimumTabSize", old, size);
	}

	/** The maximum tab size along the strip, none if 0 or less. */
	public int getMaximumTabSize() {
		return maximumTabSize;
	}

	public void setMaximumTabSize(int size) {
		int old = maximumTabSize;
		maximumTabSize = size;
		changed("maximumTabSize", old, size);
	}

	public boolean getTabsStretchedEnabled() {
		return tabsStretchedEnabled;
	}

	/** Whether the tabs are stretched to fill the strip. */
	public void setTabsStretchedEnabled(boolean enabled) {
		boolean old = tabsStretchedEnabled;
		tabsStretchedEnabled = enabled;
		changed("tabsStretchedEnabled", old, enabled);
	}

	/** The tab style; the theme's (key "JYTabbedPane.tabStyle") until set, else all tabs. */
	public TabStyle getTabStyle() {
		if (tabStyle != null)
			return tabStyle;
		String style = SyntheticaLookAndFeel.getString("JYTabbedPane.tabStyle", this);
		// A theme value that is not a constant name makes valueOf throw IllegalArgumentException.
		return style == null ? TabStyle.ALL_TABS : TabStyle.valueOf(style);
	}

	public void setTabStyle(TabStyle style) {
		TabStyle old = tabStyle;
		// Setting null returns to the theme's style.
		tabStyle = style;
		changed("tabStyle", old, style);
	}

	public TabControlsShowStrategy getTabControlsShowStrategy() {
		return tabControlsShowStrategy;
	}

	public void setTabControlsShowStrategy(TabControlsShowStrategy strategy) {
		TabControlsShowStrategy old = tabControlsShowStrategy;
		tabControlsShowStrategy = strategy;
		changed("tabControlsShowStrategy", old, strategy);
	}

	public boolean isTabsClosable() {
		return tabsClosable;
	}

	/** Whether each tab shows a close button. */
	public void setTabsClosable(boolean closable) {
		boolean old = tabsClosable;
		tabsClosable = closable;
		changed("tabsClosable", old, closable);
	}

	public Action getPlusAction() {
		return plusAction;
	}

	/** The action of the "+" button beside the tabs; no button while it is null. */
	public void setPlusAction(Action action) {
		Action old = plusAction;
		plusAction = action;
		changed("plusAction", old, action);
	}

	public boolean isPaintSelectedTabBold() {
		return paintSelectedTabBold;
	}

	public boolean paintSelectedTabBoldIsUIResource() {
		return !paintSelectedTabBoldSetByCaller;
	}

	/** Sets whether the selected tab's title is bold; a UI resource value may be replaced by the UI. */
	public void setPaintSelectedTabBold(boolean bold, boolean isUIResource) {
		boolean old = paintSelectedTabBold;
		paintSelectedTabBold = bold;
		// A caller's value marks the property as no longer the UI's to replace.
		paintSelectedTabBoldSetByCaller = !isUIResource;
		changed("paintSelectedTabBold", old, bold);
	}

	/**
	 * No event fires when old and new are equal and not null, but the pane is always laid out and
	 * painted again.
	 */
	private void changed(String property, Object oldValue, Object newValue) {
		firePropertyChange(property, oldValue, newValue);
		revalidate();
		repaint();
	}

	/** Holds the pages, each one filling the panel less its insets. */
	private static class ContentPanel extends JPanel implements UIResource {
		private static final long serialVersionUID = -1316786011391427453L;

		ContentPanel() {
			// No layout manager, so doLayout below places the pages.
			super(null);
			setOpaque(false);
			setName("JYTabbedPane.ContentPanel");
		}

		@Override
		public void doLayout() {
			Insets i = getInsets();
			// All pages get the same bounds, stacked on each other; e.g. 200x100 with insets of 2
			// gives 196x96 at (2, 2).
			for (Component page : getComponents())
				page.setBounds(i.left, i.top, getWidth() - i.left - i.right, getHeight() - i.top - i.bottom);
		}
	}
}
