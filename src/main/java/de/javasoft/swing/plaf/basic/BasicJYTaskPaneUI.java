/*
 * Gives a JYTaskPane a clickable header and keeps that header in step with the pane. The header is
 * a row of three cells: an icon label, a stretching title label and an arrow button. Colors,
 * fonts, icons and flags come from Synthetica defaults only while the pane's current value is a
 * UIResource, and the pane's property events update the header labels afterward. Collapse is
 * toggled by the space key through the action map, by clicking the arrow button, or by clicking
 * the header, which forwards the click to the arrow button. The header and the arrow button
 * forward mouse events to each other, and a marker bit in the modifiers stops them from bouncing
 * back and forth.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYTaskPane;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.plaf.JYTaskPaneUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.JXHyperlink;
import org.jdesktop.swingx.SwingXUtilities;

/**
 * UI delegate for the {@link JYTaskPane} component used by the {@code Synthetica} LAF
 */
public class BasicJYTaskPaneUI extends JYTaskPaneUI implements PropertyChangeListener {
	/**
	 * Assigned first in installUI, because installDefaults, createTitlePane and every inner class
	 * read it.
	 */
	protected JYTaskPane taskPane;
	/**
	 * Set only by createTitlePane. When the pane already had a header of its own, this stays null,
	 * so the TitlePanel checks below skip key binding and label syncing.
	 */
	protected JComponent titlePane;
	protected JLabel     titleLabel;
	protected JLabel     iconLabel;
	protected JButton    arrowButton;

	/**
	 * Fallback icons the arrow button reads at call time, so replacing them in installDefaults
	 * takes effect on the next paint.
	 */
	private ArrowIcon    arrowIcon;
	private Icon         arrowIconHover;

	/**
	 * Create a UI instance. Called by {@link UIManager#getUI(JComponent)} using
	 * reflection.
	 *
	 * @param component
	 *        the component to provide the UI for; is not used.
	 * 
	 * @return a new {@link BasicJYTaskPaneUI} instance
	 */
	public static ComponentUI createUI(JComponent component) {
		return new BasicJYTaskPaneUI();
	}

