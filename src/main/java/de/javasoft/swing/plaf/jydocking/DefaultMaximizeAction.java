/*
 * Toggles maximization of the bound dockable through DockingManager. The button model queries
 * isMaximized on each isSelected call, so the button shows the maximized state and uses the
 * matching tooltip.
 */
package de.javasoft.swing.plaf.jydocking;

import de.javasoft.swing.jydocking.DockingManager;
import de.javasoft.swing.jydocking.IDockable;

import java.awt.event.ActionEvent;

import javax.swing.ButtonModel;
import javax.swing.UIManager;

/**
 * Default maximize action for docking views.
 * 
 */
public class DefaultMaximizeAction extends AbstractDockingViewAction {

    private static final long serialVersionUID = 8925715857994576717L;

    /**
     * Default constructor
     * @param dockable - the dockable
     */
    public DefaultMaximizeAction(IDockable dockable) {
        super(dockable);
        putValue(SHORT_DESCRIPTION, UIManager.get("JYDocking.titlebar.maximizeButton.toolTip"));
        // Tooltip for the selected state, shown while the dockable is maximized. The key is
        // SHORT_DESCRIPTION plus "selected", the key DockingButton.getToolTipText builds.
        putValue(SHORT_DESCRIPTION+"selected", UIManager.get("JYDocking.titlebar.maximizeButton.selected.toolTip"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(IDockable dockable, ActionEvent e) {
        // Each press flips the flag: a maximized dockable is set to not maximized, and the other
        // way round.
        DockingManager.setMaximized(dockable, !DockingManager.isMaximized(dockable));
    }

    @Override
    public ButtonModel createButtonModel() {
        return new DockingButton.DockingButtonModel() {

            @Override
            public boolean isSelected() {
                IDockable d = getDockable();
                // A null dockable counts as not maximized.
                return d == null ? false : DockingManager.isMaximized(d);
            }
        };
    }
}
