/*
 * A drop-down button with its arrow hidden that shows the action's small icon, or a look-and-feel
 * painted popup icon when the action has none. Border insets and opacity come from look-and-feel
 * keys. The constructor applies these settings, and updateUI applies them again so that
 * reinstalling the UI delegate keeps them.
 */
package de.javasoft.swing.filter;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYButtonIcon;
import de.javasoft.swing.SimpleDropDownButton;
import de.javasoft.swing.WidgetUtils;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.plaf.synth.SynthContext;

/**
 * Filtering button to open filters 
 *
 */
class FilterButton extends SimpleDropDownButton {

    public FilterButton(Action a) {
        super(a);
        setName("JYTable.FilterButton");
        setArrowVisible(false);
        setCursor(Cursor.getDefaultCursor());

        // Must come after setArrowVisible and the cursor setup so that the icon and border reflect
        // the current action.
        setPopupButtonDefaults();
        
        setInheritsPopupMenu(true);
    }

    /**
     * Overridden to show the filter-button when disabled.
     */
    @Override
    public Icon getDisabledIcon() {
    	// Returning the normal icon makes a disabled button look the same as an enabled one.
    	return getIcon();
    }

    @Override
    public void updateUI() {
        super.updateUI();
        // The defaults are applied again after the UI delegate is reinstalled, so the icon, border
        // and opacity survive a look-and-feel change.
        setPopupButtonDefaults();
    }
    
    private void setPopupButtonDefaults() {
        if ((getAction() != null) && (getAction().getValue(Action.SMALL_ICON) != null)) {
            setIcon((Icon) getAction().getValue(Action.SMALL_ICON));
        } else {
            setIcon(createPopupButtonIcon());
        }
        // The insets fall back to 4 pixels on every side when the look and feel defines no value
        // for this key.
        Insets insets = SyntheticaLookAndFeel
                .getInsets("JYTable.filterButton.insets", this,
                        new Insets(4, 4, 4, 4));
        setBorder(new WidgetUtils.OrientationAwareEmptyBorderUIResource(insets));
        putClientProperty("Synthetica.opaque",
                SyntheticaLookAndFeel.getBoolean(
                        "JYTable.filterButton.paintButton", this, true));
        
    }

    private Icon createPopupButtonIcon() {
        // The icon is 14 by 14, and the empty fallback method means nothing is drawn when the look
        // and feel supplies no image.
        return new JYButtonIcon(this, "JYTable.filterPopupIcon", 14, 14) {
            @Override
			public void paintFallback2DIcon(SynthContext sc, SyntheticaState state, Graphics2D g2, float x, float y, float w, float h) {
            	// no fallback painting
            }
        };
}
}
