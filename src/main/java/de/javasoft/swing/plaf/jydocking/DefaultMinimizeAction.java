/*
 * Toggles minimization of the bound dockable and passes a fixed placement value to
 * DockingManager.setMinimized each time. The button model reports selected while DockingManager
 * says the dockable is minimized, which also switches the tooltip to the "selected" variant.
 */
package de.javasoft.swing.plaf.jydocking;

import de.javasoft.swing.jydocking.DockingManager;
import de.javasoft.swing.jydocking.IDockable;

import java.awt.event.ActionEvent;

import javax.swing.ButtonModel;
import javax.swing.UIManager;

/**
 * Default minimize action for docking views.
 * 
 */
public class DefaultMinimizeAction extends AbstractDockingViewAction {

    private static final long serialVersionUID = -5523299582337235524L;
    
    /**
     * Set once per instance by the constructor and passed unchanged on every toggle, both when
     * minimizing and when restoring.
     */
    private int placement = -1;
    
    public DefaultMinimizeAction(IDockable dockable) {
        // Delegates with -1, the same value the field starts with.
        this(dockable, -1);
    }
    
    /**
     * 
     * @param dockable the dockable
     * @param placement the placement passed to DockingManager.setMinimized (defaults to -1)
     */
    public DefaultMinimizeAction(IDockable dockable, int placement) {
        super(dockable);
        this.placement = placement;
        putValue(SHORT_DESCRIPTION, UIManager.get("JYDocking.titlebar.minimizeButton.toolTip"));
        putValue(SHORT_DESCRIPTION+"selected", UIManager.get("JYDocking.titlebar.minimizeButton.selected.toolTip"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(IDockable dockable, ActionEvent e) {
        // The negated current state decides the direction; the placement is passed in both
        // directions.
        DockingManager.setMinimized(dockable, !DockingManager.isMinimized(dockable), placement);
    }

    @Override
    public ButtonModel createButtonModel() {
        return new DockingButton.DockingButtonModel() {

            @Override
            public boolean isSelected() {
                IDockable d = getDockable();
                // A null dockable counts as not minimized.
                return d == null ? false : DockingManager.isMinimized(d);
            }
        };
    }
}
