package de.javasoft.swing.plaf;

import javax.swing.plaf.basic.BasicPanelUI;

/**
 * A generic <code>DockbarUI</code> class that will be used by the active
 * look&feel
 * 
 * @see de.javasoft.swing.plaf.basic.BasicDockbarUI
 * @see de.javasoft.swing.plaf.synthetica.SyntheticaDockbarUI
 */
public class DockbarUI extends BasicPanelUI {
}
