/*
 * Renders a switch button as a two-part on/off switch at the leading edge of the button, with the
 * button's own text beside it. installUI first lets the superclass install defaults and listeners,
 * which give the button a BorderLayout and the property listener. It then adds the switch panel
 * and last copies look-and-feel defaults onto the button and labels; getSwitch needs both the
 * layout and the panel, so that order must hold. Afterwards the property listener keeps the two
 * labels' text, colors and fonts in step with the button, and an invisible icon sized like the
 * panel reserves the switch's space in the button's text layout.
 */
package de.javasoft.swing.plaf.basic;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYSwitchButton;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.plaf.JYSwitchButtonUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class BasicJYSwitchButtonUI extends JYSwitchButtonUI {

	/**
	 * Created in installListeners and kept so uninstallListeners can remove the same instance.
	 */
	private PropertyChangeListener propertyChangeListener;

	public static ComponentUI createUI(JComponent c) {
		return new BasicJYSwitchButtonUI();
	}

	/**
	 * super.installUI runs installDefaults(AbstractButton) and installListeners, giving the button
	 * its BorderLayout before installComponents adds the panel; installDefaults(JComponent) runs
	 * last because it reaches the labels through getSwitch.
	 */
	public void installUI(JComponent c) {
		super.installUI(c);
		installComponents(c);
		installDefaults(c);
	}

	public void uninstallUI(JComponent c) {
		super.uninstallUI(c);
		// Clears the placeholder icon and removes the switch panel, so a later installUI starts
		// from an empty button.
		uninstallComponents(c);
	}

	protected void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		// installProperty leaves rolloverEnabled alone if the client has already set it.
		LookAndFeel.installProperty(b, "rolloverEnabled", Boolean.TRUE);
		// getSwitch finds the switch panel through this BorderLayout, so the layout must not be
		// replaced while the UI is installed.
		b.setLayout(new BorderLayout());
	}

	protected void installListeners(AbstractButton b) {
		super.installListeners(b);
		propertyChangeListener = createPropertyChangeListener();
		b.addPropertyChangeListener(propertyChangeListener);
	}

	/**
	 * For each switch property, a value still marked as a UIResource is replaced by the
	 * look-and-feel default and stored on the button with the resource flag, while a client-set
	 * value is pushed straight onto the matching label.
	 */
	protected void installDefaults(JComponent c) {
		JYSwitchButton sb = (JYSwitchButton)c;
		JLabel onSwitch = getSwitch(sb, true);
		JLabel offSwitch = getSwitch(sb, false);
		sb.setOpaque(SyntheticaLookAndFeel.getBoolean("JYSwitchButton.opaque", sb));

        if (sb.getBorder() == null || sb.getBorder() instanceof UIResource) {
            sb.setBorder(WidgetUtils.createOrientationAwareEmptyBorder(
                    SyntheticaLookAndFeel.getInsets("JYSwitchButton.insets", c, new Insets(4, 4, 4, 4)), true));
        }
		if (sb.onForegroundIsUIResource()) {
			sb.setOnForeground(SyntheticaLookAndFeel.getColor(
					"JYSwitchButton.switch.onForeground", sb,
					new Color(0xFFFFFF)), true);
		} else {
			onSwitch.setForeground(getSwitchForeground(sb, true));
		}

		if (sb.onTextIsUIResource()) {
			sb.setOnText(SyntheticaLookAndFeel.getString(
					"JYSwitchButton.switch.onText", sb), true);
		} else {
			onSwitch.setText(sb.getOnText());
		}
		
		if (sb.onFontSizeIsUIResource()) {
			// A size of zero, from the key or from the global font size, falls back to one point
			// below the button font: a 12 point button font gives 11.
			int size = SyntheticaLookAndFeel.getInt(
					"JYSwitchButton.switch.onFontSize", sb,
					SyntheticaLookAndFeel.getFontSize());
			if(size==0) {
				size = sb.getFont().getSize()-1;
			}
			sb.setOnFontSize(size, true);
		} else {
			// The label font uses the global look-and-feel font name with the button's on style
			// and size.
			onSwitch.setFont(new Font(SyntheticaLookAndFeel.getFontName(),
					sb.getOnFontStyle(), sb.getOnFontSize()));
		}
		if (sb.onFontStyleIsUIResource()) {
			sb.setOnFontStyle(SyntheticaLookAndFeel.getInt(
					"JYSwitchButton.switch.onFontStyle", sb, Font.PLAIN), true);
		} else {
			onSwitch.setFont(new Font(SyntheticaLookAndFeel.getFontName(),
					sb.getOnFontStyle(), sb.getOnFontSize()));
		}

		if (sb.offForegroundIsUIResource()) {
			sb.setOffForeground(SyntheticaLookAndFeel.getColor(
					"JYSwitchButton.switch.offForeground", sb, new Color(0x000000)), true);
		} else {
			offSwitch.setForeground(getSwitchForeground(sb, false));
		}

		if (sb.offTextIsUIResource()) {
			sb.setOffText(SyntheticaLookAndFeel.getString(
					"JYSwitchButton.switch.offText", sb), true);
		} else {
			offSwitch.setText(sb.getOffText());
		}
		if (sb.offFontSizeIsUIResource()) {
			int size = SyntheticaLookAndFeel.getInt(
					"JYSwitchButton.switch.offFontSize", sb,
					SyntheticaLookAndFeel.getFontSize());
			if(size==0) {
				size = sb.getFont().getSize()-1;
			}
			sb.setOffFontSize(size, true);
		}
		else {
			offSwitch.setFont(new Font(SyntheticaLookAndFeel.getFontName(),
					sb.getOffFontStyle(), sb.getOffFontSize()));
		}
		if (sb.offFontStyleIsUIResource()) {
			sb.setOffFontStyle(SyntheticaLookAndFeel.getInt(
					"JYSwitchButton.switch.offFontStyle", sb, Font.PLAIN), true);
		}
		else {
			offSwitch.setFont(new Font(SyntheticaLookAndFeel.getFontName(),
					sb.getOffFontStyle(), sb.getOffFontSize()));
		}
		
		if(sb.textGapIsUIResource()) {
			// The gap is only stored on the button; the listener turns a textGap change into the
			// icon-text gap.
			sb.setTextGap(SyntheticaLookAndFeel.getInt(
					"JYSwitchButton.textGap", sb, 6), true);
		}

		// Each label gets its own padding, which widens it and so the switch half that holds it.
		Insets onInsets = SyntheticaLookAndFeel.getInsets(
				"JYSwitchButton.switch.onInsets", sb, new Insets(1, 6, 1, 6));
		getSwitch(sb, true).setBorder(
				WidgetUtils.createOrientationAwareEmptyBorder(onInsets, false));

		Insets offInsets = SyntheticaLookAndFeel.getInsets(
				"JYSwitchButton.switch.offInsets", sb, new Insets(1, 6, 1, 6));
		getSwitch(sb, false).setBorder(
				WidgetUtils.createOrientationAwareEmptyBorder(offInsets, false));
	}

	protected void uninstallListeners(AbstractButton b) {
		super.uninstallListeners(b);
		b.removePropertyChangeListener(propertyChangeListener);
	}

	/**
	 * Builds the panel holding the on and off halves side by side; the on half is child 0 and the
	 * off half child 1, the order getSwitch relies on.
	 */
	private void installComponents(final JComponent c) {
		final AbstractButton b = (AbstractButton) c;
		final JPanel panel = new JPanel() {
			private static final long serialVersionUID = 5641577238552939577L;

			protected void paintComponent(Graphics g) {
				// The track color follows the button's selection state, not any state of the panel
				// itself.
				paintSwitchBackground(b, b.isSelected(), g, 0, 0, getWidth(),
						getHeight());
			}

			// Reports the button's focus, so anything asking the panel sees whether the button is
			// focused.
			public boolean hasFocus() {
				Component parent = getParent();
				return parent == null ? false : parent.hasFocus();
			}
		};
		panel.setName("JYSwitchButton.SwitchPanel");
		panel.setOpaque(false);
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		panel.add(new OnOffSwitch(true));
		panel.add(new OnOffSwitch(false));
		// BEFORE_LINE_BEGINS puts the panel on the leading edge: left in left-to-right
		// orientation, right in right-to-left.
		c.add(panel, BorderLayout.BEFORE_LINE_BEGINS);
		// The button lays out its text after its icon, so an empty icon the size of the switch
		// keeps the text beside the switch panel, the text gap between them.
		if (b.getIcon() == null || b.getIcon() instanceof UIResource) {
			b.setIcon(new SwitchSpace(panel));
		}
	}

	private void uninstallComponents(JComponent c) {
		// Only the placeholder icon is cleared, so an icon set by the client stays.
		if (((AbstractButton) c).getIcon() instanceof SwitchSpace) {
			((AbstractButton) c).setIcon(null);
		}
		// Drops the switch panel, along with any other children the button has.
		c.removeAll();
	}

	/**
	 * Gives the color a label draws with: for a disabled button with disabled foreground support
	 * on, the color's RGB with alpha 0x80, so 0xFF336699 becomes 0x80336699; otherwise the same
	 * RGB, keeping alpha only when the color is translucent.
	 */
	private Color getSwitchForeground(JYSwitchButton sb, boolean on) {
		Color c = on ? sb.getOnForeground() : sb.getOffForeground();
		
		Color color;
		boolean disabledForegroundSupportEnabled = SyntheticaLookAndFeel.getBoolean("JYSwitchButton.switch.disabledForegroundSupport.enabled", sb, true);
		if (!sb.isEnabled() && disabledForegroundSupportEnabled) {
			int alpha = 0x80000000;
			// & binds tighter than |, so only the RGB bits of c are kept and its alpha is
			// replaced.
			color = new Color(alpha | 0xFFFFFF & c.getRGB(), true);
		}
		else {
			color = new Color(c.getRGB(), c.getAlpha() < 255);
		}
		return color;
	}

	protected PropertyChangeListener createPropertyChangeListener() {
		return new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// Font changes rebuild the label font from the current size and style getters, a
				// null style counting as plain.
				JYSwitchButton source = (JYSwitchButton) e.getSource();
				String propertyName = e.getPropertyName();

				if ("onForeground".equals(propertyName)) {
					getSwitch(source, true).setForeground(
							getSwitchForeground(source, true));
				} else if ("onText".equals(propertyName)) {
					getSwitch(source, true).setText((String) e.getNewValue());
				} else if ("offForeground".equals(propertyName)) {
					getSwitch(source, false).setForeground(
							getSwitchForeground(source, false));
				} else if ("offText".equals(propertyName)) {
					getSwitch(source, false).setText((String) e.getNewValue());
				} else if ("enabled".equals(propertyName)) {
					// Enabling or disabling refreshes both foregrounds because getSwitchForeground
					// depends on isEnabled.
					getSwitch(source, true).setForeground(
							getSwitchForeground(source, true));
					getSwitch(source, false).setForeground(
							getSwitchForeground(source, false));
				} else if ("textGap".equals(propertyName)) {
					// The text follows the SwitchSpace icon, so the icon-text gap is the distance
					// between the switch and the text.
					source.setIconTextGap((Integer) e.getNewValue());
				} else if ("onFontSize".equals(propertyName)
						|| "onFontStyle".equals(propertyName)) {
					int fontSize = source.getOnFontSize();
					Integer fontStyle = source.getOnFontStyle();
					Font font = new Font(SyntheticaLookAndFeel.getFontName(),
							fontStyle == null ? Font.PLAIN
									: fontStyle.intValue(), fontSize);
					getSwitch(source, true).setFont(font);
				} else if ("offFontSize".equals(propertyName)
						|| "offFontStyle".equals(propertyName)) {
					int fontSize = source.getOffFontSize();
					Integer fontStyle = source.getOffFontStyle();
					Font font = new Font(SyntheticaLookAndFeel.getFontName(),
							fontStyle == null ? Font.PLAIN
									: fontStyle.intValue(), fontSize);
					getSwitch(source, false).setFont(font);
				}
			}
		};
	}

	private JLabel getSwitch(JYSwitchButton sb, boolean onSwitch) {
		// Walks from the button's BorderLayout to the switch panel, then to the on (index 0) or
		// off (index 1) half and its single label; it works only while the layout and panel set up
		// by installDefaults and installComponents are in place.
		return (JLabel) ((OnOffSwitch) ((Container) ((BorderLayout) sb
				.getLayout()).getLayoutComponent(BorderLayout.BEFORE_LINE_BEGINS))
				.getComponent(onSwitch ? 0 : 1)).getComponent(0);
	}

	/**
	 * BasicButtonUI leaves the size of a button with children to its layout, which knows only the
	 * switch panel. The size is that of icon and text instead, where the icon keeps the switch's
	 * place: BasicGraphicsUtils.getPreferredButtonSize's sum, which that method refuses for a
	 * button with children.
	 */
	public Dimension getPreferredSize(JComponent c) {
		AbstractButton b = (AbstractButton) c;
		Rectangle iconR = new Rectangle();
		Rectangle textR = new Rectangle();
		// Lays out icon and text in an effectively unbounded rectangle, counting the gap only when
		// there is text; a 60 pixel icon, 40 pixel text, gap 6 and insets of 4 per side give a
		// union 106 wide and a width of 114.
		SwingUtilities.layoutCompoundLabel(b, b.getFontMetrics(b.getFont()), b.getText(), b.getIcon(),
				b.getVerticalAlignment(), b.getHorizontalAlignment(), b.getVerticalTextPosition(),
				b.getHorizontalTextPosition(), new Rectangle(Short.MAX_VALUE, Short.MAX_VALUE), iconR, textR,
				b.getText() == null ? 0 : b.getIconTextGap());
		Rectangle r = iconR.union(textR);
		Insets insets = b.getInsets();
		return new Dimension(r.width + insets.left + insets.right, r.height + insets.top + insets.bottom);
	}

	public synchronized void paint(Graphics g, JComponent c) {
		// The background goes first, so the text painted by the superclass and the switch panel
		// painted afterwards as a child land on top of it.
		paintBackground(c, g, 0, 0, c.getWidth(), c.getHeight());
		super.paint(g, c);
	}

	/**
	 * Empty in this class, so a button background is painted only by a subclass that overrides it.
	 */
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
		
	}

	protected void paintSwitchBackground(JComponent b, boolean selected, Graphics g, int x, int y, int w, int h) {
		// Fills the whole panel with one color when selected and another when not.
		g.setColor(selected ? new Color(0x88CC) : new Color(0xCCCCCC));
		g.fillRect(x, y, w, h);
	}

	protected void paintSwitch(JComponent b, boolean selected, Graphics g, int x, int y, int w, int h) {
		// Draws the thumb as a gray block over whichever label area it is given.
		g.setColor(Color.GRAY);
		g.fillRect(x, y, w, h);
	}

	/**
	 * Invisible icon with the switch panel's preferred size, so the button's label layout leaves
	 * room for the panel and starts the text after it; being a UIResource it is not treated as
	 * client-set.
	 */
	private static class SwitchSpace implements Icon, UIResource {
		private final Component switchPanel;

		SwitchSpace(Component switchPanel) {
			this.switchPanel = switchPanel;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
		}

		public int getIconWidth() {
			// Read from the panel on each call, so the size follows changes to the labels' text
			// and fonts.
			return switchPanel.getPreferredSize().width;
		}

		public int getIconHeight() {
			return switchPanel.getPreferredSize().height;
		}
	}

	/**
	 * One half of the switch: a transparent panel holding a single centered label.
	 */
	private class OnOffSwitch extends JPanel {

		private static final long serialVersionUID = -9102350711337593954L;

		private boolean isOnSwitch;

		public OnOffSwitch(boolean isOnSwitch) {
			this.isOnSwitch = isOnSwitch;
			setLayout(new BorderLayout());
			add(createLabel(isOnSwitch));
			setOpaque(false);
		}

		private JYSwitchButton getSwitchButton() {
			// The parent is the switch panel and its parent the button, so this works only once
			// the half has been added.
			return (JYSwitchButton) getParent().getParent();
		}

		private JLabel createLabel(final boolean isOnSwitch) {
			// A single space gives the label a nonzero text height before its real text is set.
			JLabel label = new JLabel(" ") {
				private static final long serialVersionUID = 4027249822886417331L;

				protected void paintComponent(Graphics g) {
					// With dynamic foreground on, both labels paint with the on label's color
					// while the button is selected and the off label's color while it is not; the
					// original color is restored after painting.
					boolean dynamicForegroundEnabled = SyntheticaLookAndFeel
							.getBoolean(
									"JYSwitchButton.switch.dynamicForeground.enabled",
									getSwitchButton(), false);
					
					Color oldFg = getForeground();
					if(dynamicForegroundEnabled) {
						setForeground(getSwitch(getSwitchButton(),
							isOnSwitch ? getSwitchButton().isSelected() : !getSwitchButton().isSelected())
							.getForeground());
					}
					
					super.paintComponent(g);
					// True only for the on label of an unselected button and the off label of a
					// selected one, so the thumb is drawn over the inactive half after its text.
					boolean paintSwitch = (!isOnSwitch || !getSwitchButton().isSelected())
							&& (isOnSwitch || getSwitchButton().isSelected());
					if(paintSwitch) {
						paintSwitch(getSwitchButton(), getSwitchButton().isSelected(), g, 0, 0, getWidth(), getHeight());
					}
					if(dynamicForegroundEnabled) {
						setForeground(oldFg);
					}
				}
			};
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setFocusable(false);
			label.setName("JYSwitchButton."
					+ (isOnSwitch ? "OnSwitch" : "OffSwitch"));
			return label;
		}

		public Dimension getPreferredSize() {
			JYSwitchButton sb = getSwitchButton();
			// Both halves take the wider label's width, so the thumb is the same size in either
			// state.
			int maxWidth = Math.max(
					getSwitch(sb, true).getPreferredSize().width, getSwitch(sb,
							false).getPreferredSize().width);
			return new Dimension(maxWidth, super.getPreferredSize().height);
		}
	}

}
