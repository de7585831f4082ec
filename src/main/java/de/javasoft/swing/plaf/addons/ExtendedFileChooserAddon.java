/*
 * Registers defaults for the extended file chooser with the SwingX addon mechanism. The basic
 * defaults only map its UI key to the Synthetica file chooser UI. For Metal and Windows, every
 * entry of a Synthetica resource bundle is copied into the defaults, along with image paths,
 * colors and title placement for the table sort arrows and for the file operation and file
 * properties dialogs. The Windows defaults run the Metal setup, then add another header grid color
 * and a home folder icon. isWindows and isMetal test UIManager's installed look and feel and
 * ignore the addon argument.
 */
package de.javasoft.swing.plaf.addons;

import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.IconUIResource;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * A <code>LookAndFeelAddons</code> that provides Synthetica related
 * L&Fs-specific information.
 */
public class ExtendedFileChooserAddon extends AbstractComponentAddon {

    /** Constructor */
    public ExtendedFileChooserAddon() {
        // Uses the name ExtendedFileChooser; the second constructor registers the same defaults
        // under any other component name.
        this("ExtendedFileChooser");
    }

    /** Constructor */
    public ExtendedFileChooserAddon(String component) {
        super(component);
    }

    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList resource) {
        resource.add("ExtendedFileChooserUI", "de.javasoft.plaf.synthetica.filechooser.SyntheticaFileChooserUI");
    }

    /**
     * Images are given as classpath path strings, not loaded icons, and colors are wrapped as
     * ColorUIResource so Swing can tell them apart from colors set by the application.
     */
    protected void addMetalDefaults(LookAndFeelAddons addon, DefaultsList resource) {

        // ResourceBundle.getBundle throws MissingResourceException when the bundle is absent,
        // which stops the rest of these defaults from being added.
        addResource(resource, "de/javasoft/plaf/synthetica/resourceBundles/synthetica");
        resource.add("ExtendedFileChooserUI", "de.javasoft.plaf.synthetica.filechooser.SyntheticaFileChooserUI");

        resource.add("Synthetica.fileChooser.tableView.arrowUp", "/de/javasoft/plaf/synthetica/standard/images/arrow8x8Up.png");
        resource.add("Synthetica.fileChooser.tableView.arrowDown", "/de/javasoft/plaf/synthetica/standard/images/arrow8x8Down.png");
        resource.add("Synthetica.fileChooser.tableView.sortColumnColor", new ColorUIResource(0xF7F7F7));

        // Title size and offsets are plain ints stored as Integer values; the operation dialog's
        // title sits at y 30, the properties dialog's at y 27.
        resource.add("Synthetica.fileOperationDialog.title.size", 20);
        resource.add("Synthetica.fileOperationDialog.title.color", new ColorUIResource(0x606060));
        resource.add("Synthetica.fileOperationDialog.title.xPos", 10);
        resource.add("Synthetica.fileOperationDialog.title.yPos", 30);
        resource.add("Synthetica.fileOperationDialog.title.copyBackground", "/de/javasoft/plaf/synthetica/standard/images/copyOperationDialog.png");
        resource.add("Synthetica.fileOperationDialog.title.moveBackground", "/de/javasoft/plaf/synthetica/standard/images/moveOperationDialog.png");
        resource.add("Synthetica.fileOperationDialog.title.deleteBackground", "/de/javasoft/plaf/synthetica/standard/images/deleteOperationDialog.png");

        resource.add("Synthetica.filePropertiesDialog.title.size", 20);
        resource.add("Synthetica.filePropertiesDialog.title.color", new ColorUIResource(0x606060));
        resource.add("Synthetica.filePropertiesDialog.title.xPos", 10);
        resource.add("Synthetica.filePropertiesDialog.title.yPos", 27);
        resource.add("Synthetica.filePropertiesDialog.title.background", "/de/javasoft/plaf/synthetica/standard/images/" + "filePropertiesDialog.png");

        // Read from UIManager when the defaults are built, so it is whatever the installed look
        // and feel holds then, or null if that key is unset.
        resource.add("Synthetica.tableHeader.gridColor", UIManager.get("Table.gridColor"));
    }

    @Override
    protected void addWindowsDefaults(LookAndFeelAddons addon, DefaultsList resource) {
        // Runs the whole Metal setup, then adds a second grid color entry under the same key,
        // taken from controlShadow.
        addMetalDefaults(addon, resource);
        resource.add("Synthetica.tableHeader.gridColor", UIManager.get("controlShadow"));

        // Loads the home folder image eagerly from the classpath, resolved against the Synthetica
        // look and feel class.
        resource.add("FileChooser.homeFolderIcon", new IconUIResource(new ImageIcon(SyntheticaLookAndFeel.class.getResource("/de/javasoft/plaf/synthetica/standard/images/homeFolderIcon.png"))));
    }

    protected boolean isWindows(LookAndFeelAddons addon) {
        return UIManager.getLookAndFeel() instanceof WindowsLookAndFeel;
    }

    protected boolean isMetal(LookAndFeelAddons addon) {
        return UIManager.getLookAndFeel() instanceof MetalLookAndFeel;
    }

    /**
     * Copies each key the bundle reports, including keys from parent bundles, with its value
     * object unchanged.
     */
    private void addResource(DefaultsList resource, String resourceName) {
        ResourceBundle r = ResourceBundle.getBundle(resourceName);
        Enumeration<String> keys = r.getKeys();

        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            resource.add(key, r.getObject(key));
        }
    }
}
