package de.javasoft.swing.plaf.jydocking;

import de.javasoft.swing.JYDockingView;
import de.javasoft.swing.plaf.DockingButtonUI;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Implementation of a toggle button that is used in the DockingViewTitlebar panel.
 *
 */
public class DockingButton extends JToggleButton {

    private static final long  serialVersionUID = -925672904214207928L;
    public static final String uiClassID        = "JYDockingButtonUI";

    /**
     * Create a new {@code DockingButton} with the specified {@code Action}
     * @param a
     *            an {@code Action}
     */
    public DockingButton(Action a) {
        setAction(a);
        // Replaces the model the toggle button already has. The overridden setModel carries its
        // selected flag over to the new model.
        setModel(new DockingButtonModel());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setModel(ButtonModel newModel) {
        // oldModel is null on the first call, when the superclass constructor installs its initial
        // model. The copy is skipped then.
        ButtonModel oldModel = getModel();
        // overridden to have this code to copy the selected state into the new
        // model
        if (newModel != null && oldModel != null)
            newModel.setSelected(oldModel.isSelected());
        super.setModel(newModel);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateUI() {
        // The UI is resolved through LookAndFeelAddons under uiClassID rather than the plain
        // UIManager lookup.
        setUI(LookAndFeelAddons.getUI(this, DockingButtonUI.class));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getToolTipText(MouseEvent event) {
        // Looks up SHORT_DESCRIPTION plus "selected" while selected, matching the actions' second
        // putValue. The result is null if the action has no such value.
        return (String) getAction().getValue(Action.SHORT_DESCRIPTION + (isSelected() ? "selected" : ""));
    }

    public JYDockingView getView() {
        // Null when the button is not inside a JYDockingView.
        return (JYDockingView) SwingUtilities.getAncestorOfClass(JYDockingView.class, this);
    }

    /**
     * Empty subclass that the actions extend anonymously to override isSelected.
     */
    static class DockingButtonModel extends ToggleButtonModel {

        private static final long serialVersionUID = 877449419218567278L;
    }
}
