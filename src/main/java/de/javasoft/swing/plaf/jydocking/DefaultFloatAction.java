/*
 * Toggles whether the bound dockable floats. Its button model reads the floating state from
 * DockingManager on every isSelected call, so the button and its tooltip follow that state however
 * it was changed.
 */
package de.javasoft.swing.plaf.jydocking;

import de.javasoft.swing.jydocking.DockingManager;
import de.javasoft.swing.jydocking.IDockable;

import java.awt.event.ActionEvent;

import javax.swing.ButtonModel;
import javax.swing.UIManager;

/**
 * Default float action for docking views.
 * 
 */
public class DefaultFloatAction extends AbstractDockingViewAction {

    private static final long serialVersionUID = -955701909596481030L;

    /**
     * Default constructor
     * @param dockable - the dockable
     */
    public DefaultFloatAction(IDockable dockable) {
        super(dockable);
        putValue(SHORT_DESCRIPTION, UIManager.get("JYDocking.titlebar.floatButton.toolTip"));
        // Stored under SHORT_DESCRIPTION with "selected" appended. DockingButton.getToolTipText
        // picks this key while the button is selected, that is, while DockingManager reports the
        // dockable as floating.
        putValue(SHORT_DESCRIPTION+"selected", UIManager.get("JYDocking.titlebar.floatButton.selected.toolTip"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(IDockable dockable, ActionEvent e) {
        // Reads the current state and writes its opposite, so each press flips the floating flag.
        DockingManager.setFloating(dockable, !DockingManager.isFloating(dockable));
    }

    @Override
    public ButtonModel createButtonModel() {
        return new DockingButton.DockingButtonModel() {

            @Override
            public boolean isSelected() {
                IDockable d = getDockable();
                // With no dockable the model reports unselected instead of querying
                // DockingManager.
                return d == null ? false : DockingManager.isFloating(d);
            }
        };
    }
}
