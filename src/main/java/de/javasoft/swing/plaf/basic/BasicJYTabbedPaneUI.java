package de.javasoft.swing.plaf.basic;

import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.Rotation;
import de.javasoft.swing.SimpleDropDownButton;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.plaf.jytabbedpane.ButtonFactory;
import de.javasoft.swing.plaf.jytabbedpane.IButtonFactory;
import de.javasoft.swing.plaf.jytabbedpane.JYTabbedPaneLayout;
import de.javasoft.swing.plaf.jytabbedpane.Tab;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import org.jdesktop.swingx.JXLabel;

/**
 * Basic UI of {@link JYTabbedPane}: each tab is a {@link Tab} component in a {@link TabsPanel},
 * seen through a {@link TabsPanelViewport} between the panels of scroll, tab-list and plus buttons;
 * the pages sit in the pane's content panel. Keeps BasicTabbedPaneUI's keyboard actions.
 */
public class BasicJYTabbedPaneUI extends BasicTabbedPaneUI {

	/** One UI per component, for UIs that share their instance. */
	protected static Map<JComponent, WeakReference<ComponentUI>> uis = new WeakHashMap<JComponent, WeakReference<ComponentUI>>();

	/**
	 * Holds the index of the tab under the mouse as an Integer, or null when there is none.
	 */
	private static final String MOUSE_OVER = "Synthetica.MOUSE_OVER";

	private TabsPanel tabsPanel;
	private TabsPanelViewport viewport;
	private JPanel leadingControlsPanel;
	private JPanel trailingControlsPanel;
	private JPanel tabAreaPanel;
	private JButton plusButton;
	private IButtonFactory buttonFactory;

