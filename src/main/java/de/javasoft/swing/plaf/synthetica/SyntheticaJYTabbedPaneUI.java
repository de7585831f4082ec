/*
 * Synth UI for JYTabbedPane that takes its border, tab text colour and insets from the Synth
 * styles of the tabbed pane, tab and tab area regions. createUI keeps one UI per component in the
 * inherited uis map through weak references. installDefaults and updateTabbedPaneBorder replace
 * only a null or UIResource border, so a border set by the application is kept.
 */
package de.javasoft.swing.plaf.synthetica;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.JYTabbedPane;
import de.javasoft.swing.plaf.basic.BasicJYTabbedPaneUI;

import java.awt.Color;
import java.awt.Insets;
import java.lang.ref.WeakReference;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

/**
 * Synthetica UI for JYTabbedPane
 *
 */
public class SyntheticaJYTabbedPaneUI extends BasicJYTabbedPaneUI {

	public static ComponentUI createUI(JComponent c) {
		// An unnamed pane gets this name, which Synth styles can match on. A name that is already
		// set is kept.
		if(c.getName() == null) {
			c.setName("JYTabbedPane");
		}
		
		WeakReference<ComponentUI> wr = uis.get(c);
		// A cleared reference counts as missing, so a new UI is made and stored again.
		ComponentUI ui = (wr == null) ? null : wr.get();
		if (ui == null) {
			ui = new SyntheticaJYTabbedPaneUI();
			uis.put(c, new WeakReference<ComponentUI>(ui));
		}
		return ui;
	}

	@Override
	protected void installDefaults(JComponent c) {
		super.installDefaults(c);
		JYTabbedPane tp = (JYTabbedPane) c;
		Border border = tp.getBorder();
		if (border == null || border instanceof UIResource) {
			SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE);
			SynthContext context = new SynthContext(tabPane, Region.TABBED_PANE, style, 0);
			tp.setBorder(new BorderUIResource.EmptyBorderUIResource(style.getInsets(context, null)));
		}
		// The bold setting comes from the look and feel only while the current value is still a UI
		// resource.
		if (tp.paintSelectedTabBoldIsUIResource()) {
			tp.setPaintSelectedTabBold(SyntheticaLookAndFeel.getBoolean("JYTabbedPane.tab.selectedBold", c), true);
		}
	}

	@Override
	protected void updateTabbedPaneBorder() {
		SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE);
		SynthContext context = new SynthContext(tabPane, Region.TABBED_PANE, style, 0);
		Border border = tabPane.getBorder(); 
		if (border == null || border instanceof UIResource) {
			tabPane.setBorder(new BorderUIResource.EmptyBorderUIResource(style.getInsets(context, null)));
		}
	}

	@Override
	protected Color getDefaultTabForeground(int tabIndex) {
		boolean isSelected = tabPane.getSelectedIndex() == tabIndex;
		// A negative index skips isEnabledAt. Selection takes priority over disabled, so a tab
		// that is both selected and disabled gets the SELECTED colour.
		boolean forceDisabled = (tabIndex < 0) ? false : !tabPane.isEnabledAt(tabIndex);

		SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_TAB);
		return style.getColor(new SynthContext(tabPane, Region.TABBED_PANE_TAB, style,
				isSelected ? SynthConstants.SELECTED : forceDisabled ? SynthConstants.DISABLED : 0), ColorType.TEXT_FOREGROUND);
	}
	
	@Override
	protected Insets getTabInsets(boolean isSelected) {
		SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_TAB);
		// Passing null makes the style return a new Insets, so the changes below leave the style
		// untouched.
		Insets insets = style.getInsets(new SynthContext(tabPane, Region.TABBED_PANE_TAB, style, 0), null);

		insets.top += 2;
		insets.left += 1;
		insets.bottom += 0;
		insets.right += 1;
		// Example: style insets 2,4,2,4 become 4,5,2,5 for an unselected tab and 2,5,4,5 when
		// selected. The text moves up while the total height stays 6.
		if (isSelected) {
			insets.top -= 2;
			insets.bottom += 2;
			// Only the top of the configured text insets is used: it is added to top and
			// subtracted from bottom, so the tab's height does not change.
			if (SyntheticaLookAndFeel.get("Synthetica.tabbedPane.tab.selected.text.insets", tabPane) != null) {
				Insets tabInsets = SyntheticaLookAndFeel.getInsets("Synthetica.tabbedPane.tab.selected.text.insets", tabPane);
				insets.top += tabInsets.top;
				insets.bottom -= tabInsets.top;
			}
		} else {
			if (SyntheticaLookAndFeel.get("Synthetica.tabbedPane.tab.text.insets", tabPane) != null) {
				Insets tabInsets = SyntheticaLookAndFeel.getInsets("Synthetica.tabbedPane.tab.text.insets", tabPane);
				insets.top += tabInsets.top;
				insets.bottom -= tabInsets.top;
			}
		}
		return insets;
	}

	@Override
	protected Insets getTabAreaPanelInsets() {
		SynthStyle style = SynthLookAndFeel.getStyle(tabPane, Region.TABBED_PANE_TAB_AREA);
		return style.getInsets(new SynthContext(tabPane, Region.TABBED_PANE_TAB_AREA, style, 0), null);
	}

}
