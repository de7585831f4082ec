// Stand-in for the outside look and feel's scroll pane layout: the plain Swing layout.
package de.javasoft.plaf.synthetica;

import javax.swing.ScrollPaneLayout;

public class SyntheticaScrollPaneLayoutManager extends ScrollPaneLayout {

	private static final long serialVersionUID = 1L;
}