	private final PropertyChangeListener paneListener = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			String name = String.valueOf(e.getPropertyName());
			// The strip's axis and the titles' turn are fixed when they are created, so the
			// components are built again. The new strip then needs its borders, so the defaults
			// come after.
			if ("tabPlacement".equals(name) || "tabRotationEnabled".equals(name) || "componentOrientation".equals(name)) {
				uninstallComponents();
				installComponents();
				installDefaults(tabPane);
			} else if (WidgetUtils.shouldUpdateStyle(e)) {
				// e.g. a new name selects other theme values
				installDefaults(tabPane);
			} else if ("plusAction".equals(name)) {
				updatePlusButton();
			} else if (name.startsWith("index")) {
				syncTabs();
			}
		}
	};

	/**
	 * The pages live in the content panel, not in the pane, so that is where they are listened to.
	 */
	private final ContainerAdapter pagesListener = new ContainerAdapter() {
		public void componentAdded(ContainerEvent e) {
			syncTabs();
		}

		public void componentRemoved(ContainerEvent e) {
			syncTabs();
		}
	};

	public static ComponentUI createUI(JComponent c) {
		return new BasicJYTabbedPaneUI();
	}

	@Override
	protected LayoutManager createLayoutManager() {
		return new JYTabbedPaneLayout(tabPane, this);
	}

	@Override
	protected void installComponents() {
		// no super call: BasicTabbedPaneUI's tab container would move tab components out of the tabs
		boolean vertical = isVerticalTabPlacement();
		int axis = vertical ? BoxLayout.PAGE_AXIS : BoxLayout.LINE_AXIS;
		tabsPanel = new TabsPanel(axis);
		viewport = new TabsPanelViewport();
		viewport.setView(tabsPanel);
		// The tab rectangles are in the pane's coordinates and move when the view scrolls, so they
		// are recorded again on each change.
		viewport.addChangeListener(e -> tabsPanel.updateTabRects());
		JYTabbedPane pane = getTabbedPane();
		leadingControlsPanel = createControlsPanel(axis);
		leadingControlsPanel.add(getButtonFactory().createScrollBackwardButton(pane, new ScrollAction(false)));
		trailingControlsPanel = createControlsPanel(axis);
		trailingControlsPanel.add(getButtonFactory().createScrollForwardButton(pane, new ScrollAction(true)));
		trailingControlsPanel.add(createPopupButton(pane));
		tabAreaPanel = createControlsPanel(axis);
		tabAreaPanel.add(leadingControlsPanel);
		tabAreaPanel.add(viewport);
		tabAreaPanel.add(trailingControlsPanel);
		// An old plus button belonged to the discarded strip and must not be removed from the new
		// one.
		plusButton = null;
		updatePlusButton();

		int placement = tabPane.getTabPlacement();
		// TOP and any other value go to PAGE_START.
		tabPane.add(tabAreaPanel, placement == JTabbedPane.BOTTOM ? BorderLayout.PAGE_END
				: placement == JTabbedPane.LEFT ? BorderLayout.LINE_START
						: placement == JTabbedPane.RIGHT ? BorderLayout.LINE_END : BorderLayout.PAGE_START);
		tabPane.add(pane.getContentPanel(), BorderLayout.CENTER);
		// With a line axis, a right-to-left orientation reverses the order of the buttons and
		// tabs.
		tabAreaPanel.applyComponentOrientation(tabPane.getComponentOrientation());
		// Must run last, once the tabs panel exists.
		syncTabs();
	}

	@Override
	protected void uninstallComponents() {
		// The tabs go with the tab area panel, which holds them.
		tabPane.remove(tabAreaPanel);
		tabPane.remove(getTabbedPane().getContentPanel());
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
		// The tab area panel must exist by now; BasicTabbedPaneUI.installUI installs the
		// components before the defaults.
		installDefaults(tabPane);
	}

	/**
	 * Installs the defaults that depend on the pane; {@code tabPane} is already set.
	 */
	protected void installDefaults(JComponent c) {
		updateTabbedPaneBorder();
		// The borders are replaced as a whole, since the insets may have changed with the
		// placement or style.
		tabAreaPanel.setBorder(new EmptyBorder(getTabAreaPanelInsets()));
		((JComponent) getTabbedPane().getContentPanel()).setBorder(new EmptyBorder(getContentBorderInsets(tabPane.getTabPlacement())));
	}

	/**
	 * Updates the pane's own border; the basic pane has none.
	 */
	protected void updateTabbedPaneBorder() {
	}

	@Override
	protected void installListeners() {
		super.installListeners();
		tabPane.addPropertyChangeListener(paneListener);
		getTabbedPane().getContentPanel().addContainerListener(pagesListener);
	}

	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
		tabPane.removePropertyChangeListener(paneListener);
		getTabbedPane().getContentPanel().removeContainerListener(pagesListener);
		// Cleared so that a later UI does not start with a stale hover index.
		tabPane.putClientProperty(MOUSE_OVER, null);
	}

	@Override
	protected PropertyChangeListener createPropertyChangeListener() {
		final PropertyChangeListener basic = super.createPropertyChangeListener();
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// titles and tab components belong to the Tabs, and the layout policy has no meaning here
				if (!String.valueOf(e.getPropertyName()).startsWith("index") && !"tabLayoutPolicy".equals(e.getPropertyName()))
					basic.propertyChange(e);
			}
		};
	}

	/**
	 * Publishes the tab under the mouse as the client property "Synthetica.MOUSE_OVER" that the
	 * tabs paint their hover state from.
	 */
	@Override
	protected void setRolloverTab(int index) {
		super.setRolloverTab(index);
		// A negative index means no tab, and the null then removes the property.
		Integer value = index >= 0 ? Integer.valueOf(index) : null;
		// Repaints only when the index changes, not on each mouse move within a tab.
		if (!Objects.equals(tabPane.getClientProperty(MOUSE_OVER), value)) {
			tabPane.putClientProperty(MOUSE_OVER, value);
			tabsPanel.repaint();
		}
	}

	/*
	 * Makes the tabs panel hold one Tab per page, each showing the page's tab component or title.
	 */
	private void syncTabs() {
		int count = tabPane.getTabCount();
		// The rectangles are sized first, so the layout has a slot for each tab it records.
		assureRectsCreated(count);
		// Surplus tabs go from the end. New ones start empty and get their content in the loop
		// below.
		while (tabsPanel.getComponentCount() > count)
			tabsPanel.remove(count);
		while (tabsPanel.getComponentCount() < count)
			tabsPanel.add(new Tab(getTabbedPane(), null));
		for (int i = 0; i < count; i++) {
			Tab tab = (Tab) tabsPanel.getComponent(i);
			JComponent tabComponent = (JComponent) tabPane.getTabComponentAt(i);
			JComponent content = tab.getComponent();
			// Replaced only when needed: a tab component differs, or a title is wanted where there
			// is none yet. A TitlePanel that is already there is kept.
			if (tabComponent != null ? content != tabComponent : !(content instanceof TitlePanel))
				tab.setComponent(tabComponent != null ? tabComponent : new TitlePanel());
		}
		tabsPanel.revalidate();
		tabsPanel.repaint();
	}

	private void updatePlusButton() {
		Action action = getTabbedPane().getPlusAction();
		// The old button is removed first so that at most one is shown; a null action leaves none.
		if (plusButton != null)
			tabAreaPanel.remove(plusButton);
		plusButton = action == null ? null : getButtonFactory().createPlusButton(getTabbedPane(), action);
		if (plusButton != null)
			tabAreaPanel.add(plusButton);
		tabAreaPanel.revalidate();
	}

	private JButton createPopupButton(final JYTabbedPane pane) {
		final SimpleDropDownButton button = getButtonFactory().createPopupButton(pane);
		button.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Rebuilt each time the menu opens, so that it shows the current titles, icons,
				// enabled states and selection.
				button.getPopupMenu().removeAll();
				for (int i = 0; i < pane.getTabCount(); i++) {
					// A final copy for the listener, since i keeps changing.
					final int index = i;
					JRadioButtonMenuItem item = new JRadioButtonMenuItem(pane.getTitleAt(i), pane.getIconAt(i),
							i == pane.getSelectedIndex());
					item.setEnabled(pane.isEnabledAt(i));
					item.addActionListener(a -> pane.setSelectedIndex(index));
					button.getPopupMenu().add(item);
				}
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});
		return button;
	}

	private static JPanel createControlsPanel(int axis) {
		JPanel panel = new UIResourcePanel();
		panel.setLayout(new BoxLayout(panel, axis));
		panel.setOpaque(false);
		return panel;
	}

	/**
	 * Shows each tab's close button while the pane's tabs are closable.
	 */
	public void updateTabCloseButtons() {
		boolean visible = getTabbedPane().isTabsClosable();
		// syncTabs adds only Tab components, so each child casts to Tab.
		for (Component tab : tabsPanel.getTabs())
			((Tab) tab).getCloseButton().setVisible(visible);
	}

	/**
	 * Gives each title its page's text and icon and the pane's font, bold on the selected tab if
	 * the pane says so, and the tab insets, turned with the title. The tabs are measured again, as
	 * their sizes follow the pane's settings.
	 */
	public void updateTabFontStyle() {
		Component[] tabs = tabsPanel.getTabs();
		// Bounded by both counts, since the tabs can lag behind the pages until syncTabs runs.
		for (int i = 0; i < tabs.length && i < tabPane.getTabCount(); i++) {
			// Every tab is measured again, custom tab components included.
			tabs[i].invalidate();
			JComponent content = ((Tab) tabs[i]).getComponent();
			// A custom tab component is left as it is.
			if (!(content instanceof TitlePanel))
				continue;
			JXLabel label = ((TitlePanel) content).label;
			boolean selected = i == tabPane.getSelectedIndex();
			Font font = tabPane.getFont();
			if (selected && getTabbedPane().isPaintSelectedTabBold())
				font = font.deriveFont(Font.BOLD);
			// Each value is set only when it differs, as setters revalidate or repaint and this
			// runs at each layout.
			if (!font.equals(label.getFont()))
				label.setFont(font);
			Insets insets = getTabInsets(selected);
			if (label.getTextRotation() != JXLabel.NORMAL) {
				Insets turned = new Insets(0, 0, 0, 0);
				// The top-based insets are turned to the placement, e.g. a tab's left inset
				// becomes its top inset.
				rotateInsets(insets, turned, tabPane.getTabPlacement());
				insets = turned;
			}
			if (!insets.equals(content.getInsets()))
				content.setBorder(new EmptyBorder(insets));
			if (!Objects.equals(tabPane.getTitleAt(i), label.getText()))
				label.setText(tabPane.getTitleAt(i));
			Icon icon = tabPane.isEnabledAt(i) ? tabPane.getIconAt(i) : tabPane.getDisabledIconAt(i);
			// Icons are compared by identity.
			if (icon != label.getIcon())
				label.setIcon(icon);
		}
	}

	/**
	 * Returns the title colour of the tab at the index.
	 */
	protected Color getDefaultTabForeground(int tabIndex) {
		// A negative index, i.e. no tab, takes the pane's foreground.
		return tabIndex >= 0 && !tabPane.isEnabledAt(tabIndex) ? Color.GRAY : tabPane.getForeground();
	}

	/**
	 * Returns the insets around a tab's title.
	 */
	protected Insets getTabInsets(boolean selected) {
		// A copy, so that callers may change the result without changing tabInsets.
		return (Insets) tabInsets.clone();
	}

	/**
	 * Returns the insets around the strip of tabs and buttons.
	 */
	protected Insets getTabAreaPanelInsets() {
		Insets insets = new Insets(0, 0, 0, 0);
		rotateInsets(tabAreaInsets, insets, tabPane.getTabPlacement());
		return insets;
	}

	@Override
	public Insets getContentBorderInsets(int tabPlacement) {
		// Public so that code outside the UI, such as the layout, can reach it.
		return super.getContentBorderInsets(tabPlacement);
	}

	@Override
	public Insets getTabAreaInsets(int tabPlacement) {
		return super.getTabAreaInsets(tabPlacement);
	}

	/** Across a horizontal strip: the strip's height; along a vertical one: the tallest tab. */
	@Override
	public int calculateMaxTabHeight(int tabPlacement) {
		return isVerticalTabPlacement() ? maxTabExtent(false) : tabAreaPanel.getPreferredSize().height;
	}

	/** Across a vertical strip: the strip's width; along a horizontal one: the widest tab. */
	@Override
	public int calculateMaxTabWidth(int tabPlacement) {
		return isVerticalTabPlacement() ? tabAreaPanel.getPreferredSize().width : maxTabExtent(true);
	}

	private int maxTabExtent(boolean width) {
		int max = 0;
		for (Component tab : tabsPanel.getTabs())
			max = Math.max(max, width ? tab.getPreferredSize().width : tab.getPreferredSize().height);
		return max;
	}

	@Override
	public void assureRectsCreated(int tabCount) {
		// Public for the same reason as the insets above.
		super.assureRectsCreated(tabCount);
	}

	/** Finds the tab from the rectangles the tabs record; no layout pass is forced. */
	@Override
	public int tabForCoordinate(JTabbedPane pane, int x, int y) {
		// Bounded by both, as the rectangles and the page count can differ in length between
		// syncs.
		for (int i = 0; i < Math.min(tabPane.getTabCount(), rects.length); i++) {
			if (rects[i].contains(x, y))
				return i;
		}
		return -1;
	}

	@Override
	public Rectangle getTabBounds(JTabbedPane pane, int i) {
		// A copy, so that the recorded bounds cannot be changed through it; the index must be
		// below the length of rects.
		return new Rectangle(rects[i]);
	}

	@Override
	public int getTabRunCount(JTabbedPane pane) {
		// The tabs scroll in one run and never wrap.
		return 1;
	}

	/** The tabs paint themselves; the pane draws a line around the content panel. */
	@Override
	public void paint(Graphics g, JComponent c) {
		// The content panel is a child of the pane, so its bounds are already in the pane's
		// coordinates; the width and height less 1 keep the line inside.
		Rectangle r = getTabbedPane().getContentPanel().getBounds();
		g.setColor(shadow != null ? shadow : Color.GRAY);
		g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
	}

	public TabsPanel getTabsPanel() {
		return tabsPanel;
	}

	public TabsPanelViewport getTabsPanelViewport() {
		return viewport;
	}

	public JPanel getLeadingTabControlsPanel() {
		return leadingControlsPanel;
	}

	public JPanel getTrailingTabControlsPanel() {
		return trailingControlsPanel;
	}

	public JYTabbedPane getTabbedPane() {
		return (JYTabbedPane) tabPane;
	}

	public IButtonFactory getButtonFactory() {
		// Created on first use, and then kept.
		if (buttonFactory == null)
			buttonFactory = new ButtonFactory();
		return buttonFactory;
	}

	public boolean isVerticalTabPlacement() {
		return tabPane.getTabPlacement() == JTabbedPane.LEFT || tabPane.getTabPlacement() == JTabbedPane.RIGHT;
	}

	/**
	 * Returns the turn of content on a tab at the placement of this UI's pane.
	 */
	public Rotation placementToRotation(int placement) {
		return placementToRotation(tabPane, placement);
	}

	/**
	 * Returns the turn of content on a tab at the placement, for the pane of the component: LEFT
	 * reads bottom to top, RIGHT top to bottom, and nothing turns without tab rotation.
	 */
	public Rotation placementToRotation(Component c, int placement) {
		// A component inside the pane finds it among its ancestors; without a pane nothing turns.
		JYTabbedPane pane = c instanceof JYTabbedPane ? (JYTabbedPane) c
				: (JYTabbedPane) SwingUtilities.getAncestorOfClass(JYTabbedPane.class, c);
		if (pane == null || !pane.getTabRotationEnabled())
			return Rotation.NONE;
		return placement == JTabbedPane.LEFT ? Rotation.COUNTER_CLOCKWISE
				: placement == JTabbedPane.RIGHT ? Rotation.CLOCKWISE : Rotation.NONE;
	}

	/**
	 * Returns the alignment of the buttons across the strip: centred.
	 */
	public float getTabControlsAlignment(boolean xAxis) {
		return 0.5f;
	}

	/**
	 * The panel holding the tabs, in tab order along the strip.
	 */
	public class TabsPanel extends UIResourcePanel {
		private static final long serialVersionUID = -4893725616307934781L;

		TabsPanel(int axis) {
			setLayout(new BoxLayout(this, axis));
			setOpaque(false);
			setName("JYTabbedPane.TabsPanel");
		}

		public int getTabCount() {
			return getComponentCount();
		}

		/** Records the bounds of the tab at the index, in the pane's coordinates. */
		public void setTabRect(int index, int x, int y, int width, int height) {
			// The index must be below the length of rects; callers create the rectangles first.
			rects[index].setBounds(x, y, width, height);
		}

		public int getTabIndex(Tab tab) {
			// Tabs are added in page order, so the position in the panel is the tab index.
			return getComponentZOrder(tab);
		}

		public Component[] getTabs() {
			return getComponents();
		}

		public Component getFirstTab() {
			return getComponentCount() == 0 ? null : getComponent(0);
		}

		public Component getLastTab() {
			return getComponentCount() == 0 ? null : getComponent(getComponentCount() - 1);
		}

		/** Records every tab's bounds again, e.g. once the tabs panel has moved. */
		public void updateTabRects() {
			assureRectsCreated(getComponentCount());
			for (int i = 0; i < getComponentCount(); i++) {
				// Converted to the pane's coordinates, which tabForCoordinate is given.
				Rectangle r = SwingUtilities.convertRectangle(this, getComponent(i).getBounds(), tabPane);
				setTabRect(i, r.x, r.y, r.width, r.height);
			}
		}
	}

	/**
	 * The viewport through which the tabs panel is seen and scrolled.
	 */
	public class TabsPanelViewport extends JViewport implements UIResource {
		private static final long serialVersionUID = 3380183102264962096L;

		/**
		 * -1 until a tab was scrolled to. Scrolling happens once per change of selection, so a
		 * later layout does not undo the user's scrolling.
		 */
		private int shownIndex = -1;

		TabsPanelViewport() {
			setOpaque(false);
			setName("JYTabbedPane.TabsPanelViewport");
		}

		/** Scrolls a newly selected tab into view, e.g. the first tab at the right end right to left. */
		@Override
		public void doLayout() {
			super.doLayout();
			// tabPane is null once the UI is uninstalled.
			int selected = tabPane == null ? -1 : tabPane.getSelectedIndex();
			// A selection beyond the tabs waits until syncTabs has added them.
			if (selected != shownIndex && selected < tabsPanel.getComponentCount()) {
				shownIndex = selected;
				// Lays out the tabs first, so that the selected tab's bounds are current.
				tabsPanel.validate();
				if (selected >= 0)
					tabsPanel.scrollRectToVisible(tabsPanel.getComponent(selected).getBounds());
			}
		}
	}

	private static class UIResourcePanel extends JPanel implements UIResource {
		private static final long serialVersionUID = 5409431620155787071L;
	}

	/*
	 * Scrolls the tabs so the next (or previous) tab starts at the viewport's edge.
	 */
	private class ScrollAction extends AbstractAction {
		private static final long serialVersionUID = -1955386698919622587L;
		private final boolean forward;

		ScrollAction(boolean forward) {
			this.forward = forward;
			putValue(SHORT_DESCRIPTION, UIManager.getString(
					forward ? "JYTabbedPane.scrollButton.forward.toolTip" : "JYTabbedPane.scrollButton.backward.toolTip"));
		}

		public void actionPerformed(ActionEvent e) {
			boolean vertical = isVerticalTabPlacement();
			Rectangle view = viewport.getViewRect();
			int pos = vertical ? view.y : view.x;
			// right to left the tabs run toward smaller x
			boolean up = forward == (vertical || tabPane.getComponentOrientation().isLeftToRight());
			// When no tab lies beyond the view, the extreme value is clamped below to the end of
			// the strip.
			int target = up ? Integer.MAX_VALUE : Integer.MIN_VALUE;
			for (Component tab : tabsPanel.getTabs()) {
				int start = vertical ? tab.getY() : tab.getX();
				if (up && start > pos)
					target = Math.min(target, start);
				else if (!up && start < pos)
					target = Math.max(target, start);
			}
			int max = vertical ? tabsPanel.getHeight() - view.height : tabsPanel.getWidth() - view.width;
			// E.g. a 500 wide tabs panel in a 200 wide view gives max 300, so a target of 350
			// becomes 300. A panel narrower than the view gives 0.
			target = Math.max(0, Math.min(max, target));
			viewport.setViewPosition(vertical ? new Point(0, target) : new Point(target, 0));
		}
	}

	/*
	 * A tab's title, in the colour of the tab's page and turned with the tab; the UI gives it text,
	 * icon and insets at each layout.
	 */
	private class TitlePanel extends JPanel {
		private static final long serialVersionUID = -6129466519768837547L;

		final JXLabel label = new JXLabel() {
			private static final long serialVersionUID = 2204826226542001877L;

			@Override
			public Color getForeground() {
				// Read at each paint, so the colour follows the page that the tab shows.
				Tab tab = (Tab) SwingUtilities.getAncestorOfClass(Tab.class, this);
				int i = tab == null || tabPane == null ? -1 : tab.getTabIndex();
				if (i < 0 || i >= tabPane.getTabCount())
					return super.getForeground();
				Color color = tabPane.getForegroundAt(i);
				// A null colour or a UIResource counts as unset by the user and takes the default,
				// gray on a disabled tab.
				return color == null || color instanceof UIResource ? getDefaultTabForeground(i) : color;
			}
		};

		TitlePanel() {
			super(new BorderLayout());
			setOpaque(false);
			setName("JYTabbedPane.TitlePanel");
			// Fixed when the title is created; a placement change builds new tabs and titles. A
			// negative angle, as on the left, gives VERTICAL_LEFT.
			int angle = placementToRotation(tabPane.getTabPlacement()).toAngle();
			label.setTextRotation(angle < 0 ? JXLabel.VERTICAL_LEFT : angle > 0 ? JXLabel.VERTICAL_RIGHT : JXLabel.NORMAL);
			label.setName("JYTabbedPane.TitleLabel");
			add(label);
		}
	}
}
