/*
 * Supplies SystemMonitor defaults that are the same for every look and feel: the UI delegate class
 * name, display colors, grid settings, gradient alpha values, one line color per collector, and
 * images with insets for the border and the spotlight. Per-collector keys are built from each
 * CollectorID's id, so the UI can look up a color by collector.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.synthetica.addons.systemmonitor.CollectorFactory;

import java.awt.Color;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.InsetsUIResource;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Addon for <code>SystemMonitor</code>
 */
public class SystemMonitorAddon extends AbstractComponentAddon {

    /**
     * Constructor
     */
    public SystemMonitorAddon() {
        super("SystemMonitor");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void uninitialize(LookAndFeelAddons addon) {
        super.uninitialize(addon);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void addBasicDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        defaults.add("SystemMonitorUI", "de.javasoft.swing.plaf.SystemMonitorUI");
        // Colors are ColorUIResource values, so they count as supplied by the look and feel rather
        // than by the application.
        defaults.add("Synthetica.systemMonitor.foreground.color", new ColorUIResource(Color.GREEN));
        defaults.add("Synthetica.systemMonitor.background.color", new ColorUIResource(Color.BLACK));
        // Grid lines are a dark gray, with each RGB channel at 48 of 255.
        defaults.add("Synthetica.systemMonitor.grid.color", new ColorUIResource(48, 48, 48));
        defaults.add("Synthetica.systemMonitor.grid.size", 8);
        // Alpha runs from 0 to 255, so the gradient starts near half opacity (128) and ends near
        // one eighth (32).
        defaults.add("Synthetica.systemMonitor.gradient.start.alpha", 128);
        defaults.add("Synthetica.systemMonitor.gradient.end.alpha", 32);
        // Each key is the prefix, then the collector's id, then .color. The hex values are
        // 0xRRGGBB, so 0xff3300 is red 255, green 51, blue 0.
        defaults.add("Synthetica.systemMonitor." + CollectorFactory.CollectorID.CPU_USAGE.id + ".color", new ColorUIResource(new Color(0xff3300)));
        defaults.add("Synthetica.systemMonitor." + CollectorFactory.CollectorID.THREADS.id + ".color", new ColorUIResource(new Color(0xffc000)));
        // 0xe0ff has no high byte, so red is 0, green is 0xe0 (224) and blue is 255.
        defaults.add("Synthetica.systemMonitor." + CollectorFactory.CollectorID.PHYSICAL_MEMORY_USAGE.id + ".color", new ColorUIResource(new Color(0xe0ff)));
        defaults.add("Synthetica.systemMonitor." + CollectorFactory.CollectorID.NON_HEAP_MEMORY_USAGE.id + ".color", new ColorUIResource(new Color(0xffff00)));
        defaults.add("Synthetica.systemMonitor." + CollectorFactory.CollectorID.HEAP_MEMORY_USAGE.id + ".color", new ColorUIResource(new Color(0x33ff00)));
        defaults.add("Synthetica.systemMonitor.border.image", "/de/javasoft/swing/plaf/resources/SystemMonitorBorder.png");
        // Insets run top, left, bottom, right, so here 3 pixels on each side of the border image.
        defaults.add("Synthetica.systemMonitor.border.insets", new InsetsUIResource(3, 3, 3, 3));
        defaults.add("Synthetica.systemMonitor.spotlight.image", "/de/javasoft/swing/plaf/resources/SystemMonitorSpotlight.png");
        defaults.add("Synthetica.systemMonitor.spotlight.insets", new InsetsUIResource(20, 20, 20, 20));
    }
}
