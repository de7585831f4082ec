package de.javasoft.swing.jydocking;

import de.javasoft.swing.plaf.DockbarLabelUI;

import javax.swing.JLabel;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * The label on a {@link Dockbar} that stands for a minimized dockable.
 */
public class DockbarLabel extends JLabel {

	private static final long serialVersionUID = 4416370215283592385L;
	public static final String uiClassID = "JYDockingDockbarLabelUI";

	/**
	 * Fixed: a label for another edge needs a new label.
	 */
	private final int placement;

	/**
	 * @param text
	 *            the label text
	 * @param placement
	 *            the placement of the label's dockbar
	 */
	public DockbarLabel(String text, int placement) {
		super(text);
		this.placement = placement;
		// The UI that the super constructor installed did not know the placement yet.
		updateUI();
	}

	@Override
	public String getUIClassID() {
		return uiClassID;
	}

	@Override
	public void updateUI() {
		// Also called by the JLabel constructor, while placement is still 0.
		setUI(LookAndFeelAddons.getUI(this, DockbarLabelUI.class));
	}

	public int getPlacement() {
		return placement;
	}
}
