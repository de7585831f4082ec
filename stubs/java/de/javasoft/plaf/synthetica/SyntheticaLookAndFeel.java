// Stand-in for the outside look and feel's main class: only the members this library calls.
package de.javasoft.plaf.synthetica;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;
import java.net.URL;
import java.util.function.Predicate;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.synth.SynthLookAndFeel;

/**
 * A Synth look and feel without a theme. Its static getters read the UIManager defaults; a
 * key suffixed with the component's style (client property "Synthetica.style", else its name)
 * wins over the plain key.
 */
public class SyntheticaLookAndFeel extends SynthLookAndFeel {

	private static final long serialVersionUID = 1L;

	/**
	 * Adds the label and panel fonts and the buttons' Space binding, which a themeless Synth
	 * look and feel leaves unset.
	 */
	@Override
	public UIDefaults getDefaults() {
		UIDefaults defaults = super.getDefaults();
		FontUIResource font = new FontUIResource(Font.DIALOG, Font.PLAIN, 12);
		defaults.put("Label.font", font);
		defaults.put("Panel.font", font);
		defaults.put("Button.focusInputMap", new UIDefaults.LazyInputMap(new Object[] {
				"SPACE", "pressed", "released SPACE", "released" }));
		return defaults;
	}

	/**
	 * Returns the value of the key for the component's style or name, else of the plain key.
	 */
	public static Object get(String key, Component c) {
		if (c != null) {
			Object style = c instanceof JComponent ? ((JComponent) c).getClientProperty("Synthetica.style") : null;
			String suffix = style != null ? style.toString() : c.getName();
			Object value = suffix == null ? null : UIManager.get(key + "." + suffix);
			if (value != null)
				return value;
		}
		return UIManager.get(key);
	}

	public static String getString(String key, Component c) {
		Object value = get(key, c);
		return value instanceof String ? (String) value : null;
	}

	public static boolean getBoolean(String key, Component c) {
		return getBoolean(key, c, false);
	}

	public static boolean getBoolean(String key, Component c, boolean def) {
		Object value = get(key, c);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	public static int getInt(String key, Component c, int def) {
		return intValue(get(key, c), def);
	}

	/**
	 * Reads <code>lowKey.subKey</code>; when <code>nameFirst</code> is set, the key suffixed
	 * with the name is tried before it.
	 */
	public static int getInt(String lowKey, String subKey, String name, boolean nameFirst, int def) {
		String key = lowKey + "." + subKey;
		Object value = nameFirst && name != null ? UIManager.get(key + "." + name) : null;
		return intValue(value != null ? value : UIManager.get(key), def);
	}

	private static int intValue(Object value, int def) {
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public static Color getColor(String key, Component c) {
		return getColor(key, c, null);
	}

	public static Color getColor(String key, Component c, Color def) {
		Object value = get(key, c);
		return value instanceof Color ? (Color) value : def;
	}

	/**
	 * Returns the insets, or null if none are set.
	 */
	public static Insets getInsets(String key, Component c) {
		return getInsets(key, c, (Insets) null);
	}

	/**
	 * Returns the insets, or empty insets if none are set; never null.
	 */
	public static Insets getInsets(String key, Component c, boolean flag) {
		return getInsets(key, c, new Insets(0, 0, 0, 0));
	}

	public static Insets getInsets(String key, Component c, Insets def) {
		Object value = get(key, c);
		return value instanceof Insets ? (Insets) value : def;
	}

	/**
	 * Returns an icon value as is, or loads a classpath image path; null if neither is found.
	 */
	public static Icon loadIcon(String key, Component c) {
		Object value = get(key, c);
		if (value instanceof Icon)
			return (Icon) value;
		URL url = value instanceof String ? SyntheticaLookAndFeel.class.getResource((String) value) : null;
		return url == null ? null : new ImageIcon(url);
	}

	/**
	 * Returns the root or its first descendant with the given name, depth first.
	 */
	public static Component findComponent(String name, Component root) {
		return find(root, c -> name.equals(c.getName()));
	}

	/**
	 * Returns the root or its first descendant of the given type, depth first.
	 */
	public static <T extends Component> T findComponent(Class<T> type, Component root) {
		return type.cast(find(root, type::isInstance));
	}

	private static Component find(Component c, Predicate<Component> match) {
		if (c == null || match.test(c))
			return c;
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				Component found = find(child, match);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Scales a font size; the scale is 1, so 0 stays 0.
	 */
	public static float scaleFontSize(int size) {
		return size;
	}

	public static String getFontName() {
		Font font = UIManager.getFont("Label.font");
		return font == null ? Font.DIALOG : font.getName();
	}

	public static int getFontSize() {
		Font font = UIManager.getFont("Label.font");
		return font == null ? 12 : font.getSize();
	}
}
