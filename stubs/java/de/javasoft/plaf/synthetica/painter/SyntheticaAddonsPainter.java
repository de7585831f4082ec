// Stand-in for the outside look and feel's painter base of the addon components: only the members this library calls.
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Docking backgrounds; this base paints nothing.
 */
public class SyntheticaAddonsPainter extends SyntheticaComponentPainter {

	public void paintDockingTitleBarBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintDockingContentPaneBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h) {
	}

	public void paintDockingDockbarBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h, int placement) {
	}

	public void paintDockingDockbarLabelBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h, int placement) {
	}

	public void paintDockingSlidePanelBackground(JComponent c, SyntheticaState state, Graphics g, int x, int y, int w, int h, int placement) {
	}
}