	@Override
	public void installUI(JComponent c) {
		taskPane = (JYTaskPane) c;
		// Any layout other than BorderLayout is replaced before the superclass installation runs.
		if (!(taskPane.getTaskPaneLayout() instanceof BorderLayout)) {
			taskPane.setTaskPaneLayout(new BorderLayout());
		}
		super.installUI(c);
		// Registered on the pane as well as on the header, because the mnemonic binding set up in
		// propertyChange looks up this key on the pane.
		taskPane.getActionMap().put(
			"toggleCollapsed",
			new ToggleCollapsedAction());
		// The space binding needs a focusable header. The arrow button refuses focus, so focus and
		// this binding belong to the TitlePanel.
		if (titlePane instanceof TitlePanel) {
			titlePane.getInputMap(JComponent.WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0),
				"toggleCollapsed");
			titlePane.getActionMap().put(
				"toggleCollapsed",
				new ToggleCollapsedAction());
		}
	}

	@Override
	protected void installDefaults(JPanel p) {
		// Both icons are rebuilt on every defaults pass, which also runs on each style update from
		// propertyChange.
		arrowIcon = new ArrowIcon(false);
		arrowIconHover = new ArrowIcon(true);
		// The header is built only once, so later style updates keep the same labels and button.
		if (taskPane.getTitlePane() == null) {
			taskPane.setTitlePane(createTitlePane());
		}
		// This runs again on each style update, so the listener is removed first to stay registered
		// once.
		taskPane.removePropertyChangeListener(this);
		taskPane.addPropertyChangeListener(this);
		taskPane.setOpaque(false);
		// A value the application set itself is not a UIResource and is never overwritten. In that
		// case it is copied onto the label instead, and only when it matches the pane's current
		// special mode.
		if (taskPane.titleForegroundIsUIResource()) {
			taskPane.setTitleForeground(
				SyntheticaLookAndFeel.getColor(
					"JYTaskPane.titlePane.title.foreground",
					taskPane,
					UIManager.getColor("TaskPane.titleForeground")),
				true);
		} else if (
			titleLabel != null
				&& !taskPane.titleForegroundIsUIResource()
				&& !taskPane.isSpecial()) {
			titleLabel.setForeground(taskPane.getTitleForeground());
		}
		if (taskPane.specialTitleForegroundIsUIResource()) {
			taskPane.setSpecialTitleForeground(
				SyntheticaLookAndFeel.getColor(
					"JYTaskPane.titlePane.title.specialForeground",
					taskPane,
					UIManager.getColor("TaskPane.specialTitleForeground")),
				true);
		} else if (
			titleLabel != null
				&& !taskPane.specialTitleForegroundIsUIResource()
				&& taskPane.isSpecial()) {
			titleLabel.setForeground(taskPane.getSpecialTitleForeground());
		}
		// The font default is read untyped and cast, so that key must hold a Font.
		if (taskPane.titleFontIsUIResource()) {
			taskPane.setTitleFont(
					(Font) SyntheticaLookAndFeel.get(
							"JYTaskPane.font",
							taskPane),
					true);
		} else if (titleLabel != null) {
			titleLabel.setFont(taskPane.getTitleFont());
		}
		// Defaults to true when the key is absent, which makes the header react to the mouse.
		if (taskPane.titlePaneMouseSensitiveIsUIResource()) {
			taskPane.setTitlePaneMouseSensitive(
				SyntheticaLookAndFeel.getBoolean(
					"JYTaskPane.titlePane.mouseSensitive",
					taskPane,
					true),
				true);
		}
		if (taskPane.animationEnabledIsUIResource()) {
			taskPane.setAnimationEnabled(
				SyntheticaLookAndFeel.getBoolean(
					"JYTaskPane.animation.enabled",
					taskPane,
					true),
				true);
		}
		if (taskPane.collapsedIconIsUIResource()) {
			taskPane.setCollapsedIcon(
				SyntheticaLookAndFeel
					.loadIcon("JYTaskPane.titlePane.collapsedIcon", taskPane),
				true);
		}
		if (taskPane.expandedIconIsUIResource()) {
			taskPane.setExpandedIcon(
				SyntheticaLookAndFeel
					.loadIcon("JYTaskPane.titlePane.expandedIcon", taskPane),
				true);
		}
	}

	@Override
	protected void uninstallDefaults(JPanel p) {
		// Only a header this UI created is removed, because TitlePanel is the UIResource here. A
		// header the application supplied stays in place.
		if (taskPane.getTitlePane() instanceof UIResource) {
			taskPane.setTitlePane(null);
		}
		taskPane.removePropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		JComponent source = (JComponent) evt.getSource();
		String propertyName = evt.getPropertyName();
		// A style change reruns the whole defaults pass. installDefaults removes this listener
		// before adding it back, so it stays registered only once.
		if (WidgetUtils.shouldUpdateStyle(evt)) {
			installDefaults((JPanel) source);
		}
		// Every case below writes to labels that exist only in a header this UI built.
		if (!(titlePane instanceof TitlePanel)) {
			return;
		}
		if ("title".equals(propertyName)) {
			titleLabel.setText((String) evt.getNewValue());
		} else if (
			("titleForeground".equals(propertyName) && !taskPane.isSpecial())
				|| ("specialTitleForeground".equals(propertyName)
					&& taskPane.isSpecial())) {
			// A color change for the mode the pane is not in is ignored. The "special" case below
			// applies it when the mode switches.
			setTitleForeground((Color) evt.getNewValue());
		} else if ("titleFont".equals(propertyName)) {
			Font titleFont = (Font) evt.getNewValue();
			// The label gets a separate Font with the same style, not the instance stored on the
			// pane. A null font is passed through.
			titleLabel.setFont(
				titleFont == null ? null : titleFont.deriveFont(
					titleFont.getStyle()));
		} else if ("mnemonic".equals(evt.getPropertyName())) {
			// The mnemonic key is bound on the pane to the toggle action, and it is also shown as
			// an underline in the title.
			SwingXUtilities.updateMnemonicBinding(taskPane, "toggleCollapsed");
			titleLabel.setDisplayedMnemonic(((Integer) evt.getNewValue()).intValue());
		} else if ("icon".equals(propertyName)) {
			iconLabel.setIcon((Icon) evt.getNewValue());
		} else if ("special".equals(propertyName)) {
			// Switching modes swaps the label to the other stored foreground and repaints the
			// header background.
			setTitleForeground(
				taskPane.isSpecial()
					? taskPane.getSpecialTitleForeground()
					: taskPane.getTitleForeground());
			titlePane.repaint();
		} else if (
			"titlePaneMouseSensitive".equals(propertyName)
				&& titlePane instanceof TitlePanel) {
				((TitlePanel) titlePane).setMouseSensitive(
					((Boolean) evt.getNewValue()).booleanValue());
		}
	}

	/**
	 * The label gets a plain Color with the same RGB and alpha. A ColorUIResource would be treated
	 * as a look-and-feel default, so the label's own UI update would replace it.
	 */
	private void setTitleForeground(Color c) {
		titleLabel.setForeground(
			c == null ? null : new Color(
				c.getRGB()));
	}

	@Override
	public Component createAction(Action action) {
		// Its look-and-feel update reinstalls the hyperlink's UI, which can reset border and
		// color, so the configuration is applied again after each update.
		JXHyperlink link = new JXHyperlink(action) {
			private static final long serialVersionUID = 411631211475663711L;

			@Override
			public void updateUI() {
				super.updateUI();
				configureHyperlink(this);
			}
		};
		configureHyperlink(link);
		return link;
	}

	protected void configureHyperlink(JXHyperlink link) {
		link.setOpaque(false);
		// Falls back to 2 pixels on every side when the key is absent.
		Insets insets = 
			SyntheticaLookAndFeel.getInsets(
				"Synthetica.taskPane.link.insets",
				taskPane,
				new Insets(2, 2, 2, 2));
		link.setBorder(new EmptyBorder(insets));
		link.setBorderPainted(false);
		link.setFocusPainted(true);
		link.setForeground(
			SyntheticaLookAndFeel.getColor(
				"Synthetica.taskPane.link.foreground",
				taskPane,
				UIManager.getColor("TaskPane.titleForeground")));
	}

	/**
	 * Shared by the space key and the mnemonic. It reports itself disabled whenever the pane is
	 * disabled, so neither key toggles a disabled pane.
	 */
	private class ToggleCollapsedAction extends AbstractAction {
		private static final long serialVersionUID = 6975483484274221317L;

		public ToggleCollapsedAction() {
			super("toggleCollapsed");
		}

		public void actionPerformed(ActionEvent evt) {
			taskPane.setCollapsed(!taskPane.isCollapsed());
		}

		@Override
		public boolean isEnabled() {
			return taskPane.isEnabled();
		}
	}

	/**
	 * Column 0 holds the icon, column 1 the title and column 2 the arrow. Only the title has
	 * weight 1 and fills both ways, so it takes all spare width and the other two keep their
	 * preferred size.
	 */
	protected JComponent createTitlePane() {
		titlePane = new TitlePanel();

		titleLabel = new JLabel(taskPane.getTitle());
		titleLabel.setFocusable(false);
		titleLabel.setIconTextGap(0);
		titleLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		titleLabel.setDisplayedMnemonic(taskPane.getMnemonic());
		titleLabel.setName("JYTaskPane.titleLabel");

		iconLabel = new JLabel(taskPane.getIcon());
		iconLabel.setFocusable(false);
		iconLabel.setIconTextGap(0);
		iconLabel.setBorder(new EmptyBorder(0, 0, 0, 0));
		iconLabel.setName("JYTaskPane.iconLabel");

		arrowButton = new ArrowButton();

		// The gap, 8 pixels by default, is added to both the left and right inset of the title.
		int gap = SyntheticaLookAndFeel.getInt("JYTaskPane.titlePane.gap", taskPane, 8);
		
		titlePane.add(
			iconLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0D,
				0D,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				getIconLabelInsets(),
				0,
				0));
		titlePane.add(
			titleLabel,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1D,
				1D,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				getTitleLabelInsets(gap),
				0,
				0));
		titlePane.add(
			arrowButton,
			new GridBagConstraints(
				2,
				0,
				1,
				1,
				0D,
				0D,
				GridBagConstraints.CENTER,
				GridBagConstraints.NONE,
				getArrowButtonInsets(),
				0,
				0));

		return titlePane;
	}

	private Insets getIconLabelInsets() {
		return SyntheticaLookAndFeel.getInsets(
				"JYTaskPane.titlePane.icon.insets",
				taskPane,
				false);
	}

	/**
	 * Adds the gap to the configured side insets. For example, insets (1, 0, 1, 0) with a gap of 8
	 * give (1, 8, 1, 8), so the title sits 8 pixels from the icon and 8 pixels from the arrow.
	 */
	private Insets getTitleLabelInsets(int gap) {
		Insets insets = 
			SyntheticaLookAndFeel.getInsets(
					"JYTaskPane.titlePane.title.insets",
					taskPane,
					false);
		return new Insets(
				insets.top,
				insets.left + gap,
				insets.bottom,
				insets.right + gap);
	}

	/**
	 * Falls back to 2 pixels above and below and 6 pixels on the right, which keeps the arrow off
	 * the header's right edge.
	 */
	private Insets getArrowButtonInsets() {
		return SyntheticaLookAndFeel.getInsets(
				"JYTaskPane.titlePane.arrowButton.insets",
				taskPane,
				new Insets(2, 0, 2, 6));
	}

	/**
	 * Fills a shape with rounded top corners in one light gray. State and the special flag do not
	 * affect the result; they are passed so subclasses can use them.
	 */
	protected void paintTitlePaneBackground(
		Graphics g,
		SyntheticaState state,
		boolean special,
		boolean expanded,
		int x,
		int y,
		int w,
		int h) {
		Graphics2D g2 = (Graphics2D) g;
		
		Shape shape = createTitleShape(x, y, w, h, 4, expanded);
		g2.setPaint(new Color(0xDDDDDD));
		g2.fill(shape);
	}

	/**
	 * Does nothing here. Subclasses can paint a focus cue, and TitlePanel calls it only while the
	 * header has focus.
	 */
	protected void paintTitlePaneFocus(
		Graphics g,
		SyntheticaState state,
		boolean special,
		boolean expanded,
		int x,
		int y,
		int w,
		int h) {
	}
	
	protected void paintArrowIcon(
		Graphics g,
		SyntheticaState state,
		boolean special,
		boolean expanded,
		int x,
		int y,
		int w,
		int h) {
		Graphics2D g2 = (Graphics2D) g;
		
		// Two stacked chevrons, each 6 wide and 3 high and offset by 3, fill a 6x6 box. For a
		// 16x16 icon it starts at (8, 6) from the icon's origin. They point up when expanded and
		// down when collapsed.
		Shape arrow = expanded
			? createUpShape(x + w / 2, y + h / 2 - 2)
			: createDownShape(x + w / 2, y + h / 2 - 2);
		// The chevrons are always stroked in black, whatever state the icon passes in.
		g2.setPaint(Color.BLACK);
		g2.draw(arrow);
	}

	/**
	 * With radius 4 each top corner is a 2-pixel quadratic curve. At (0, 0, 100, 24) the path runs
	 * from (0, 24) up to (0, 2), curves to (2, 0), goes across to (98, 0), curves to (100, 2) and
	 * goes down to (100, 24).
	 */
	private Shape createTitleShape(
		final float x,
		final float y,
		final float w,
		final float h,
		final float radius,
		final boolean expanded) {
		float halfRadius = radius / 2.0f;
		GeneralPath path = new GeneralPath();
		path.moveTo(x, y + h);
		path.lineTo(x, halfRadius);
		path.quadTo(x, y, x + halfRadius, y);
		path.lineTo(x + w - halfRadius, y);
		path.quadTo(x + w, y, x + w, y + halfRadius);
		path.lineTo(x + w, y + h);
		// Only the collapsed shape gets an explicit bottom edge. The expanded path is left open
		// there.
		if (!expanded) {
			path.closePath();
		}
		return path;
	}

	/**
	 * Two "^" strokes with their apex at x + 3: the first spans y to y + 3, the second y + 3 to y
	 * + 6.
	 */
	private Shape createUpShape(final float x, final float y) {
		final GeneralPath shape = new GeneralPath();
		shape.moveTo(x, y + 3);
		shape.lineTo(x + 3, y);
		shape.lineTo(x + 6, y + 3);

		shape.moveTo(x, y + 6);
		shape.lineTo(x + 3, y + 3);
		shape.lineTo(x + 6, y + 6);

		return shape;
	}

	/**
	 * The mirror of createUpShape: two "v" strokes with their tip at x + 3, spanning y to y + 3
	 * and y + 3 to y + 6.
	 */
	private Shape createDownShape(final float x, final float y) {
		final GeneralPath shape = new GeneralPath();
		shape.moveTo(x, y);
		shape.lineTo(x + 3, y + 3);
		shape.lineTo(x + 6, y);

		shape.moveTo(x, y + 3);
		shape.lineTo(x + 3, y + 6);
		shape.lineTo(x + 6, y + 3);

		return shape;
	}

	/**
	 * Implementing UIResource marks this header as owned by the UI, which is the test
	 * uninstallDefaults uses.
	 */
	private class TitlePanel extends JPanel implements UIResource {
		private static final long serialVersionUID = -3491688257438764832L;
		private MouseAdapter mouseListener;
		
		public TitlePanel() {
			setLayout(new GridBagLayout());
			setOpaque(false);
			// Falls back to 2 pixels above and below and 4 pixels on each side.
			setBorder(
					new EmptyBorder(
							SyntheticaLookAndFeel.getInsets(
									"JYTaskPane.titlePane.insets",
									taskPane,
									new Insets(2, 4, 2, 4))));

			// Repaints on every focus change, because paintComponent draws the focus cue only
			// while the header has focus.
			addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent evt) {
					repaint();
				}

				public void focusGained(FocusEvent evt) {
					repaint();
				}
			});
			mouseListener = new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Press, release and click are handed to the arrow button. Its own
					// mouseClicked toggles the pane, so clicking anywhere on the header collapses
					// or expands it.
					dispatchMouseEvent(e);
				}

				@Override
				public void mousePressed(MouseEvent e) {
					dispatchMouseEvent(e);
				}

				@Override
				public void mouseReleased(MouseEvent e) {
					dispatchMouseEvent(e);
				}

				@Override
				public void mouseEntered(MouseEvent e) {
					e
						.getComponent()
						.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					// Hover switches the title to its highlight color and the hand cursor. Exiting
					// restores the normal color and cursor.
					setTitleForeground(getTitleColor(true));
					dispatchMouseEvent(e);
				}
				
				@Override
				public void mouseExited(MouseEvent e) {
					e.getComponent().setCursor(null);
					setTitleForeground(getTitleColor(false));
					dispatchMouseEvent(e);
				}

				private void dispatchMouseEvent(MouseEvent e) {
					Point pp =
						SwingUtilities.convertPoint(
							e.getComponent(),
							e.getPoint(),
							arrowButton);
					// The copy is retargeted to the arrow button, and bit 31 is set in its
					// modifiers. The arrow button's forwarder sees that bit and does not send the
					// event back, which ends the exchange after one hop.
					MouseEvent ne =
						new MouseEvent(
							arrowButton,
							e.getID(),
							e.getWhen(),
							e.getModifiers() | (1 << 31),
							pp.x,
							pp.y,
							e.getClickCount(),
							e.isPopupTrigger());
					arrowButton.dispatchEvent(ne);
				}
				
				private Color getTitleColor(boolean over) {
					// A disabled pane never shows the hover color.
					if (!taskPane.isEnabled()) {
						over = false;
					}
					// When the title color is still a default, the Synthetica hover key is used,
					// falling back to a brighter foreground. A color the application set always
					// hovers as its brighter version.
					Color normalColor = taskPane.titleForegroundIsUIResource() 
						? SyntheticaLookAndFeel.getColor(
								"TaskPane.titleOver",
								taskPane,
								getHoverColor(taskPane.getTitleForeground())) 
						: getHoverColor(taskPane.getTitleForeground());
					Color specialColor = taskPane.specialTitleForegroundIsUIResource()
						? SyntheticaLookAndFeel.getColor(
								"TaskPane.specialTitleOver",
								taskPane,
								getHoverColor(taskPane.getSpecialTitleForeground()))
						: getHoverColor(taskPane.getSpecialTitleForeground());
					return 
						taskPane.isSpecial() 
							? (over 
									? specialColor 
									: taskPane.getSpecialTitleForeground())
							: (over ? normalColor : taskPane.getTitleForeground());
				}
				
				private Color getHoverColor(Color color) {
					// A null foreground hovers as a slightly brighter black.
					return color == null
						? Color.BLACK.brighter()
						: color.brighter();
				}
			};
			// A new title pane takes the current setting; later changes arrive through
			// setMouseSensitive.
			setMouseSensitive(taskPane.isTitlePaneMouseSensitive());
		}
		
		/**
		 * Attaches or detaches the mouse listener; it is attached at most once.
		 */
		public void setMouseSensitive(boolean sensitive) {
			// Removing first keeps repeated true calls from adding the listener twice. With false,
			// the header neither highlights nor forwards clicks, so only the arrow button can
			// toggle the pane.
			removeMouseListener(mouseListener);
			if (sensitive) {
				addMouseListener(mouseListener);
			}
		}
		
		@Override
		protected void paintComponent(Graphics g) {
			// Paints in the panel's own coordinates, so the origin is always 0, 0.
			int x = 0, y = 0, w = getWidth(), h = getHeight();

			SyntheticaState state = new SyntheticaState();
			paintTitlePaneBackground(
					g,
					state,
					taskPane.isSpecial(),
					!taskPane.isCollapsed(),
					x, y, w, h);
			if (hasFocus()) {
				// The state object is created plain for the background and marked FOCUSED only for
				// the focus pass.
				state.setState(SyntheticaState.State.FOCUSED);
				paintTitlePaneFocus(
						g,
						state,
						taskPane.isSpecial(),
						!taskPane.isCollapsed(),
						x, y, w, h);
			}
		}
	}

	private class ArrowButton extends JButton {
		private static final long serialVersionUID = 3382579741465887725L;

		public ArrowButton() {
			// The button cannot take focus, so focus stays on the header, which holds the space
			// binding.
			setFocusPainted(false);
			setFocusable(false);
			setOpaque(false);
			setBorder(BorderFactory.createEmptyBorder());
			setBorderPainted(false);
			setContentAreaFilled(false);
			setName("JYTaskPane.arrowButton");
			MouseAdapter forwarder = new MouseAdapter() {
				@Override
				public void mouseEntered(MouseEvent e) {
					e
						.getComponent()
						.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					// Entering or leaving the arrow is forwarded so the header highlights too. The
					// header then sends a marked copy back, which dispatchMouseEvent below drops.
					dispatchMouseEvent(e);
				}

				@Override
				public void mouseExited(MouseEvent e) {
					e.getComponent().setCursor(null);
					dispatchMouseEvent(e);
				}
				
				@Override
				public void mouseClicked(MouseEvent e) {
					// Clicks are handled here and not forwarded, so a click on the arrow toggles
					// once. A click forwarded from the header reaches this method too, which is
					// how header clicks toggle.
					if (taskPane.isEnabled()) {
						taskPane.setCollapsed(!taskPane.isCollapsed());
					}
				}
				
				@Override
				public void mouseMoved(MouseEvent e) {
					dispatchMouseEvent(e);
				}
				
				private void dispatchMouseEvent(MouseEvent e) {
					// Bit 31 marks an event the header sent over. Forwarding it again would start
					// an endless loop between the two components.
					if ((e.getModifiers() & (1 << 31)) != 0) {
						return;
					}
					Point pp =
						SwingUtilities.convertPoint(
							e.getComponent(),
							e.getPoint(),
							titlePane);
					MouseEvent ne =
						new MouseEvent(
							titlePane,
							e.getID(),
							e.getWhen(),
							e.getModifiers(),
							pp.x,
							pp.y,
							e.getClickCount(),
							e.isPopupTrigger());
					titlePane.dispatchEvent(ne);
				}
			};
			addMouseListener(forwarder);
			addMouseMotionListener(forwarder);
		}

		@Override
		public Icon getIcon() {
			// An icon the application set on the button takes priority over the drawn chevron
			// icon.
			return super.getIcon() == null ? arrowIcon : super.getIcon();
		}

		@Override
		public Icon getRolloverIcon() {
			return super.getRolloverIcon() == null ? arrowIconHover : super
					.getRolloverIcon();
		}
	}

	private class ArrowIcon implements Icon {
		private boolean hover;
		
		/**
		 * The hover and normal instances differ only in whether they ask for the HOVER state when
		 * painting.
		 */
		public ArrowIcon(boolean isHover) {
			hover = isHover;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			// A configured collapsed or expanded icon is painted as is. Otherwise chevrons are
			// drawn in a 16 by 16 box, and the hover state is passed only while the pane is
			// enabled.
			Icon icon = getArrowIcon();
			if (icon == null) {
				SyntheticaState state = new SyntheticaState(
					hover && taskPane.isEnabled() 
						? SyntheticaState.State.HOVER.toInt() 
						: 0);
				paintArrowIcon(
					g,
					state,
					taskPane.isSpecial(),
					!taskPane.isCollapsed(),
					x,
					y,
					getIconWidth(),
					getIconHeight());
			} else {
				icon.paintIcon(c, g, x, y);
			}
		}
		public int getIconWidth() {
			Icon icon = getArrowIcon(); 
			// The size follows the configured icon for the current state, so it can change when
			// the pane collapses or expands.
			return icon == null ? 16 : icon.getIconWidth();
		}

		public int getIconHeight() {
			Icon icon = getArrowIcon();
			return icon == null ? 16 : icon.getIconHeight();
		}
		
		private Icon getArrowIcon() {
			// Collapsed shows the collapsed icon and expanded shows the expanded one. Either may
			// be null, which selects the drawn chevrons.
			return taskPane.isCollapsed()
				? taskPane.getCollapsedIcon()
				: taskPane.getExpandedIcon();
		}
	}
}
