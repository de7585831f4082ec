package de.javasoft.swing;

import de.javasoft.swing.plaf.UIValue;

import java.awt.Component;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;

import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.UIResource;

import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.synth.SynthUtils;

/**
 * Static helpers shared by the components, their UIs and their addons.
 */
public class WidgetUtils {

    private WidgetUtils() {
    }

    /**
     * Adds every entry of the resource bundle to the addon's defaults.
     *
     * @param bundleName the base name of the bundle, e.g.
     *            "de.javasoft.swing.plaf.resources.tabbedPane"
     * @param defaults the defaults of the addon
     * @throws java.util.MissingResourceException if the bundle cannot be found
     */
    public static void addResourceBundleToDefaults(String bundleName, DefaultsList defaults) {
        // getKeys also lists the keys of the parent bundles, and getObject returns the value of
        // the most specific bundle, so each key is added once with the value for the default
        // locale.
        ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
        for (Enumeration<String> keys = bundle.getKeys(); keys.hasMoreElements();) {
            String key = keys.nextElement();
            defaults.add(key, bundle.getObject(key));
        }
    }

    /**
     * Returns whether the change requires the UI to update its style: a change of name or
     * component orientation, or an added ancestor under a Synth look and feel.
     */
    public static boolean shouldUpdateStyle(PropertyChangeEvent evt) {
        return SynthUtils.shouldUpdateStyle(evt);
    }

    /**
     * Creates an empty border whose left and right insets are swapped for a right-to-left
     * component.
     *
     * @param insets the insets for a left-to-right component
     * @param uiResource whether the border is a UIResource, i.e. replaced by the look and feel
     */
    public static Border createOrientationAwareEmptyBorder(Insets insets, boolean uiResource) {
        // The UIResource variant is replaced by the look and feel when the UI is installed again;
        // the plain border stays until it is set anew.
        return uiResource ? new OrientationAwareEmptyBorderUIResource(insets) : new OrientationAwareEmptyBorder(insets);
    }

    /**
     * Stores a value and its UIResource flag in the holder and fires the change of the property.
     *
     * @param support the component that fires the change
     * @param propertyName the name of the property
     * @param holder the holder of the value
     * @param oldValue the value before
     * @param newValue the value to set
     * @param isUIResource whether the value comes from the look and feel
     * @param flag1 unused; every caller passes false
     * @param flag2 unused; every caller passes false
     */
    public static <T> void setUIProperty(IUIPropertySupport support, String propertyName, UIValue<T> holder, T oldValue,
            T newValue, boolean isUIResource, boolean flag1, boolean flag2) {
        // The holder is set before the event fires, so listeners that read the property get the
        // new value.
        holder.set(newValue, isUIResource);
        support.firePropertyChange(propertyName, oldValue, newValue);
    }

    private static class OrientationAwareEmptyBorder extends EmptyBorder {

        private static final long serialVersionUID = 2236390404431390853L;

        OrientationAwareEmptyBorder(Insets insets) {
            super(insets);
        }

        @Override
        public Insets getBorderInsets(Component c) {
            // Fresh insets on each call, so a caller changing the result cannot alter the border's
            // own insets.
            return getBorderInsets(c, new Insets(0, 0, 0, 0));
        }

        /**
         * Left and right change places when the component is right-to-left.
         */
        @Override
        public Insets getBorderInsets(Component c, Insets insets) {
            // Fills the insets from the border's own values before the swap. Example: insets (2,
            // 4, 2, 8) on a right-to-left component give left 8 and right 4.
            super.getBorderInsets(c, insets);
            // Without a component there is no orientation, so the insets stay left-to-right.
            if (c != null && !c.getComponentOrientation().isLeftToRight()) {
                int left = insets.left;
                insets.left = insets.right;
                insets.right = left;
            }
            return insets;
        }
    }

    /**
     * An empty border, marked as UIResource, whose left and right insets are swapped for a
     * right-to-left component.
     */
    public static class OrientationAwareEmptyBorderUIResource extends OrientationAwareEmptyBorder implements UIResource {

        private static final long serialVersionUID = -3373929386916578716L;

        public OrientationAwareEmptyBorderUIResource(Insets insets) {
            super(insets);
        }
    }
}
