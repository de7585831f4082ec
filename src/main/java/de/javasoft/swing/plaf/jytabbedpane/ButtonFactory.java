/*
 * Builds the scroll, plus, popup-menu and close-tab buttons for a JYTabbedPane. Each button is an
 * anonymous subclass whose overrides read live state from the pane or tab, such as enabled flag,
 * selection, placement and orientation, each time they are asked. Each create method sets fixed
 * properties and then calls a protected set...Defaults method, and the button's updateUI override
 * calls that method again so the tooltip, border and icon are rebuilt after a look-and-feel
 * change. Icons are JYButtonIcon instances that draw vector shapes in paintFallback2DIcon and mix
 * pane or tab state into getCacheHash. Scroll and plus icons live in fields of the factory that
 * its buttons read back in getIcon, so they are shared by every button one factory instance
 * creates.
 */
package de.javasoft.swing.plaf.jytabbedpane;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYButton;
import de.javasoft.swing.JYButtonIcon;
import de.javasoft.swing.JYPopupMenu;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.SimpleDropDownButton;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.synth.SynthContext;

/**
 * <code>ButtonFactory</code> is the default implementation of the component
 * {@link IButtonFactory}. It will create all components used by
 * <code>JYTabbedPane</code>. Most images used within this class are vector
 * graphics, which will be drawn using the <code>Graphics2D</code> API.
 * 
 */
public class ButtonFactory implements IButtonFactory, SwingConstants {

	/*
	 * scroll icons
	 */
	private Icon scrollIconLeft, scrollIconRight, scrollIconUp,
			scrollIconDown;

	/*
	 * plus icon
	 */
	private Icon plusIcon;

	/* --- public methods --- */

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JButton createCloseTabButton(final JYTabbedPane tabPane,
			final Tab tab, Action a) {
		// Enablement comes from the tab rather than the button, and the disabled icon is the
		// normal icon, so only the icon's own colouring marks a disabled tab.
		JYButton btn = new JYButton(a) {

			private static final long serialVersionUID = 8203468458830011176L;

			@Override
			public Icon getDisabledIcon() {
				return getIcon();
			}

			@Override
			public boolean isEnabled() {
				return tab.isEnabled();
			}

			@Override
			public String getToolTipText(MouseEvent e) {
				// The shown tooltip is read from the action's SHORT_DESCRIPTION on every request,
				// so a later change to the action appears without touching the button.
				return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
			}

			@Override
			public void updateUI() {
				super.updateUI();
				// Runs after super.updateUI so the icon and border set below replace whatever the
				// new look and feel installed.
				setCloseTabButtonDefaults(this, tabPane, tab);
			}
		};
		// The replacement model answers enabled and selected from the tab, so any code asking the
		// model sees the tab's state instead of the button's own flags.
		btn.setModel(new DefaultButtonModel() {
			private static final long serialVersionUID = 8214819089269580673L;

			@Override
			public boolean isEnabled() {
				return tab.isEnabled();
			}

			@Override
			public boolean isSelected() {
				return tab.isSelected();
			}
		});
		// Rotation follows the pane's tab placement through its UI; this cast, like the others
		// here, requires the pane's UI to be a BasicJYTabbedPaneUI.
		btn.setRotation(((BasicJYTabbedPaneUI)tabPane.getUI()).placementToRotation(tabPane.getTabPlacement()));
		btn.setMargin(new Insets(0, 0, 0, 0));
		btn.setContentAreaFilled(false);
		btn.setVisible(false);
		btn.setFocusable(false);
		btn.setName("JYTabbedPane.CloseButton");
		// The button takes the pane's Synthetica.style value, or the pane's name when that
		// property is unset; for example, an unstyled pane named "editorTabs" gives the button the
		// style "editorTabs".
		String paneStyle = (String) tabPane.getClientProperty("Synthetica.style");
		btn.putClientProperty("Synthetica.style", paneStyle == null ? tabPane.getName() : paneStyle);
		// Called after setName and the style property, so the insets lookup, which receives the
		// button, already sees both.
		setCloseTabButtonDefaults(btn, tabPane, tab);
		return btn;
	}

	/* --- protected methods --- */

