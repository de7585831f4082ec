package de.javasoft.swing.plaf;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * A generic <code>JYTaskPaneUI</code> class that will be used by the
 * active look&feel
 */
public abstract class JYTaskPaneUI extends BasicPanelUI {

    /**
     * Creates the component that shows the action in the task pane, a link
     * that runs the action when clicked.
     * 
     * @param action the action to show
     * @return the component to add to the task pane
     */
    public abstract Component createAction(Action action);
}
