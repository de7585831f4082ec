// Stand-in for the outside look and feel's state dependent UI key: only the members this library calls.
package de.javasoft.plaf.synthetica.painter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.SyntheticaState.State;

import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;

/**
 * A UIManager key made of prefix, low key and state suffix: <code>.disabled</code>, else
 * <code>[.selected][.pressed|.hover]</code>.
 */
public class UIKey {

	private static final List<String> STATE_SEGMENTS = Arrays.asList("disabled", "selected", "pressed", "hover");

	private final String key;

	public UIKey(String lowKey, SyntheticaState state, String prefix) {
		String suffix;
		if (state.isSet(State.DISABLED)) {
			suffix = ".disabled";
		} else {
			suffix = state.isSet(State.SELECTED) ? ".selected" : "";
			suffix += state.isSet(State.PRESSED) ? ".pressed" : state.isSet(State.HOVER) ? ".hover" : "";
		}
		key = prefix + lowKey + suffix;
	}

	public String get() {
		return key;
	}

	public String get(String sub) {
		return key + "." + sub;
	}

	/**
	 * Looks up <code>key.property</code>; if it is not set, up to <code>levels</code> trailing
	 * state segments of the key are dropped in turn. Returns null if nothing is found.
	 */
	public static Object findProperty(JComponent c, String key, String property, boolean nameAware, int levels) {
		for (int level = 0;; level++) {
			Object value = SyntheticaLookAndFeel.get(key + "." + property, nameAware ? c : null);
			int dot = key.lastIndexOf('.');
			if (value != null || level == levels || dot < 0 || !STATE_SEGMENTS.contains(key.substring(dot + 1)))
				return value;
			key = key.substring(0, dot);
		}
	}
}
