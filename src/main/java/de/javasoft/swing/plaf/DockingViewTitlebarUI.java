package de.javasoft.swing.plaf;

import javax.swing.plaf.ComponentUI;

/**
 * A generic <code>DockingViewTitlebarUI</code> class that will be used by the
 * active look&feel
 * 
 * @see de.javasoft.swing.plaf.basic.BasicDockingViewTitlebarUI
 * @see de.javasoft.swing.plaf.synthetica.SyntheticaDockingViewTitlebarUI
 */
public class DockingViewTitlebarUI extends ComponentUI {}
