/*
 * Synth look for the docking view content pane: one shared UI serves every pane, and the shared
 * DockingPainter draws each pane's background.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.DockingPainter;
import de.javasoft.swing.plaf.basic.BasicDockingViewContentPaneUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * Synthetica LAF for DockingViewContentPane
 *
 */
public class SyntheticaDockingViewContentPaneUI extends BasicDockingViewContentPaneUI {

	private static SyntheticaDockingViewContentPaneUI instance = new SyntheticaDockingViewContentPaneUI();
	
	private SyntheticaDockingViewContentPaneUI() {
	}

	public static ComponentUI createUI(JComponent c) {
		return instance;
	}	
	
	@Override
	protected void paintBackground(JComponent c, Graphics g, int x, int y, int w, int h){
		// The state value 0 is passed on every call, whatever condition the pane is in.
		DockingPainter.getInstance().paintDockingContentPaneBackground(c, new SyntheticaState(0), g, x, y, w, h);
	}
}
