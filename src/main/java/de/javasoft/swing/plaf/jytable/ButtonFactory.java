/*
 * Supplies the table's filter field with its two button icons, replacing the search-field
 * factory's search and popup icons with 14x14 JYButtonIcons keyed by table-specific names. Both
 * override the fallback 2D painting with an empty body, so that path draws nothing.
 */
package de.javasoft.swing.plaf.jytable;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYButtonIcon;
import de.javasoft.swing.JYSearchField;

import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

public class ButtonFactory extends de.javasoft.swing.plaf.jysearchfield.ButtonFactory {

@Override
	protected Icon createSearchIcon(AbstractButton button, JYSearchField searchField) {
		return new JYButtonIcon(button, "JYTable.filterIcon", 14, 14) {
			@Override
			public void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
			}
		};
	}
@Override
	protected Icon createPopupIcon(AbstractButton button, JYSearchField searchField) {
		// Built the same way as the search icon and differs only in its key.
		return new JYButtonIcon(button, "JYTable.filterPopupIcon", 14, 14) {
			@Override
			public void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
			}
		};
	}

}
