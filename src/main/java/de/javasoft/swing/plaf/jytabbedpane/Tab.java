/*
 * Renders one tab inside the tabs panel of a JYTabbedPane. An overlay layout holds an inner
 * BorderLayout panel, with the caller's content in the center and a close button on a side chosen
 * from the tab placement and a reversed-placement flag. During layout, setBounds records the tab's
 * rectangle in tabbed-pane coordinates into the TabsPanel. The size methods clamp and stretch the
 * tab using the pane's settings. Painting builds a SyntheticaState and a position code and hands
 * the drawing to JYTabbedPanePainter. Arrow keys are forwarded to the pane's own navigate actions.
 */
package de.javasoft.swing.plaf.jytabbedpane;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.JYTabbedPanePainter;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI.TabsPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;
import javax.swing.OverlayLayout;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;

/**
 * This component represents the {@link TabsPanel} tabs.
 * 
 */
public class Tab extends JPanel implements SwingConstants {
	private static final long serialVersionUID = 5244598924076258816L;

	/**
	 * Cast from the pane's UI, so the constructor only works when the pane uses a
	 * BasicJYTabbedPaneUI. This field must be set before createCloseButton runs, because
	 * getTabbedPane reads it.
	 */
	private BasicJYTabbedPaneUI ui;
	/**
	 * Cached from the UI. It is used to store tab rectangles, to find the first and last tabs, and
	 * to compare sizes with sibling tabs.
	 */
	private TabsPanel tabsPanel;
	private JPanel tabContentPanel;
	private JButton closeButton;

	// repaint so the ui can paint a focus state/border
	private static FocusListener repaintFocusListener = new FocusListener() {
		// The cast assumes the listener is registered only on Tab instances, as the constructor
		// does.
		public void focusLost(FocusEvent e) {
			((Tab) e.getSource()).repaint();
		}

		public void focusGained(FocusEvent e) {
			((Tab) e.getSource()).repaint();
		}
	};