	/**
	 * This default implementation sets default properties for the close button,
	 * namely the tool tip text, icon and insets.
	 * 
	 * @param btn
	 *            the close button
	 */
	protected void setCloseTabButtonDefaults(final AbstractButton btn,
			final JYTabbedPane tabPane, final Tab tab) {
		btn.setToolTipText(UIManager.getString("JYTabbedPane.closeButton.toolTip"));
		btn.setIcon(createCloseIcon(btn, tabPane, tab));
		Insets insets = SyntheticaLookAndFeel.getInsets(
				"JYTabbedPane.tab.closeButton.insets", btn, false);
		btn.setBorder(new EmptyBorder(insets));
	}

	/*
	 * Creates the icon displayed on the close button.
	 */
	private Icon createCloseIcon(final AbstractButton btn,
			final JYTabbedPane tabPane, final Tab tab) {
		return new JYButtonIcon(btn, "JYTabbedPane.tab.closeButton.icon", 10, 10) {
			@Override
			public void paintFallback2DIcon(SynthContext context,
					SyntheticaState state, Graphics2D g2d, float x, float y,
					float w, float h) {

				// Order decides the colour: a disabled tab wins over pressed, and pressed wins
				// over hover. The disabled test asks the pane at the tab's current index rather
				// than the icon state.
				if (!tabPane.isEnabledAt(tab.getTabIndex())) {
					g2d.setPaint(new Color(0xA0A0A0));
				} else if (state.isSet(SyntheticaState.State.PRESSED)) {
					g2d.setPaint(new Color(0x606060));
				} else if (state.isSet(SyntheticaState.State.HOVER)) {
					g2d.setPaint(new Color(0xE70000));
				} else {
					g2d.setPaint(new Color(0x000000));
				}
				// The one-pixel offset places the two strokes from (3,2) to (8,7) and from (8,2)
				// to (3,7) inside the 10x10 icon.
				final float tx = 1, ty = 1;
				
				GeneralPath cross = new GeneralPath();
				cross.moveTo(tx + 2, ty + 1);
				cross.lineTo(tx + 7, ty + 6);
				cross.moveTo(tx + 7, ty + 1);
				cross.lineTo(tx + 2, ty + 6);
				g2d.draw(cross);
			}
			
			@Override
			public int getCacheHash(SynthContext context, int width, int height, int alpha, String uiKey) {
				int hash = super.getCacheHash(context, width, height, alpha, uiKey);
				// The paint colour depends on the tab's enabled flag, which the base hash does not
				// see, so the flag is folded in; for a base hash h, a disabled tab gives h*31+1
				// and an enabled one h*31.
				hash = hash * 31 + (tabPane.isEnabledAt(tab.getTabIndex()) ? 0 : 1);
				return hash;
			}
		};
	}

	/*
	 * popup menu button
	 */

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SimpleDropDownButton createPopupButton(final JYTabbedPane tabPane) {
		// Both alignments come from the UI's tab-controls alignment, true for the X axis and false
		// for the Y axis, so the button lines up with the other tab controls.
		SimpleDropDownButton btn = new SimpleDropDownButton() {

			private static final long serialVersionUID = 1437991807270111435L;

			@Override
			public float getAlignmentX() {
				return ((BasicJYTabbedPaneUI) tabPane.getUI()).getTabControlsAlignment(true);
			}

			@Override
			public float getAlignmentY() {
				return ((BasicJYTabbedPaneUI) tabPane.getUI()).getTabControlsAlignment(false);
			}

			@Override
			public Icon getDisabledIcon() {
				return getIcon();
			}

			@Override
			protected JPopupMenu createPopupMenu() {
				JYPopupMenu popupMenu = new JYPopupMenu();
				popupMenu.setName("JYTabbedPane.PopupMenu");
				return popupMenu;
			}

			@Override
			public void updateUI() {
				super.updateUI();
				setPopupButtonDefaults(this, tabPane);
			}
		};
		// The drop-down arrow is hidden because the icon itself draws a double chevron.
		btn.setArrowVisible(false);
		btn.setMargin(new Insets(0, 0, 0, 0));
		btn.setBorderPainted(false);
		btn.setContentAreaFilled(false);
		btn.setFocusable(false);
		btn.setName("JYTabbedPane.PopupButton");
		setPopupButtonDefaults(btn, tabPane);
		return btn;
	}

