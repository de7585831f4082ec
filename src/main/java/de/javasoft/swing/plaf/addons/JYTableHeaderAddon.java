/*
 * Builds the JYTableHeader defaults: a UI delegate class name, a cell layout hint that sets the
 * sort marker position and header text alignment, the filter-field button factory, filter icon
 * paths and the jyTableHeader bundle entries. The delegate and the horizontal alignment depend on
 * whether the current look and feel is Synthetica. For the Windows defaults, addWindowsDefaults
 * puts a Windows delegate under the same key when the look and feel is not Synthetica.
 */
package de.javasoft.swing.plaf.addons;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.WidgetUtils;
import de.javasoft.swing.jytable.renderer.CellLayoutHint;
import de.javasoft.swing.jytable.renderer.ITableHeaderCell;

import java.util.logging.Logger;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

import org.jdesktop.swingx.plaf.AbstractComponentAddon;
import org.jdesktop.swingx.plaf.DefaultsList;
import org.jdesktop.swingx.plaf.LookAndFeelAddons;

/**
 * Addon for <code>JYTableHeader</code>
 */
public class JYTableHeaderAddon extends AbstractComponentAddon {

    @SuppressWarnings("unused")
    private static final Logger LOG = Logger.getLogger(JYTableHeaderAddon.class.getName());

    /**
     * Constructor
     */
    public JYTableHeaderAddon() {
        super("JYTableHeader");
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
        super.addBasicDefaults(addon, defaults);
        // -1 means no alignment chosen yet; SwingConstants alignment values are not negative, so
        // the check below can tell this marker apart from a real value.
        int horizontal = -1;
        if (isSynthetica()) {
            defaults.add("JYTableHeaderUI", "de.javasoft.swing.plaf.synthetica.SyntheticaJYTableHeaderUI");
            // Synthetica can configure header alignment under this key; LEADING is the fallback
            // when it is not set.
            horizontal = SyntheticaLookAndFeel.getInt("Synthetica.tableHeader.horizontalAlignment", null, SwingConstants.LEADING);
        } else {
            defaults.add("JYTableHeaderUI", "de.javasoft.swing.plaf.basic.BasicJYTableHeaderUI");
        }
        // Only a stored Boolean.TRUE turns strutting on. A null value or any other object,
        // including the string "true", leaves it off.
        boolean strutted = Boolean.TRUE.equals(UIManager.get("TableHeader.rightAlignSortArrow"));
        // Outside Synthetica horizontal is still -1 here, so the basic delegate gets CENTER
        // horizontally and CENTER vertically. A negative value read from Synthetica is also
        // replaced by CENTER.
        if (horizontal < 0) {
            horizontal = SwingConstants.CENTER;
        }
        // The marker goes after the text in both cases; the flag only picks the strutted or the
        // glued variant.
        ITableHeaderCell.SortMarkerPosition position = strutted ? ITableHeaderCell.SortMarkerPosition.AFTER_STRUTTED : ITableHeaderCell.SortMarkerPosition.AFTER_GLUED;
        // The UIResource form marks the hint as supplied by the look and feel, so a look-and-feel
        // switch may replace it while a hint set by the application stays. The vertical alignment
        // is always CENTER.
        defaults.add("TableHeader.cellLayoutHint", new CellLayoutHint.CellLayoutHintUIResource(position, horizontal, SwingConstants.CENTER));

        defaults.add("JYSearchField.buttonFactory.className.JYTable.FilterField", "de.javasoft.swing.plaf.jytable.ButtonFactory");
        // Icon entries are classpath resource paths stored as strings. Each of the two icons has a
        // normal and a hover image, shared across four states.
        defaults.add("JYTable.filterIcon", "/de/javasoft/swing/plaf/resources/jyTableFilterIcon.png");
        defaults.add("JYTable.filterIcon.pressed", "/de/javasoft/swing/plaf/resources/jyTableFilterIcon.png");
        defaults.add("JYTable.filterIcon.hover", "/de/javasoft/swing/plaf/resources/jyTableFilterIcon_hover.png");
        defaults.add("JYTable.filterIcon.disabled", "/de/javasoft/swing/plaf/resources/jyTableFilterIcon_hover.png");
        defaults.add("JYTable.filterPopupIcon", "/de/javasoft/swing/plaf/resources/jyTableFilterPopupIcon.png");
        defaults.add("JYTable.filterPopupIcon.pressed", "/de/javasoft/swing/plaf/resources/jyTableFilterPopupIcon.png");
        defaults.add("JYTable.filterPopupIcon.hover", "/de/javasoft/swing/plaf/resources/jyTableFilterPopupIcon_hover.png");
        defaults.add("JYTable.filterPopupIcon.disabled", "/de/javasoft/swing/plaf/resources/jyTableFilterPopupIcon_hover.png");
        
        WidgetUtils.addResourceBundleToDefaults("de.javasoft.swing.plaf.resources.jyTableHeader", defaults);
    }

    /**
     * Tests if current UI is Synthetica
     * @return <code>true</code> if current UI is Synthetica, <code>false</code> otherwise
     */
    private boolean isSynthetica() {
        return UIManager.getLookAndFeel() instanceof SyntheticaLookAndFeel;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    protected void addWindowsDefaults(LookAndFeelAddons addon, DefaultsList defaults) {
        super.addWindowsDefaults(addon, defaults);
        // The parent's Windows defaults are added first. This entry then follows them under the
        // same key, so the Windows delegate is listed after the basic one. Under Synthetica the
        // Synthetica delegate is kept.
        if (!isSynthetica()) {
            defaults.add("JYTableHeaderUI", "de.javasoft.swing.plaf.windows.WindowsJYTableHeaderUI");
        }
    }
}
