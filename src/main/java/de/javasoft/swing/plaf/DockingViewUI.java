package de.javasoft.swing.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * A generic <code>DockingViewUI</code> class that will be used by the
 * active look&feel
 * 
 * @see de.javasoft.swing.plaf.basic.BasicDockingViewUI
 * @see de.javasoft.swing.plaf.synthetica.SyntheticaDockingViewUI
 */
public class DockingViewUI extends ComponentUI {
}
