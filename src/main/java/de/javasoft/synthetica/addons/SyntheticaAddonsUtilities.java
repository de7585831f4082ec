package de.javasoft.synthetica.addons;

import de.javasoft.util.IVersion;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.io.InputStream;
import java.util.Properties;

import javax.swing.Icon;

/**
 * Static helpers of the addons.
 */
public class SyntheticaAddonsUtilities {

    /** The version used when the build's version resource cannot be read. */
    private static final String FALLBACK_VERSION = "1.0.0";

    /**
     * Computed once at class initialization; the fallback keeps it from being null.
     */
    private static final IVersion VERSION = createVersion(readVersion());

    private SyntheticaAddonsUtilities() {
    }

    /**
     * Returns the version of this library, as declared by the build; never null.
     */
    public static IVersion getVersion() {
        return VERSION;
    }

    /**
     * Returns an icon that paints the given icon with the given opacity.
     *
     * @param icon the icon to paint
     * @param alpha the opacity, from 0 (transparent) to 1 (opaque)
     */
    public static Icon createAlphaIcon(final Icon icon, final float alpha) {
        return new Icon() {
            @Override
            public void paintIcon(Component c, Graphics g, int x, int y) {
                // Painted on a copy, so the composite does not remain on the caller's graphics.
                Graphics2D g2 = (Graphics2D) g.create();
                // AlphaComposite rejects an alpha outside 0 to 1 with an IllegalArgumentException.
                g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
                icon.paintIcon(c, g2, x, y);
                g2.dispose();
            }

            @Override
            public int getIconWidth() {
                return icon.getIconWidth();
            }

            @Override
            public int getIconHeight() {
                return icon.getIconHeight();
            }
        };
    }

    /*
     * Reads the version that the build writes into version.properties.
     */
    private static String readVersion() {
        // The name is relative to this class's package; a missing resource makes load fail, which
        // falls back to the default version.
        try (InputStream in = SyntheticaAddonsUtilities.class.getResourceAsStream("version.properties")) {
            Properties p = new Properties();
            p.load(in);
            return p.getProperty("version", FALLBACK_VERSION);
        } catch (Exception ex) {
            return FALLBACK_VERSION;
        }
    }

    /*
     * Parses "major.minor.revision"; a suffix such as "-SNAPSHOT" is ignored.
     */
    private static IVersion createVersion(String version) {
        final int[] parts = new int[3];
        // "2.3.1-SNAPSHOT" splits into 2, 3, 1 and "SNAPSHOT", and only the first three parts are
        // read; "2.3" has no third part and falls back.
        String[] s = version.split("[.-]");
        try {
            for (int i = 0; i < parts.length; i++)
                parts[i] = Integer.parseInt(s[i]);
        } catch (RuntimeException ex) {
            // Terminates, because the fallback itself always parses.
            return createVersion(FALLBACK_VERSION);
        }
        return new IVersion() {
            @Override
            public int getMajor() {
                return parts[0];
            }

            @Override
            public int getMinor() {
                return parts[1];
            }

            @Override
            public int getRevision() {
                return parts[2];
            }
        };
    }
}
