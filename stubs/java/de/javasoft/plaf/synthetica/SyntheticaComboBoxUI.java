// Stand-in for the outside look and feel's combo box delegate: the base that the library extends.
package de.javasoft.plaf.synthetica;

import javax.swing.plaf.basic.BasicComboBoxUI;

public class SyntheticaComboBoxUI extends BasicComboBoxUI {
}
