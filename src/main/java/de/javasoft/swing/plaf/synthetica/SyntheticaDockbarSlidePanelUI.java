/*
 * Synth look for the dockbar slide panel: each component gets a new UI, and the shared
 * DockingPainter draws the background.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.DockingPainter;
import de.javasoft.swing.plaf.basic.BasicDockbarSlidePanelUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica LAF for DockbarSlidePanel
 *
 */

public class SyntheticaDockbarSlidePanelUI extends BasicDockbarSlidePanelUI{
	
	public static ComponentUI createUI(JComponent comp) {
		return new SyntheticaDockbarSlidePanelUI();
	}
	
	@Override
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h, int placement) {
		// A new default state is built on every paint call, and the placement from the base class
		// is passed on unchanged.
		DockingPainter.getInstance().paintDockingSlidePanelBackground(c, new SyntheticaState(), g, x, y, w, h, placement);
	}	
}
