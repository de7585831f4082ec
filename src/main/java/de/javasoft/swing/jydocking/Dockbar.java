package de.javasoft.swing.jydocking;

import de.javasoft.swing.plaf.DockbarUI;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.HorizontalLayout;
import org.jdesktop.swingx.VerticalLayout;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * The bar at an edge of a docking port that holds a {@link DockbarLabel} for each minimized
 * dockable.
 */
public class Dockbar extends JPanel {

	private static final long serialVersionUID = -3412263412937211565L;
	public static final String uiClassID = "JYDockingDockbarUI";

	private int placement;
	private int dockbarItemGap;
	/**
	 * True until a caller sets the gap, so the look and feel may set it before.
	 */
	private boolean dockbarItemGapIsUIResource = true;

	/**
	 * @param placement
	 *            one of SwingConstants.LEFT, SwingConstants.RIGHT or SwingConstants.BOTTOM
	 */
	public Dockbar(int placement) {
		setPlacement(placement);
	}

	/**
	 * @param placement
	 *            a placement, as SwingConstants.LEFT
	 * @return the placement's part of a UI key, as "left"
	 */
	public static String placementAsString(int placement) {
		// Any value other than BOTTOM or RIGHT gives "left".
		return placement == SwingConstants.BOTTOM ? "bottom" : placement == SwingConstants.RIGHT ? "right" : "left";
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void updateUI() {
		// The UI is looked up by uiClassID.
		setUI(LookAndFeelAddons.getUI(this, DockbarUI.class));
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
		updateLayout();
		firePropertyChange("placement", old, placement);
	}

	/**
	 * @return whether the gap between the labels was set by the look and feel
	 */
	public boolean dockbarItemGapIsUIResource() {
		return dockbarItemGapIsUIResource;
	}

	/**
	 * Sets the gap between the labels.
	 * 
	 * @param gap
	 *            the gap in pixels
	 * @param isUIResource
	 *            whether the look and feel sets it, so that a later style update replaces it
	 */
	public void setDockbarItemGap(int gap, boolean isUIResource) {
		this.dockbarItemGap = gap;
		this.dockbarItemGapIsUIResource = isUIResource;
		updateLayout();
	}

	/**
	 * The layout is replaced on every change of placement or gap.
	 */
	private void updateLayout() {
		// The labels run along the bar: in a row at the bottom, in a column at the sides.
		setLayout(placement == SwingConstants.BOTTOM ? new HorizontalLayout(dockbarItemGap) : new VerticalLayout(dockbarItemGap));
		revalidate();
	}
}
