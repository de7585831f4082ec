// Stand-in for the outside look and feel's combo box delegate: only the members this library calls.
package de.javasoft.plaf.synthetica;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;

public class SyntheticaComboBoxUI extends BasicComboBoxUI {

	public static ComponentUI createUI(JComponent c) {
		return new SyntheticaComboBoxUI();
	}
}
