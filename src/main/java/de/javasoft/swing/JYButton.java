package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYButtonAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * A button whose content can be painted turned by a quarter, e.g. on a side tab.
 */
public class JYButton extends JButton {

    private static final long serialVersionUID = -2871526395722345614L;

    public static final String uiClassID = "JYButtonUI";

    static {
        // The addon is contributed at class load, so the UI key exists before the first button is
        // built.
        SyntheticaAddons.contribute(new JYButtonAddon());
    }

    private Rotation rotation = Rotation.NONE;

    public JYButton(Action a) {
        super(a);
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    public Rotation getRotation() {
        return rotation;
    }

    /**
     * Sets the turn of the icon and text; the button's preferred width and height change places
     * for a quarter turn.
     */
    public void setRotation(Rotation rotation) {
        Rotation old = this.rotation;
        this.rotation = rotation;
        // Revalidate follows because a quarter turn swaps the preferred width and height.
        firePropertyChange("rotation", old, rotation);
        revalidate();
        repaint();
    }
}