	/**
	 * Creates a new tab for a {@link BasicJYTabbedPaneUI}.
	 * 
	 * @param tabbedPane The tabbedpane the tab belongs to
	 * @param content    The content component of the tab
	 */
	public Tab(JYTabbedPane tabbedPane, JComponent content) {
		this.ui = (BasicJYTabbedPaneUI) tabbedPane.getUI();
		this.tabsPanel = ui.getTabsPanel();
		setOpaque(false);
		setName("JYTabbedPane.Tab");
		// Only tabContentPanel is ever added through super.add, so the overlay holds this single
		// child.
		setLayout(new OverlayLayout(this));
		tabContentPanel = new JPanel(new BorderLayout());
		tabContentPanel.setOpaque(false);
		tabContentPanel.setName("JYTabbedPane.TabContentPanel");
		closeButton = createCloseButton();

		// With rotation disabled, the close button is placed as for a TOP tab, whatever the real
		// placement.
		int placement = tabbedPane.getTabPlacement();
		if (!tabbedPane.getTabRotationEnabled())
			placement = TOP;
		// Examples: LEFT puts the button at LINE_START normally and at LINE_END when reversed. TOP
		// puts it after the line ends normally and before the line begins when reversed.
		if (SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tab.reversedCloseButtonPlacement", tabbedPane, false)) {
			switch (placement) {
			case TOP:
			case BOTTOM:
				tabContentPanel.add(closeButton, BorderLayout.BEFORE_LINE_BEGINS);
				break;
			case LEFT:
				tabContentPanel.add(closeButton, BorderLayout.LINE_END);
				break;
			case RIGHT:
			default:
				tabContentPanel.add(closeButton, BorderLayout.LINE_START);
			}

		} else {
			switch (placement) {
			case TOP:
			case BOTTOM:
				tabContentPanel.add(closeButton, BorderLayout.AFTER_LINE_ENDS);
				break;
			case LEFT:
				tabContentPanel.add(closeButton, BorderLayout.LINE_START);
				break;
			case RIGHT:
			default:
				tabContentPanel.add(closeButton, BorderLayout.LINE_END);
			}
		}

		// super.add is used because this class's own add overloads throw.
		super.add(tabContentPanel);
		if (content != null) {
			setComponent(content);
		}
		// Applied after the children are added, so the content and the close button receive the
		// pane's orientation too.
		applyComponentOrientation(tabbedPane.getComponentOrientation());

		// These bindings go into the WHEN_FOCUSED input map, so they fire only while this tab has
		// focus. Right and down both mean "next" for every placement.
		String nextActionKey = "selectNextTab";
		getActionMap().put(nextActionKey, new SelectNextTabAction());
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), nextActionKey);
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), nextActionKey);

		String previousActionKey = "selectPreviousTab";
		getActionMap().put(previousActionKey, new SelectPreviousTabAction());
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, 0), previousActionKey);
		getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), previousActionKey);

		addFocusListener(repaintFocusListener);
	}

	JPanel getContentPanel() {
		return tabContentPanel;
	}

	private JYTabbedPane getTabbedPane() {
		return ui.getTabbedPane();
	}

	private JButton createCloseButton() {
		// The tabbed pane's "closeTab" action is handed to the button factory, which builds the
		// button for this tab.
		Action closeAction = getTabbedPane().getActionMap().get("closeTab");
		JButton jytpCloseButton = ui.getButtonFactory().createCloseTabButton(getTabbedPane(), this, closeAction);
		jytpCloseButton.addMouseListener(new MouseAdapter() {
			/*
			 * Forward the event so the tabbedpane can handle a mouse over event.
			 */
			public void mouseEntered(MouseEvent e) {
				JYTabbedPane tabbedPane = getTabbedPane();
				Point p = SwingUtilities.convertPoint((Component) e.getSource(), e.getX(), e.getY(), tabbedPane);
				MouseEvent me = new MouseEvent(tabbedPane, e.getID(), e.getWhen(), e.getModifiers(), p.x, p.y,
						e.getClickCount(), e.isPopupTrigger(), e.getButton());
				getTabbedPane().dispatchEvent(me);
			}

			public void mouseExited(MouseEvent e) {
			}
		});
		return jytpCloseButton;
	}

	public void setBounds(int x, int y, int w, int h) {
		// Without a tabs panel, the method returns before super.setBounds, so the new bounds are
		// not applied at all.
		int tabIndex = getTabIndex();

		// do nothing if the tab doesn't belong to a tabs panel
		if (tabIndex < 0)
			return;

		JYTabbedPane tabbedPane = getTabbedPane();
		super.setBounds(x, y, w, h);
		// Makes sure the rectangle storage can hold one entry per tab before this index is
		// written.
		ui.assureRectsCreated(tabsPanel.getTabCount());

		/*
		 * Rectangles are maintained in the tabbed pane's coordinate system, not in the
		 * tab's one.
		 */

		Rectangle rect = SwingUtilities.convertRectangle(tabsPanel, this.getBounds(), tabbedPane);
		// Example: if the tabs panel sits at (10,5) in the pane and the tab has bounds
		// (0,0,80,20), the stored rect is (10,5,80,20).
		tabsPanel.setTabRect(tabIndex, rect.x, rect.y, rect.width, rect.height);
	}

	/**
	 * Returns the index of this tab in its corresponding tabbed pane.
	 * 
	 * @return the index of this tab or -1 if it has no parent.
	 */
	public int getTabIndex() {
		int tabIndex = -1;

		if (getParent() == null)
			return tabIndex;

		// This assumes that any parent is a TabsPanel; a parent of another type would throw
		// ClassCastException.
		tabIndex = ((TabsPanel) getParent()).getTabIndex(this);
		return tabIndex;
	}

	/**
	 * Returns whether this tab is selected or not
	 * 
	 * @return whether this tab is selected or not
	 */
	public boolean isSelected() {
		if (getTabbedPane().getSelectedIndex() == getTabIndex())
			return true;
		return false;
	}

	/**
	 * Returns the enabled state based on the corresponding {@link JYTabbedPane}'s
	 * setting.
	 */
	public boolean isEnabled() {
		JYTabbedPane tabbedPane = getTabbedPane();
		int tabIndex = getTabIndex();
		// Falls back to the component's own flag when the index is outside the pane's tab range.
		if (tabIndex < 0 || tabIndex >= tabbedPane.getTabCount())
			return super.isEnabled();
		return tabbedPane.isEnabledAt(tabIndex);
	}

	/**
	 * Returns the close button instance.
	 * 
	 * @return the close button instance
	 */
	public JButton getCloseButton() {
		return closeButton;
	}

	/**
	 * Returns the content component of this tab.
	 * 
	 * @return the content component of this tab.
	 */
	public JComponent getComponent() {
		// Reads only the CENTER slot, so the close button on a side slot is never returned. The
		// result is null when no content is set.
		return (JComponent) ((BorderLayout) (tabContentPanel.getLayout())).getLayoutComponent(BorderLayout.CENTER);
	}

	/**
	 * Sets the content component of this tab. An existing content will be
	 * overwritten.
	 * 
	 * @param content The component to display
	 */
	public void setComponent(JComponent content) {
		// Removes the old content before adding the new one, so CENTER holds at most one
		// component. Passing null just clears it.
		JComponent oldComponent = getComponent();
		if (oldComponent != null)
			tabContentPanel.remove(oldComponent);
		if (content != null)
			tabContentPanel.add(content, BorderLayout.CENTER);
	}

	public float getAlignmentX() {
		JTabbedPane tabs = getTabbedPane();
		int placement = tabs.getTabPlacement();
		boolean ltr = tabs.getComponentOrientation().isLeftToRight();
		// Example: LEFT placement in left-to-right orientation, or RIGHT placement in
		// right-to-left, gives 1.0. Every other case gives 0.0.
		return (placement == LEFT && ltr) || (placement == RIGHT && !ltr) ? 1.0f : 0.0f;
	}

	public float getAlignmentY() {
		return getTabbedPane().getTabPlacement() == TOP ? 1.0f : 0.0f;
	}

	/**
	 * All four add overloads reject calls, so content can only enter through setComponent.
	 */
	public Component add(Component comp) {
		throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
	}

	public Component add(Component comp, int index) {
		throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
	}

	public void add(Component comp, Object constraints) {
		throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
	}

	public void add(Component comp, Object constraints, int index) {
		throw new UnsupportedOperationException("Use Tab.setComponent(JComponent c)");
	}

	public Dimension getPreferredSize() {
		Dimension p = super.getPreferredSize();
		JYTabbedPane tabPane = getTabbedPane();
		// Only the extent along the tab run is clamped: width for TOP and BOTTOM, height for LEFT
		// and RIGHT. A bound of zero or less is ignored.
		boolean isHorizontal = (tabPane.getTabPlacement() == TOP || tabPane.getTabPlacement() == BOTTOM);
		int minTabSize = tabPane.getMinimumTabSize();
		int maxTabSize = tabPane.getMaximumTabSize();

		if (isHorizontal && minTabSize > 0 && p.width < minTabSize) {
			p.width = minTabSize;
		} else if (!isHorizontal && minTabSize > 0 && p.height < minTabSize) {
			p.height = minTabSize;
		}

		// The maximum is applied after the minimum, so it wins when the minimum is larger.
		// Example: with min 60 and max 150, a preferred width of 40 becomes 60 and a width of 200
		// becomes 150.
		if (isHorizontal && maxTabSize > 0 && p.width > maxTabSize) {
			p.width = maxTabSize;
		} else if (!isHorizontal && maxTabSize > 0 && p.height > maxTabSize) {
			p.height = maxTabSize;
		}

		return p;
	}

	public Dimension getMaximumSize() {
		Dimension d = getPreferredSize();
		int placement = getTabbedPane().getTabPlacement();
		// The cross axis grows to the largest preferred size among all tabs, so tabs in one run
		// share a height or width. MAX_VALUE/4 is large, yet four such values still sum within an
		// int.
		if (placement == TOP || placement == BOTTOM) {
			for (Component tab : tabsPanel.getTabs()) {
				d.height = Math.max(d.height, tab.getPreferredSize().height);
			}
			if (getTabbedPane().getTabsStretchedEnabled())
				d.width = Integer.MAX_VALUE / 4;
		} else {
			for (Component tab : tabsPanel.getTabs()) {
				d.width = Math.max(d.width, tab.getPreferredSize().width);
			}
			if (getTabbedPane().getTabsStretchedEnabled())
				d.height = Integer.MAX_VALUE / 4;
		}

		return d;
	}

	public Dimension getMinimumSize() {
		// The minimum equals the clamped preferred size, so the tab is never laid out smaller.
		return getPreferredSize();
	}

	/*
	 * Paints the tab through the JYTabbedPanePainter.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		JYTabbedPane tabPane = getTabbedPane();
		boolean isLTR = tabPane.getComponentOrientation().isLeftToRight();

		int placement = tabPane.getTabPlacement();
		// For vertical tabs in right-to-left orientation, LEFT and RIGHT swap before the position
		// and rotation are worked out.
		if (ui.isVerticalTabPlacement() && !isLTR) {
			// Flip left and right for RTL
			placement = placement == LEFT ? RIGHT : LEFT;
		}

		// Position codes: 2 or 5 mean a lone tab (horizontal or vertical). 0 and 1 are the first
		// and last horizontal tab, swapped in right-to-left. 3 and 4 are the first and last
		// vertical tab. Middle tabs keep -1. Example: the first tab of a right-to-left TOP pane
		// gets 1.
		int position = -1;
		if (tabsPanel.getFirstTab() == this && tabsPanel.getLastTab() == this) {
			position = placement == TOP || placement == BOTTOM ? 2 : 5;
		} else if (tabsPanel.getFirstTab() == this) {
			position = placement == TOP || placement == BOTTOM ? (isLTR ? 0 : 1) : 3;
		} else if (tabsPanel.getLastTab() == this) {
			position = placement == TOP || placement == BOTTOM ? (isLTR ? 1 : 0) : 4;
		}

		int rotation = 0;
		if (!SyntheticaLookAndFeel.getBoolean("Synthetica.tabbedPane.tab.styleIsRotated", tabPane)) {
			rotation = ui.placementToRotation(this, placement).toAngle();
		}

		// With a nonzero rotation the sides swap, so a 24x90 rotated tab is painted with width 90
		// and height 24.
		int width = rotation == 0 ? getWidth() : getHeight();
		int height = rotation == 0 ? getHeight() : getWidth();
		int index = getTabIndex();

		SyntheticaState state = new SyntheticaState();
		if (!tabPane.isEnabledAt(index))
			state.setState(SyntheticaState.State.DISABLED);
		if (index == tabPane.getSelectedIndex())
			state.setState(SyntheticaState.State.SELECTED);

		Integer mouseOverTabIndex = (Integer) tabPane.getClientProperty("Synthetica.MOUSE_OVER");
		// The comparison unboxes the stored Integer, which is only done after the null check.
		if (mouseOverTabIndex != null && index == mouseOverTabIndex)
			state.setState(SyntheticaState.State.HOVER);

		// used for focus state/painting focus
		if (hasFocus())
			state.setState(SyntheticaState.State.FOCUSED);

		// BOTTOM stays BOTTOM; any other placement becomes TOP when rotation is enabled. This
		// property is written before the style checks, so it is set even for tabs whose background
		// is skipped.
		tabPane.putClientProperty("JTabbedPane.focusPlacement", placement == BOTTOM ? Integer.valueOf(BOTTOM)
				: (tabPane.getTabRotationEnabled() ? Integer.valueOf(TOP) : Integer.valueOf(placement)));

		JYTabbedPane.TabStyle style = tabPane.getTabStyle();
		// These returns skip only the tab background. The content and the close button are still
		// painted as children afterwards.
		if (style == JYTabbedPane.TabStyle.SELECTED_TAB_ONLY && !state.isSet(SyntheticaState.State.SELECTED)) {
			return;
		} else if (style == JYTabbedPane.TabStyle.TABS_ON_HOVER && !state.isSet(SyntheticaState.State.SELECTED)
				&& !state.isSet(SyntheticaState.State.HOVER)) {
			return;
		}
		SynthContext context = null;
		// A SynthContext is built only under a SynthLookAndFeel; otherwise the painter is
		// requested with a null context.
		if (UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
			context = new SynthContext(tabPane, Region.TABBED_PANE, SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE), 0);
		}
		JYTabbedPanePainter.getInstance(context).paintTabbedPaneTab(tabPane, state, index, placement, position, rotation, g, 0, 0, width, height);
	}

	public static class CloseTabAction extends AbstractAction {
		private static final long serialVersionUID = -5930144793277991373L;

		public CloseTabAction() {
			putValue(SHORT_DESCRIPTION, UIManager.get("JYTabbedPane.closeButton.toolTip"));
		}

		public void actionPerformed(ActionEvent e) {
			// we assume that the source of the event is always a closeButton and we 'roll'
			// up the ancestor line to reach the tab's root component which is our own
			// 'Tab'
			AbstractButton button = (AbstractButton) (e.getSource());
			// The button's parent is tabContentPanel and that panel's parent is the Tab, which
			// matches how the constructor assembles the button.
			Tab tab = (Tab) button.getParent().getParent();
			tab.getTabbedPane().removeTabAt(tab.getTabIndex());
		}
	}

	static class SelectNextTabAction extends AbstractAction {
		private static final long serialVersionUID = -3862735253975360860L;

		public void actionPerformed(ActionEvent e) {
			// The source is the Tab that owns the key binding. The new event is re-sourced to the
			// pane before the pane's action runs.
			Tab tab = (Tab) e.getSource();
			JTabbedPane tabbedPane = tab.getTabbedPane();
			boolean isLTR = tabbedPane.getComponentOrientation().isLeftToRight();
			boolean isVertical = tabbedPane.getTabPlacement() == LEFT || tabbedPane.getTabPlacement() == RIGHT;

			String actionKey = "navigateNext";
			// Example: in a right-to-left TOP pane, the right arrow triggers navigatePrevious,
			// while LEFT and RIGHT placements keep navigateNext.
			if (!isLTR && !isVertical) { // flip it only in a RTL horizontal layout
				actionKey = "navigatePrevious";
			}
			Action action = tabbedPane.getActionMap().get(actionKey);
			action.actionPerformed(new ActionEvent(tabbedPane, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));

		}
	}

	static class SelectPreviousTabAction extends AbstractAction {
		private static final long serialVersionUID = 5033780496276748010L;

		public void actionPerformed(ActionEvent e) {
			Tab tab = (Tab) e.getSource();
			JTabbedPane tabbedPane = tab.getTabbedPane();
			boolean isLTR = tabbedPane.getComponentOrientation().isLeftToRight();
			boolean leftRight = tabbedPane.getTabPlacement() == LEFT || tabbedPane.getTabPlacement() == RIGHT;

			String actionKey = "navigatePrevious";
			// This mirrors SelectNextTabAction: in a right-to-left horizontal pane, the left arrow
			// triggers navigateNext.
			if (!isLTR && !leftRight) { // flip it only in a RTL horizontal layout
				actionKey = "navigateNext";
			}
			Action action = tabbedPane.getActionMap().get(actionKey);
			action.actionPerformed(new ActionEvent(tabbedPane, e.getID(), e.getActionCommand(), e.getWhen(), e.getModifiers()));
		}

	}

}
