package de.javasoft.swing.plaf;

import javax.swing.plaf.basic.BasicPanelUI;

/**
 * A generic <code>DockbarSlidePanelUI</code> class that will be used by the
 * active look&feel
 * 
 * @see de.javasoft.swing.plaf.basic.BasicDockbarSlidePanelUI
 * @see de.javasoft.swing.plaf.synthetica.SyntheticaDockbarSlidePanelUI
 */
public class DockbarSlidePanelUI extends BasicPanelUI {
}
