/*
 * Synth look for docking view title bars, one UI per bar, painting the background through the
 * shared DockingPainter with a state taken from whether the bar is active.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.DockingPainter;
import de.javasoft.swing.plaf.basic.BasicDockingViewTitlebarUI;
import de.javasoft.swing.plaf.jydocking.DockingViewTitlebar;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica LAF for DockingViewTitlebar
 *
 */

public class SyntheticaDockingViewTitlebarUI extends BasicDockingViewTitlebarUI {
	
	private SyntheticaDockingViewTitlebarUI() {
	}
	
	public static ComponentUI createUI(JComponent comp) {
		return new SyntheticaDockingViewTitlebarUI();
	}
	
	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
	}
	
	@Override
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h) {
		// Active bars get the SELECTED state value and inactive bars get 0. The cast requires the
		// component to be a DockingViewTitlebar.
		DockingPainter.getInstance().paintDockingTitleBarBackground(c, new SyntheticaState(((DockingViewTitlebar)c).isActive()?SyntheticaState.State.SELECTED.toInt():0), g, x, y, w, h);
	}
}
