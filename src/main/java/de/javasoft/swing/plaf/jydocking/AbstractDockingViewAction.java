/*
 * Base for title bar button actions bound to one dockable. The Swing actionPerformed passes the
 * stored dockable on to the abstract two-argument variant, and subclasses may supply a button
 * model that reflects that dockable's state.
 */
package de.javasoft.swing.plaf.jydocking;

import de.javasoft.swing.jydocking.IDockable;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ButtonModel;

abstract class AbstractDockingViewAction extends AbstractAction {

    private static final long serialVersionUID = 1673805186018658513L;

    protected IDockable       dockable;

    public AbstractDockingViewAction(IDockable dockable) {
        this.dockable = dockable;
    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent e) {
        actionPerformed(getDockable(), e);
    }

    /**
     * Performs the action for the specified dockable
     * @param dockable - the dockable
     * @param e - the action event
     */
    public abstract void actionPerformed(IDockable dockable, ActionEvent e);

    protected IDockable getDockable() {
        return dockable;
    }

    /**
     * Returns null unless a subclass overrides it; the default subclasses return a
     * DockingButtonModel instead.
     */
    public ButtonModel createButtonModel() {
        return null;
    }
}
