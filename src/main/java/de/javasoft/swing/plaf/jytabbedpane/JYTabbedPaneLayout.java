/*
 * Lays out a JYTabbedPane with BorderLayout and computes its minimum and preferred sizes from the
 * largest tab component, one tab extent and the insets. Each layout pass first has the UI refresh
 * close buttons and font style. It then shows or hides the leading and trailing tab-controls
 * panels depending on overflow and the pane's show strategy, and shows only the selected component
 * in the content panel. BorderLayout then places the children, and finally the tab rectangles are
 * recomputed. The pane and UI passed to the constructor are kept for every call, and the pane is
 * cast to JYTabbedPane during layout.
 */
package de.javasoft.swing.plaf.jytabbedpane;

import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * A custom <code>LayoutManager</code> for <code>JTabbedPane</code>.
 * 
 */
public class JYTabbedPaneLayout extends BorderLayout implements SwingConstants {

	private static final long serialVersionUID = 7748703031702632025L;

	/** A reference to the corresponding {@link JTabbedPane} */
	private JTabbedPane tabPane;
	
	private BasicJYTabbedPaneUI ui;

	/**
	 * Creates an instance of this {@link LayoutManager}.
	 */
	public JYTabbedPaneLayout(JTabbedPane tabPane, BasicJYTabbedPaneUI ui) {
		super();
		this.ui = ui;
		this.tabPane = tabPane;
	}

	@Override
	public void addLayoutComponent(Component comp, Object constraints) {
		// This only delegates; components are placed purely by their BorderLayout constraints.
		super.addLayoutComponent(comp, constraints);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return calculateSize(false);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return calculateSize(true);
	}

	/*
	 * helper method calculating the minimum or preferred size.
	 */
	protected Dimension calculateSize(boolean minimum) {
		int tabPlacement = tabPane.getTabPlacement();
		Insets insets = tabPane.getInsets();
		Insets contentInsets = ui.getContentBorderInsets(tabPlacement);
		Insets tabAreaInsets = ui.getTabAreaInsets(tabPlacement);

		Dimension zeroSize = new Dimension(0, 0);
		int height = 0;
		int width = 0;
		int cWidth = 0;
		int cHeight = 0;

		// Determine minimum size required to display largest
		// child in each dimension
		//
		for (int i = 0; i < tabPane.getTabCount(); i++) {
			Component component = tabPane.getComponentAt(i);
			if (component != null) {
				Dimension size = zeroSize;
				if (minimum) {
					size = component.getMinimumSize();
				} else {
					size = component.getPreferredSize();
				}

				if (size != null) {
					cHeight = Math.max(size.height, cHeight);
					cWidth = Math.max(size.width, cWidth);
				}
			}
		}
		width += cWidth;
		height += cHeight;
		int tabExtent;
		switch (tabPlacement) {
		case LEFT:
		case RIGHT:
			// With side tabs, the height is at least one tab's height and the width grows by the
			// tab area width; preferredTabAreaWidth ignores the height it is given and returns the
			// maximum tab width.
			height = Math.max(height, ui.calculateMaxTabHeight(tabPlacement));

			tabExtent = preferredTabAreaWidth(tabPlacement, (height
					- tabAreaInsets.top - tabAreaInsets.bottom));
			width += tabExtent;
			break;
		case TOP:
		case BOTTOM:
		default:
			width = Math.max(width, ui.calculateMaxTabWidth(tabPlacement));

			tabExtent = preferredTabAreaHeight(tabPlacement, width
					- tabAreaInsets.left - tabAreaInsets.right);
			height += tabExtent;
		}
		// Pane insets and content-border insets are added on both sides of each dimension.
		return new Dimension(width + insets.left + insets.right
				+ contentInsets.left + contentInsets.right, height
				+ insets.bottom + insets.top + contentInsets.top
				+ contentInsets.bottom);
	}

	protected int preferredTabAreaHeight(int tabPlacement, int width) {
		return ui.calculateMaxTabHeight(tabPlacement);
	}

	protected int preferredTabAreaWidth(int tabPlacement, int height) {
		return ui.calculateMaxTabWidth(tabPlacement);
	}

	private void updateControlsPanelVisibility() {

		BasicJYTabbedPaneUI.TabsPanel tabsPanel = ui.getTabsPanel();
		BasicJYTabbedPaneUI.TabsPanelViewport viewport = ui.getTabsPanelViewport();
		JPanel leadingPanel = ui.getLeadingTabControlsPanel();
		JPanel trailingPanel = ui.getTrailingTabControlsPanel();
		
		final int controlsWidth = leadingPanel.getWidth() + trailingPanel.getWidth();
		final int controlsHeight = leadingPanel.getHeight() + trailingPanel.getHeight();
		final boolean controlsShown = leadingPanel.isVisible() | trailingPanel.isVisible(); 
		
		final boolean vertical =
			tabPane.getTabPlacement() == LEFT || tabPane.getTabPlacement() == RIGHT;
		
		final int tabsSize = vertical ? tabsPanel.getPreferredSize().height :
			tabsPanel.getPreferredSize().width;
		// The controls are needed when the viewport, plus the space the controls would take back
		// if shown, is smaller than the tabs' preferred size. For example, viewport 300, shown
		// controls 40 and tabs 320 give 340 < 320, which is false, so the controls are hidden.
		boolean visible = (vertical ?
				viewport.getSize().height + (controlsShown ? controlsHeight : 0) :
				viewport.getSize().width + (controlsShown ? controlsWidth : 0)) < tabsSize;
	
		// ALWAYS and NEVER override the computed result, and any other strategy keeps it.
		switch (((JYTabbedPane)tabPane).getTabControlsShowStrategy()) {
		case ALWAYS:
			visible = true;
			break;
		case NEVER:
			visible = false;
		default:
			// -- use from above
		}

		leadingPanel.setVisible(visible);
		trailingPanel.setVisible(visible);
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void layoutContainer(Container parent) {

		// Close buttons and font style are refreshed first, so the tabs panel's preferred size
		// read next reflects them.
		ui.updateTabCloseButtons();
		ui.updateTabFontStyle();
		
		BasicJYTabbedPaneUI.TabsPanel tabsPanel = ui.getTabsPanel();
		
		updateControlsPanelVisibility();
		
		int selectedIndex = tabPane.getSelectedIndex();

		// Ensure that any new selected component is made visible
		//
		if (selectedIndex >= 0) {
			final Component selectedComponent = tabPane.getComponentAt(selectedIndex);
			final Component[] components = ((JYTabbedPane)this.tabPane).getContentPanel().getComponents();			
			for (int i = 0, c = components.length; i < c; i++) {
				Component component = components[i];
				if (selectedComponent == component && !component.isVisible()) {
					component.setVisible(true);
				} else if (selectedComponent != component
						&& component.isVisible()) {
					component.setVisible(false);
				}
			} 
		}

		super.layoutContainer(parent);

		// Tab rectangles are recomputed after BorderLayout has given the tabs panel its final
		// size.
		tabsPanel.updateTabRects();
		
	}
	
}
