package de.javasoft.swing.plaf;

import de.javasoft.swing.plaf.basic.BasicJYLabelUI;

/**
 * A generic <code>DockbarLabelUI</code> class that will be used by the
 * active look&feel
 * 
 * @see de.javasoft.swing.plaf.basic.BasicDockbarLabelUI
 * @see de.javasoft.swing.plaf.synthetica.SyntheticaDockbarLabelUI
 */
public class DockbarLabelUI extends BasicJYLabelUI {
}