	/**
	 * This default implementation sets default properties for the popup menu
	 * button, namely the tool tip text, icon and insets.
	 * 
	 * @param btn
	 *            the popup menu button
	 */
	protected void setPopupButtonDefaults(final AbstractButton btn,
			final JYTabbedPane tabPane) {

		btn.setToolTipText(UIManager.getString("JYTabbedPane.popupButton.toolTip"));
				
		btn.setIcon(createPopupIcon(btn, tabPane));
		
		Insets insets = SyntheticaLookAndFeel.getInsets(
				"JYTabbedPane.popupButton.insets", btn, new Insets(4, 4, 4, 4));
		btn.setBorder(new EmptyBorder(insets));

	}

	/*
	 * Creates the icon displayed on the popup menu button.
	 */
	private Icon createPopupIcon(final AbstractButton btn,
			final JYTabbedPane tabPane) {
		return new JYButtonIcon(btn, "JYTabbedPane.popupButton.icon", 12, 12) {
			@Override
			public void paintFallback2DIcon(SynthContext context,
					SyntheticaState state, Graphics2D g2d, float x, float y,
					float w, float h) {
				g2d.setPaint(getPaintColor(state));
				// Orientation is read at paint time. Left-to-right draws two chevrons spanning x
				// 0..3 and 4..7, pointing right; right-to-left mirrors them to x 11..8 and 7..4
				// inside the 12-pixel width, pointing left.
				final boolean ltr = tabPane.getComponentOrientation()
						.isLeftToRight();
				final GeneralPath arrows = new GeneralPath();
				if (ltr) {
					arrows.moveTo(0f, 1f);
					arrows.lineTo(3f, 3f);
					arrows.lineTo(0f, 5f);

					arrows.moveTo(4f, 1f);
					arrows.lineTo(7f, 3f);
					arrows.lineTo(4f, 5f);
				} else {
					arrows.moveTo(11f, 1f);
					arrows.lineTo(8f, 3f);
					arrows.lineTo(11f, 5f);

					arrows.moveTo(7f, 1f);
					arrows.lineTo(4f, 3f);
					arrows.lineTo(7f, 5f);
				}
				g2d.draw(arrows);
			}
			
			@Override
			public int getCacheHash(SynthContext context, int width, int height, int alpha, String uiKey) {
				int hash = super.getCacheHash(context, width, height, alpha, uiKey);
				// The drawing depends on orientation, so its flag goes into the hash; without it a
				// cached left-to-right image could be shown after the pane switches to
				// right-to-left.
				hash = hash * 31 + (tabPane.getComponentOrientation().isLeftToRight() ? 0 : 1);
				return hash;
			}			
		};
	}

