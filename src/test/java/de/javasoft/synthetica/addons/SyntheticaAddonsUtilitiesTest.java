package de.javasoft.synthetica.addons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.javasoft.util.IVersion;

import java.io.InputStream;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class SyntheticaAddonsUtilitiesTest {

    /** The licence check compares this version with the licence's; it must be the built one. */
    @Test
    void versionIsTheOneTheBuildDeclares() throws Exception {
        Properties p = new Properties();
        // This is resolved beside the class; a missing file gives a null stream, and load then
        // throws.
        try (InputStream in = SyntheticaAddonsUtilities.class.getResourceAsStream("version.properties")) {
            p.load(in);
        }
        IVersion v = SyntheticaAddons.getVersion();
        // "1.4.2" matches major 1, minor 4, revision 2.
        assertEquals(p.getProperty("version"), v.getMajor() + "." + v.getMinor() + "." + v.getRevision());
    }
}
