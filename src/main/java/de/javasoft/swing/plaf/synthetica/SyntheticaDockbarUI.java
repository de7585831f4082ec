/*
 * Synth look for the dockbar, with one UI per component and background painting, placement
 * included, delegated to the shared DockingPainter.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.DockingPainter;
import de.javasoft.swing.plaf.basic.BasicDockbarUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica LAF for Dockbar
 *
 */

public class SyntheticaDockbarUI extends BasicDockbarUI {
	
	/**
	 * Not cached: every dockbar gets its own UI object.
	 */
	public static ComponentUI createUI(JComponent comp) {
		return new SyntheticaDockbarUI();
	}
	
	@Override
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h, int placement) {
		DockingPainter.getInstance().paintDockingDockbarBackground(c, new SyntheticaState(), g, x, y, w, h, placement);
	}	
}
