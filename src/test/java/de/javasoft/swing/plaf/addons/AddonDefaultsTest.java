/*
 * Contributes one addon per parameter row and checks the value under one UIManager key in three
 * look and feels. Each row from addons holds an addon constructor, the key, and the expected
 * values under a minimal BasicLookAndFeel subclass, under SyntheticaLookAndFeel and under Metal.
 * The test contributes once and then switches through the three look and feels in that order. The
 * finally block uncontributes the addon and reinstates the earlier look and feel, so a failing row
 * does not affect the next one.
 */
package de.javasoft.swing.plaf.addons;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.util.function.Supplier;
import java.util.stream.Stream;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.basic.BasicLookAndFeel;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.plaf.ComponentAddon;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

/**
 * Each addon, contributed, registers its defaults under the basic look and feel, the Synthetica
 * one and Metal.
 */
class AddonDefaultsTest {

    /** The basic look and feel with nothing of its own. */
    static class BasicLaf extends BasicLookAndFeel {
        private static final long serialVersionUID = 1L;

        /**
         * BasicLookAndFeel leaves these methods abstract, so a concrete subclass must supply them;
         * the strings just label it.
         */
        public String getName() {
            return "Basic";
        }

        public String getID() {
            return "Basic";
        }

        public String getDescription() {
            return "Basic";
        }

        public boolean isNativeLookAndFeel() {
            return false;
        }

        /**
         * UIManager.setLookAndFeel throws UnsupportedLookAndFeelException unless this returns
         * true.
         */
        public boolean isSupportedLookAndFeel() {
            return true;
        }
    }

    /**
     * Package prefix shared by most of the expected UI class names.
     */
    private static final String UI = "de.javasoft.swing.plaf.";

    /**
     * Each row checks a single key, so ExtendedFileChooserAddon and JYPreferencesPanelAddon have
     * two rows each; the test display name is the key.
     */
    static Stream<Arguments> addons() {
        // The sort column colour row expects no value under basic and Synthetica and a colour only
        // under Metal; the label and button rows expect the Synthetica UI class under Synthetica
        // and the basic one under the other two.
        return Stream.of(
                row(AboutDialogAddon::new, "AboutDialogUI", UI + "AboutDialogUI", UI + "AboutDialogUI", UI + "AboutDialogUI"),
                row(DetailsDialogAddon::new, "DetailsDialogUI", UI + "DetailsDialogUI", UI + "DetailsDialogUI", UI + "DetailsDialogUI"),
                row(DropDownButtonAddon::new, "DropDownButtonUI", UI + "DropDownButtonUI", UI + "DropDownButtonUI", UI + "DropDownButtonUI"),
                row(MultiLevelBarAddon::new, "MultiLevelBarUI", UI + "MultiLevelBarUI", UI + "MultiLevelBarUI", UI + "MultiLevelBarUI"),
                row(SystemMonitorAddon::new, "Synthetica.systemMonitor.cpuUsage.color", new ColorUIResource(0xff3300),
                        new ColorUIResource(0xff3300), new ColorUIResource(0xff3300)),
                row(ExtendedFileChooserAddon::new, "ExtendedFileChooserUI", "de.javasoft.plaf.synthetica.filechooser.SyntheticaFileChooserUI",
                        "de.javasoft.plaf.synthetica.filechooser.SyntheticaFileChooserUI", "de.javasoft.plaf.synthetica.filechooser.SyntheticaFileChooserUI"),
                row(ExtendedFileChooserAddon::new, "Synthetica.fileChooser.tableView.sortColumnColor", null, null, new ColorUIResource(0xF7F7F7)),
                row(JYLabelAddon::new, "JYLabelUI", UI + "basic.BasicJYLabelUI", UI + "synthetica.SyntheticaJYLabelUI", UI + "basic.BasicJYLabelUI"),
                row(JYButtonAddon::new, "JYButtonUI", UI + "basic.BasicJYButtonUI", UI + "synthetica.SyntheticaJYButtonUI", UI + "basic.BasicJYButtonUI"),
                row(JYPreferencesPanelAddon::new, "JYTabbedPane.tabStyle.JYPreferencesPanel", "TABS_ON_HOVER", "TABS_ON_HOVER", "TABS_ON_HOVER"),
                // the strings of the bundles no other test reads
                row(JYPreferencesPanelAddon::new, "JYTabbedPane.closeButton.toolTip", "Close", "Close", "Close"),
                row(JYSearchFieldAddon::new, "JYSearchField.deleteButton.toolTip", "Clear", "Clear", "Clear"),
                row(JYTableAddon::new, "FilterOption.containsNotText", "Does not contain", "Does not contain", "Does not contain"));
    }

    /**
     * Takes the constructor as a Supplier so that each run creates its own addon instance.
     */
    private static Arguments row(Supplier<ComponentAddon> addon, String key, Object basic, Object synthetica, Object metal) {
        return Arguments.of(addon, key, basic, synthetica, metal);
    }

    @ParameterizedTest(name = "{1}")
    @MethodSource("addons")
    void contributedAddonRegistersDefaults(Supplier<ComponentAddon> supplier, String key, Object basic, Object synthetica,
            Object metal) throws Exception {
        // Saved so that the finally block can restore whichever look and feel was installed before
        // the row.
        LookAndFeel old = UIManager.getLookAndFeel();
        // Created before try so that finally uncontributes this same instance.
        ComponentAddon addon = supplier.get();
        try {
            UIManager.setLookAndFeel(new BasicLaf());
            // Contributed only once, under the basic look and feel; the two later setLookAndFeel
            // calls are expected to bring the addon's defaults for each new look and feel with no
            // further contribute.
            SyntheticaAddons.contribute(addon);
            // assertEquals uses equals, so an expected ColorUIResource matches any Color with the
            // same RGB value; the message names the look and feel that failed.
            assertEquals(basic, UIManager.get(key), "basic");
            UIManager.setLookAndFeel(new SyntheticaLookAndFeel());
            assertEquals(synthetica, UIManager.get(key), "Synthetica");
            UIManager.setLookAndFeel(new MetalLookAndFeel());
            assertEquals(metal, UIManager.get(key), "Metal");
        } finally {
            // Runs even after a failed assertion, so the next row starts without this addon and
            // under the saved look and feel.
            LookAndFeelAddons.uncontribute(addon);
            UIManager.setLookAndFeel(old);
        }
    }
}
