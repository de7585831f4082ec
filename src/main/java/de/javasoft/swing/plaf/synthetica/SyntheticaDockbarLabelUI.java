/*
 * Synth look for dockbar labels. createUI returns a fresh instance for each component, and
 * background painting goes to the shared DockingPainter with a new SyntheticaState and the
 * placement supplied by the base class.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.DockingPainter;
import de.javasoft.swing.jydocking.DockbarLabel;
import de.javasoft.swing.plaf.basic.BasicDockbarLabelUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica LAF for DockbarLabel
 *
 */

public class SyntheticaDockbarLabelUI extends BasicDockbarLabelUI {
	
	protected DockbarLabel label;

	public static ComponentUI createUI(JComponent comp) {
		return new SyntheticaDockbarLabelUI();
	}
	
	@Override
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h, int placement) {
		DockingPainter.getInstance().paintDockingDockbarLabelBackground(c, new SyntheticaState(), g, x, y, w, h, placement);
	}	
}
