/*
 * Paints a switch button under Synthetica by handing the button background, the switch background
 * and the switch to the JYSwitchButtonPainter singleton. Each call builds a fresh painter state
 * from the button model and focus, so nothing is kept between paints.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.JYSwitchButtonPainter;
import de.javasoft.swing.plaf.basic.BasicJYSwitchButtonUI;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica adapter for a <code>JYSwitchButtonUI</code>: the button, the switch background and
 * the switch are painted by the {@link JYSwitchButtonPainter} from the theme's images.
 */
public class SyntheticaJYSwitchButtonUI extends BasicJYSwitchButtonUI {

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaJYSwitchButtonUI();
	}

	@Override
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
		// The whole button's state follows its own selection, while the switch parts use the
		// selected flag their caller passes in.
		JYSwitchButtonPainter.getInstance().paintBackground(c, getState(c, ((AbstractButton) c).isSelected()), g, x, y, w, h);
	}

	@Override
	protected void paintSwitchBackground(JComponent b, boolean selected, Graphics g, int x, int y, int w, int h) {
		JYSwitchButtonPainter.getInstance().paintSwitchBackground(b, getState(b, selected), g, x, y, w, h);
	}

	@Override
	protected void paintSwitch(JComponent b, boolean selected, Graphics g, int x, int y, int w, int h) {
		JYSwitchButtonPainter.getInstance().paintSwitch(b, getState(b, selected), g, x, y, w, h);
	}

	/**
	 * The painter's state of the button: selected, disabled, hover, pressed and focused.
	 */
	private SyntheticaState getState(JComponent c, boolean selected) {
		// The cast means c must be an AbstractButton; any other component fails here.
		ButtonModel model = ((AbstractButton) c).getModel();
		SyntheticaState state = new SyntheticaState();
		// The flags are independent, so several can be set at once: a selected, hovered, focused
		// button gets SELECTED, HOVER and FOCUSED.
		if (selected)
			state.setState(SyntheticaState.State.SELECTED);
		if (!model.isEnabled())
			state.setState(SyntheticaState.State.DISABLED);
		if (model.isRollover())
			state.setState(SyntheticaState.State.HOVER);
		if (model.isPressed())
			state.setState(SyntheticaState.State.PRESSED);
		if (c.hasFocus())
			state.setState(SyntheticaState.State.FOCUSED);
		return state;
	}
}
