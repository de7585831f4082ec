/*
 * Tests a tabbed pane whose tabs are real components in a tabs panel: painting per tab style,
 * rotated side tabs, size limits and stretching, close buttons, scroll buttons, the tab list
 * popup, the plus button and arrow keys. Under Synthetica it also checks the bold selected title
 * and the defaults taken for a pane named "JYPreferencesPanel". Each test builds its pane in a
 * shown frame through pane(), forces layout with layout() after changes, and finds parts by name.
 * The frame field is disposed after every test. The Synthetica tests swap the look and feel and a
 * bold flag and restore both.
 */
package de.javasoft.swing;

import static org.junit.jupiter.api.Assertions.*;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;
import de.javasoft.swing.plaf.jytabbedpane.Tab;
import de.javasoft.swing.plaf.synthetica.SyntheticaJYTabbedPaneUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXLabel;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class JYTabbedPaneTest {

	/**
	 * Set by pane() and disposed after each test.
	 */
	private JFrame frame;

	@AfterEach
	void dispose() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Null when a test failed before it built a pane.
			if (frame != null)
				frame.dispose();
		});
	}

	/** A pane with the tabs "Tab 0".. in a shown frame of the width; tab 1 selected. */
	private JYTabbedPane pane(int tabs, int width) {
		JYTabbedPane pane = new JYTabbedPane();
		for (int i = 0; i < tabs; i++)
			pane.addTab("Tab " + i, new JLabel("page " + i));
		// Selecting index 1 needs at least two tabs.
		pane.setSelectedIndex(1);
		frame = new JFrame();
		frame.add(pane);
		frame.setSize(width, 200);
		frame.setVisible(true);
		layout(pane);
		return pane;
	}

	private static void layout(JYTabbedPane pane) {
		// Each of the three passes invalidates the pane and validates its whole window; the tests
		// call this after any change to tabs, sizes or placement.
		for (int i = 0; i < 3; i++) {
			pane.invalidate();
			pane.getTopLevelAncestor().validate();
		}
	}

	private static Tab[] tabs(JYTabbedPane pane) {
		// Copies the tabs panel's components into a Tab array; any component that is not a Tab
		// makes arraycopy throw ArrayStoreException.
		Component[] c = ((BasicJYTabbedPaneUI) pane.getUI()).getTabsPanel().getTabs();
		Tab[] tabs = new Tab[c.length];
		System.arraycopy(c, 0, tabs, 0, c.length);
		return tabs;
	}

	private static JXLabel title(Tab tab) {
		// First component named as the title label anywhere in the tab, cast to JXLabel.
		return (JXLabel) find(tab, "JYTabbedPane.TitleLabel").get(0);
	}

	/**
	 * Depth first, parent before children, c included; an empty list means no match.
	 */
	private static List<Component> find(Component c, String name) {
		List<Component> found = new ArrayList<>();
		if (name.equals(c.getName()))
			found.add(c);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(find(child, name));
		return found;
	}

	/** Whether the painter filled the tab: its far inner corner is not transparent. */
	private static boolean painted(Tab tab) {
		BufferedImage image = new BufferedImage(tab.getWidth(), tab.getHeight(), BufferedImage.TYPE_INT_ARGB);
		tab.paint(image.getGraphics());
		// Reads the pixel two in from the bottom-right corner; shifting right by 24 leaves its
		// alpha, so a fully transparent pixel gives 0 and counts as unpainted.
		return (image.getRGB(tab.getWidth() - 2, tab.getHeight() - 2) >>> 24) != 0;
	}

	private static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	@Test
	void tabsAreComponentsPaintedPerTabStyle() throws Exception {
		edt(() -> {
			JYTabbedPane pane = pane(3, 400);
			Tab[] tabs = tabs(pane);
			assertEquals(3, tabs.length);
			assertEquals("Tab 2", title(tabs[2]).getText());
			assertTrue(tabs[0].getWidth() > 0 && tabs[0].getX() < tabs[1].getX());
			// The centre of tab 1 in pane coordinates must map back to index 1.
			assertEquals(1, pane.getUI().tabForCoordinate(pane, centre(tabs[1]).x, centre(tabs[1]).y));
			assertTrue(painted(tabs[0]));

			// With this style only the selected tab 1 is filled.
			pane.setTabStyle(JYTabbedPane.TabStyle.SELECTED_TAB_ONLY);
			assertFalse(painted(tabs[0]));
			assertTrue(painted(tabs[1]));

			pane.setTabStyle(JYTabbedPane.TabStyle.TABS_ON_HOVER);
			Rectangle r = centre(tabs[0]);
			// A mouse move to tab 0's centre must record index 0 as the hovered tab, which is then
			// filled while tab 2, neither hovered nor selected, is not.
			pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_MOVED, 0, 0, r.x, r.y, 0, false));
			assertEquals(0, pane.getClientProperty("Synthetica.MOUSE_OVER"));
			assertTrue(painted(tabs[0]));
			assertFalse(painted(tabs[2]));
		});
	}

	private static Rectangle centre(Tab tab) {
		// Converts the tab's bounds from its parent to the pane's coordinates and keeps the centre
		// as a zero-size rectangle; bounds at x 10 and 60 wide give x 40.
		Rectangle r = SwingUtilities.convertRectangle(tab.getParent(), tab.getBounds(), SwingUtilities.getAncestorOfClass(JYTabbedPane.class, tab));
		return new Rectangle(r.x + r.width / 2, r.y + r.height / 2, 0, 0);
	}

	@Test
	void sideTabsAreRotatedUnlessDisabled() throws Exception {
		edt(() -> {
			JYTabbedPane pane = pane(3, 400);
			pane.setTabPlacement(JTabbedPane.LEFT);
			layout(pane);
			Tab tab = tabs(pane)[0];
			assertEquals(JXLabel.VERTICAL_LEFT, title(tab).getTextRotation());
			// A rotated side tab is taller than wide, and the next tab sits below it.
			assertTrue(tab.getHeight() > tab.getWidth());
			assertTrue(painted(tab));
			assertTrue(tabs(pane)[1].getY() > tab.getY());

			pane.setTabRotationEnabled(false);
			layout(pane);
			tab = tabs(pane)[0];
			assertEquals(JXLabel.NORMAL, title(tab).getTextRotation());
			assertTrue(tab.getWidth() > tab.getHeight());
		});
	}

	@Test
	void tabSizeLimitsAndStretchedTabs() throws Exception {
		edt(() -> {
			JYTabbedPane pane = pane(2, 400);
			// A minimum of 150 widens the tab to 150, and a maximum of 30 then narrows it to 30.
			pane.setMinimumTabSize(150);
			layout(pane);
			assertEquals(150, tabs(pane)[0].getWidth());
			pane.setMaximumTabSize(30);
			layout(pane);
			assertEquals(30, tabs(pane)[0].getWidth());

			pane.setMaximumTabSize(0);
			pane.setMinimumTabSize(0);
			pane.setTabsStretchedEnabled(true);
			layout(pane);
			Tab[] tabs = tabs(pane);
			int viewport = ((BasicJYTabbedPaneUI) pane.getUI()).getTabsPanelViewport().getWidth();
			// A 1-pixel tolerance lets the two stretched tabs fill the viewport width when it does
			// not split evenly.
			assertEquals(viewport, tabs[0].getWidth() + tabs[1].getWidth(), 1);
		});
	}

	@Test
	void closeButtonClosesItsTab() throws Exception {
		edt(() -> {
			JYTabbedPane pane = pane(3, 400);
			// The close button exists before tabs are closable, but it is hidden.
			AbstractButton close = tabs(pane)[0].getCloseButton();
			assertFalse(close.isVisible());
			pane.setTabsClosable(true);
			layout(pane);
			assertTrue(close.isVisible());
			close.doClick();
			assertEquals(2, pane.getTabCount());
			// Closing tab 0 shifts "Tab 1" to index 0 in both the model and the rebuilt tab
			// components.
			assertEquals("Tab 1", pane.getTitleAt(0));
			layout(pane);
			assertEquals(2, tabs(pane).length);
			assertEquals("Tab 1", title(tabs(pane)[0]).getText());
			// The content panel holds one component per tab, and replacing a page keeps the count
			// at 2.
			assertEquals(2, pane.getContentPanel().getComponentCount());
			pane.setComponentAt(0, new JLabel("replaced"));
			assertEquals(2, pane.getContentPanel().getComponentCount());
			// a null content empties the tab's slot
			Tab tab = tabs(pane)[0];
			tab.setComponent(null);
			assertNull(tab.getComponent());
		});
	}

	@Test
	void scrollButtonsAppearOnOverflowAndScroll() throws Exception {
		edt(() -> {
			JYTabbedPane pane = pane(3, 400);
			BasicJYTabbedPaneUI ui = (BasicJYTabbedPaneUI) pane.getUI();
			// Three tabs fit in 400 pixels, so the trailing controls stay hidden until twelve tabs
			// overflow.
			assertFalse(ui.getTrailingTabControlsPanel().isVisible());
			for (int i = 3; i < 12; i++)
				pane.addTab("Tab " + i, new JLabel());
			layout(pane);
			assertTrue(ui.getTrailingTabControlsPanel().isVisible());
			AbstractButton forward = (AbstractButton) find(pane, "JYTabbedPane.ScrollForwardButton").get(0);
			AbstractButton backward = (AbstractButton) find(pane, "JYTabbedPane.ScrollBackwardButton").get(0);
			forward.doClick();
			forward.doClick();
			// Each click moves the view by one tab: two forward clicks bring tab 2's left edge to
			// the view's start, and one back click brings tab 1's.
			assertEquals(tabs(pane)[2].getX(), ui.getTabsPanelViewport().getViewPosition().x);
			backward.doClick();
			assertEquals(tabs(pane)[1].getX(), ui.getTabsPanelViewport().getViewPosition().x);
		});
	}

	@Test
	void tabListPopupSelectsTheChosenTab() throws Exception {
		edt(() -> {
			JYTabbedPane pane = pane(3, 400);
			// ALWAYS shows the tab controls even when all tabs fit, so the popup button exists
			// with only three tabs.
			pane.setTabControlsShowStrategy(JYTabbedPane.TabControlsShowStrategy.ALWAYS);
			layout(pane);
			SimpleDropDownButton button = (SimpleDropDownButton) find(pane, "JYTabbedPane.PopupButton").get(0);
			button.doClick();
			JPopupMenu menu = button.getPopupMenu();
			assertTrue(menu.isVisible());
			// The menu has one item per tab, in tab order.
			assertEquals(3, menu.getComponentCount());
			JMenuItem item = (JMenuItem) menu.getComponent(2);
			assertEquals("Tab 2", item.getText());
			item.doClick();
			assertEquals(2, pane.getSelectedIndex());
		});
	}

	@Test
	void plusButtonRunsItsAction() throws Exception {
		edt(() -> {
			JYTabbedPane pane = pane(2, 400);
			// The plus button exists only while a plus action is set; setting null removes it.
			assertTrue(find(pane, "JYTabbedPane.PlusButton").isEmpty());
			pane.setPlusAction(new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					pane.addTab("new", new JLabel());
				}
			});
			((AbstractButton) find(pane, "JYTabbedPane.PlusButton").get(0)).doClick();
			assertEquals(3, pane.getTabCount());
			pane.setPlusAction(null);
			assertTrue(find(pane, "JYTabbedPane.PlusButton").isEmpty());
		});
	}

	@Test
	void arrowKeysOnATabSelectNextOrPrevious() throws Exception {
		edt(() -> {
			JYTabbedPane pane = pane(3, 400);
			Tab tab = tabs(pane)[1];
			// Right moves from tab 1 to 2, and Up moves back from 2 to 1.
			tab.dispatchEvent(new KeyEvent(tab, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED));
			assertEquals(2, pane.getSelectedIndex());
			tab.dispatchEvent(new KeyEvent(tab, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
			assertEquals(1, pane.getSelectedIndex());
		});
	}

	/**
	 * Runs the test on the event dispatch thread under Synthetica with bold selected titles, then
	 * restores both settings in finally.
	 */
	private static void underSynthetica(Runnable test) throws Exception {
		edt(() -> {
			LookAndFeel old = UIManager.getLookAndFeel();
			try {
				UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
				UIManager.put("JYTabbedPane.tab.selectedBold", true);
				test.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			} finally {
				UIManager.put("JYTabbedPane.tab.selectedBold", null);
				try {
					UIManager.setLookAndFeel(old);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	@Test
	void syntheticaUIPaintsSelectedTabBoldWithItsInsets() throws Exception {
		underSynthetica(() -> {
			JYTabbedPane pane = pane(3, 400);
			assertTrue(pane.getUI() instanceof SyntheticaJYTabbedPaneUI);
			Tab[] tabs = tabs(pane);
			assertTrue(title(tabs[1]).getFont().isBold());
			assertFalse(title(tabs[0]).getFont().isBold());
			Container selected = title(tabs[1]).getParent(), other = title(tabs[0]).getParent();
			// The selected tab's title container has a smaller top inset and a larger bottom inset
			// than an unselected one.
			assertTrue(selected.getInsets().top < other.getInsets().top);
			assertTrue(selected.getInsets().bottom > other.getInsets().bottom);
		});
	}

	@Test
	void preferencesPanelTakesItsAddonDefaults() throws Exception {
		underSynthetica(() -> {
			JYTabbedPane pane = pane(3, 400);
			// With this name the pane takes the addon's defaults: the hover style, 75-pixel tabs
			// and no bold; any other name gives back all tabs and bold titles.
			pane.setName("JYPreferencesPanel");
			layout(pane);
			assertEquals(JYTabbedPane.TabStyle.TABS_ON_HOVER, pane.getTabStyle());
			assertEquals(75, tabs(pane)[0].getWidth());
			assertFalse(title(tabs(pane)[1]).getFont().isBold());
			pane.setName("other");
			layout(pane);
			assertEquals(JYTabbedPane.TabStyle.ALL_TABS, pane.getTabStyle());
			assertTrue(pane.isPaintSelectedTabBold());
			assertTrue(title(tabs(pane)[1]).getFont().isBold());
		});
	}
}
