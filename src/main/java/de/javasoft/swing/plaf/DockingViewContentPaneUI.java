package de.javasoft.swing.plaf;

import javax.swing.plaf.basic.BasicPanelUI;

/**
 * A generic <code>DockingViewContentPaneUI</code> class that will be used
 * by the active look&feel
 * 
 * @see de.javasoft.swing.plaf.basic.BasicDockingViewContentPaneUI
 * @see de.javasoft.swing.plaf.synthetica.SyntheticaDockingViewContentPaneUI
 */
public class DockingViewContentPaneUI extends BasicPanelUI {
}