	/*
	 * scroll buttons
	 */

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JButton createScrollForwardButton(final JYTabbedPane pane, Action a) {
		return createScrollButton(pane, a, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JButton createScrollBackwardButton(final JYTabbedPane pane, Action a) {
		return createScrollButton(pane, a, false);
	}

	/*
	 * Creates a scroll button
	 */
	private JButton createScrollButton(final JYTabbedPane tabPane, Action a,
			final boolean isForward) {
		// getIcon ignores any icon set on the button and picks one of the four shared scroll icons
		// on each call, so changes of placement or orientation take effect without rebuilding the
		// button.
		JButton btn = new JButton(a) {
			private static final long serialVersionUID = 6140418110240325555L;

			@Override
			public float getAlignmentX() {
				return ((BasicJYTabbedPaneUI) tabPane.getUI()).getTabControlsAlignment(true);
			}

			@Override
			public float getAlignmentY() {
				return ((BasicJYTabbedPaneUI) tabPane.getUI()).getTabControlsAlignment(false);
			}

			@Override
			public String getToolTipText(MouseEvent e) {
				return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
			}

			@Override
			public Icon getIcon() {
				final boolean ltr = tabPane.getComponentOrientation()
						.isLeftToRight();
				final int tabPlacement = tabPane.getTabPlacement();
				// With top or bottom tabs, forward means right in left-to-right and left in
				// right-to-left, and backward is the reverse. With left or right tabs, forward is
				// always down and backward always up.
				if (tabPlacement == TOP || tabPlacement == BOTTOM) {
					return (ltr && isForward) || (!ltr && !isForward) ? scrollIconRight
							: scrollIconLeft;
				} else {
					return isForward ? scrollIconDown : scrollIconUp;
				}
			}

			@Override
			public Icon getDisabledIcon() {
				return getIcon();
			}

			@Override
			public void updateUI() {
				super.updateUI();
				setScrollButtonDefaults(this, tabPane, isForward);
			}
		};
		btn.setMargin(new Insets(0, 0, 0, 0));
		btn.setBorderPainted(false);
		btn.setContentAreaFilled(false);
		btn.setFocusable(false);
		// The two names let both buttons share this one creation path and still be told apart.
		if (isForward) {
			btn.setName("JYTabbedPane.ScrollForwardButton");
		} else {
			btn.setName("JYTabbedPane.ScrollBackwardButton");
		}
		setScrollButtonDefaults(btn, tabPane, isForward);
		return btn;
	}

	/**
	 * This default implementation sets default properties for the scroll
	 * button, namely the tool tip text, icon and insets.
	 * 
	 * @param btn
	 *            the scroll button
	 * @param isForward
	 *            whether it is the scroll forward button or not
	 */
	protected void setScrollButtonDefaults(final AbstractButton btn,
			final JYTabbedPane tabPane, final boolean isForward) {
		Insets insets = SyntheticaLookAndFeel.getInsets(
				"JYTabbedPane.scrollButton.insets", btn, new Insets(4, 4, 4, 4));
		btn.setBorder(new EmptyBorder(insets));
		// Each direction fills only its own pair of icon fields. A forward button with horizontal
		// tabs in right-to-left orientation therefore shows scrollIconLeft, which stays null until
		// a backward button has been set up by this factory.
		if (isForward) {
			btn.setToolTipText(UIManager.getString("JYTabbedPane.scrollButton.forward.toolTip"));
			scrollIconRight = getScrollIcon(btn, tabPane, "right");
			scrollIconDown = getScrollIcon(btn, tabPane, "down");
		} else {
			btn.setToolTipText(UIManager.getString("JYTabbedPane.scrollButton.backward.toolTip"));
			scrollIconLeft = getScrollIcon(btn, tabPane, "left");
			scrollIconUp = getScrollIcon(btn, tabPane, "up");
		}
	}

	/*
	 * creates the icon displayed on the scroll buttons
	 */
	protected Icon getScrollIcon(final AbstractButton btn,
			final JYTabbedPane tabPane, String orientation) {
		// The key ends with the orientation, for example "JYTabbedPane.scrollButton.icon.left".
		String uiKey = new StringBuilder("JYTabbedPane.scrollButton.icon.")
				.append(orientation).toString();
		return new JYButtonIcon(btn, uiKey, 12, 12) {

			@Override
			public void paintFallback2DIcon(SynthContext context,
					SyntheticaState state, Graphics2D g2d, float x, float y,
					float w, float h) {
				g2d.setPaint(getPaintColor(state));
				GeneralPath arrow = new GeneralPath();
				// With the key built above, splitting on dots yields JYTabbedPane, scrollButton,
				// icon and the direction, so index 3 is the direction. Any other value matches no
				// branch and fills an empty path.
				String direction = getUIKey().split("\\.")[3]; // left, right, up or down
				// Each branch fills a triangle inside the square from 2 to 9; for example, "left"
				// has its tip at (2, 5.5) and its base on x = 9.
				if (direction.equals("left")) {
					arrow.moveTo(9f, 2f);
					arrow.lineTo(2f, 5.5f);
					arrow.lineTo(9f, 9f);
				} else if (direction.equals("right")) {
					arrow.moveTo(2f, 2f);
					arrow.lineTo(9f, 5.5f);
					arrow.lineTo(2f, 9f);
				} else if (direction.equals("up")) {
					arrow.moveTo(2f, 9f);
					arrow.lineTo(5.5f, 2f);
					arrow.lineTo(9f, 9f);
				} else if (direction.equals("down")) {
					arrow.moveTo(2f, 2f);
					arrow.lineTo(5.5f, 9f);
					arrow.lineTo(9f, 2f);
				}
				g2d.fill(arrow);
			}

			/*
			 * adds the placement of the tabPane to disambiguate scroll button
			 * icons when changing placement at runtime
			 */
			@Override
			public int getCacheHash(SynthContext context, int width,
					int height, int alpha, String uiKey) {
				int hash = super.getCacheHash(context, width, height, alpha,
						uiKey);
				// The base hash is extended by the tab placement and then by the orientation bit,
				// because both change which direction this icon is used for.
				hash = hash * 31 + tabPane.getTabPlacement();
				hash = hash
						* 31
						+ (tabPane.getComponentOrientation().isLeftToRight() ? 0
								: 1);
				return hash;
			}
		};
	}

	/*
	 * plus button
	 */

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JButton createPlusButton(final JYTabbedPane tabPane, Action a) {
		// getIcon returns the factory's plusIcon field, so the button shows whatever icon the most
		// recent setPlusButtonDefaults call on this factory created.
		JButton btn = new JYButton(a) {
			private static final long serialVersionUID = -8491794353997273950L;

			@Override
			public String getToolTipText(MouseEvent e) {
				return (String) getAction().getValue(Action.SHORT_DESCRIPTION);
			}

			@Override
			public Icon getIcon() {
				return plusIcon;
			}

			@Override
			public Icon getDisabledIcon() {
				return getIcon();
			}

			@Override
			public void updateUI() {
				super.updateUI();
				setPlusButtonDefaults(this, tabPane);
			}
		};
		btn.setMargin(new Insets(0, 0, 0, 0));
		btn.setFocusable(false);
		btn.setName("JYTabbedPane.PlusButton");
		setPlusButtonDefaults(btn, tabPane);
		return btn;
	}

	/**
	 * This default implementation sets default properties for the plus button,
	 * namely the insets and icon.
	 * 
	 * @param btn
	 *            the plus button
	 */
	protected void setPlusButtonDefaults(final AbstractButton btn,
			final JYTabbedPane tabPane) {
		Insets insets = SyntheticaLookAndFeel.getInsets(
				"JYTabbedPane.plusButton.insets", btn, new Insets(4, 4, 4, 4));
		btn.setBorder(new EmptyBorder(insets));
		// Overwrites the shared field; with two plus buttons from one factory, both show the icon
		// made for whichever was set up last.
		plusIcon = createPlusIcon(btn, tabPane);
	}

	/*
	 * Creates the icon displayed on the plus button.
	 */
	private Icon createPlusIcon(final AbstractButton btn,
			final JYTabbedPane tabPane) {
		return new JYButtonIcon(btn, "JYTabbedPane.plusButton.icon", 12, 12) {

			@Override
			public void paintFallback2DIcon(SynthContext context,
					SyntheticaState state, Graphics2D g2d, float x, float y,
					float w, float h) {
				// Clearing HOVER on the passed state object before choosing the colour means hover
				// alone leaves the plus black. Disabled still gives grey, and pressed gives black.
				state.resetState(SyntheticaState.State.HOVER);
				g2d.setPaint(getPaintColor(state));
				final GeneralPath plus = new GeneralPath();
				plus.moveTo(5.5, 2.0);
				plus.lineTo(5.5, 9.0);

				plus.moveTo(2.0, 5.5);
				plus.lineTo(9.0, 5.5);
				g2d.draw(plus);
			}

			@Override
			protected BasicStroke createStroke(SynthContext context) {
				// A fixed 1.2 stroke width is used for the plus, whatever stroke the base icon
				// would create.
				return new BasicStroke(1.2f);
			}

			/*
			 * adds the placement of the tabPane to disambiguate plus button
			 * icons when changing placement at runtime
			 */
			@Override
			public int getCacheHash(SynthContext context, int width,
					int height, int alpha, String uiKey) {
				int hash = super.getCacheHash(context, width, height, alpha,
						uiKey);
				// Placement and orientation go into the hash even though this drawing uses
				// neither.
				hash = hash * 31 + tabPane.getTabPlacement();
				hash = hash
						* 31
						+ (tabPane.getComponentOrientation().isLeftToRight() ? 0
								: 1);
				return hash;
			}
		};
	}

	/*
	 * Helper method. Returns the paint color depending on the given state. E.g.
	 * the color changes from black to gray when the mouse is hovering the
	 * button.
	 */
	private Color getPaintColor(SyntheticaState state) {
		// Disabled always gives light grey. Pressed, even while hovering, gives black. Hover
		// without press gives dark grey, and any other state keeps black.
		Color paint = Color.BLACK;
		if (state.isSet(SyntheticaState.State.DISABLED)) {
			paint = new Color(0xAAAAAA);
		} else if (!state.isSet(SyntheticaState.State.PRESSED)) {
			if (state.isSet(SyntheticaState.State.HOVER)) {
				paint = new Color(0x606060);
			}
		}

		return paint;
	}
}
