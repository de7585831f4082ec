package de.javasoft.swing.jydocking;

import de.javasoft.swing.plaf.DockbarSlidePanelUI;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * The panel in which a minimized dockable slides in beside its dockbar.
 */
public class DockbarSlidePanel extends JPanel {

	private static final long serialVersionUID = -6709719794331297713L;
	public static final String uiClassID = "JYDockingDockbarSlidePanelUI";

	private int placement;

	/**
	 * @param placement
	 *            the placement of the dockbar the panel slides from
	 */
	public DockbarSlidePanel(int placement) {
		super(new BorderLayout());
		// The panel is reused for every dockbar, so slide() sets the placement again on each use.
		setPlacement(placement);
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void updateUI() {
		setUI(LookAndFeelAddons.getUI(this, DockbarSlidePanelUI.class));
	}

	public int getPlacement() {
		return placement;
	}

	/**
	 * Sets the placement and fires the property "placement".
	 */
	public void setPlacement(int placement) {
		// From the constructor the old value is 0.
		int old = this.placement;
		this.placement = placement;
		firePropertyChange("placement", old, placement);
	}
}
