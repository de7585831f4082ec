/*
 * Closes the bound dockable through DockingManager when fired. It uses the close tooltip from
 * UIManager and a button model that never reports itself selected.
 */
package de.javasoft.swing.plaf.jydocking;

import de.javasoft.swing.jydocking.DockingManager;
import de.javasoft.swing.jydocking.IDockable;

import java.awt.event.ActionEvent;

import javax.swing.ButtonModel;
import javax.swing.UIManager;

/**
 * Default close action for docking views.
 * 
 */
public class DefaultCloseAction extends AbstractDockingViewAction {

    private static final long serialVersionUID = -99012085480139584L;

    /**
     * Default constructor
     * @param dockable - the dockable
     */
    public DefaultCloseAction(IDockable dockable) {
        super(dockable);
        // Only the plain tooltip is set. The model is never selected, so
        // DockingButton.getToolTipText never asks for the "selected" variant.
        putValue(SHORT_DESCRIPTION, UIManager.get("JYDocking.titlebar.closeButton.toolTip"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(IDockable dockable, ActionEvent e) {
        DockingManager.close(dockable);
    }

    @Override
    public ButtonModel createButtonModel() {
        return new DockingButton.DockingButtonModel() {

            @Override
            public boolean isSelected() {
                // Close has no on state, so the toggle button always shows as unselected.
                return false;
            }
        };
    }
}
