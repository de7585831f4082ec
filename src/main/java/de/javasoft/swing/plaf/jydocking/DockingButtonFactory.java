package de.javasoft.swing.plaf.jydocking;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.swing.JYButtonIcon;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.geom.GeneralPath;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.synth.SynthContext;

/**
 * Builds the four title bar buttons (minimize, maximize, float, close) as DockingButton
 * subclasses. Each button chooses between an inactive and an active icon by asking its parent
 * DockingViewTitlebar whether it is active. Each icon is a 16 by 16 JYButtonIcon keyed by a UI id,
 * with a vector drawing whose color follows the hover, pressed and disabled state. Icons live in
 * one field pair per button kind, so each create or updateUI call replaces the pair that every
 * button of that kind from this factory then reads. updateUI reruns the defaults, so icons and
 * insets are rebuilt after a look-and-feel change.
 */
public class DockingButtonFactory implements IDockingButtonFactory, SwingConstants {

    /**
     * Inactive minimize icon, used by every minimize button from this factory that is not in an
     * active title bar; each setMinimizeButtonDefaults call reassigns it.
     */
    private Icon minimizeIcon;
    /**
     * Shown while the parent title bar reports active.
     */
    private Icon minimizeIconActive;
    
    /**
     * Maximize pair, shared and replaced under the same rules as the minimize pair.
     */
    private Icon maximizeIcon;
    private Icon maximizeIconActive;
    
    /**
     * Float pair, handled the same way.
     */
    private Icon floatIcon;
    private Icon floatIconActive;
    
    /**
     * Close pair, handled the same way.
     */
    private Icon closeIcon;
    private Icon closeIconActive;

    public DockingButton createMinimizeButton(final Action action) {
        // The anonymous subclass resolves the icon on each getIcon call instead of storing it on
        // the button, so a change in title bar activation shows without touching the button.
        DockingButton button = new DockingButton(action) {

            @Override
            public Icon getIcon() {
                // Outside a DockingViewTitlebar, for example before the button is added to one,
                // the inactive icon is used.
                if (getParent() instanceof DockingViewTitlebar)
                    return ((DockingViewTitlebar) getParent()).isActive() ? minimizeIconActive : minimizeIcon;
                return minimizeIcon;
            }

            @Override
            public void updateUI() {
                // Runs after super.updateUI, so the border set in the defaults is applied after
                // the new delegate is installed.
                super.updateUI();
                setMinimizeButtonDefaults(this);
            }
        };
        button.setName("JYDocking.titlebar.MinimizeButton");
        // Assigns the initial icons and border for this button.
        setMinimizeButtonDefaults(button);
        return button;
    }

    /**
     * Rebuilds both minimize icons against button b. If the look and feel defines minimize button
     * insets, the border is replaced with an EmptyBorder of those insets; when getInsets returns
     * null, the current border stays.
     */
    private void setMinimizeButtonDefaults(DockingButton b) {
        minimizeIcon = createMinimizeIcon(b, false);
        minimizeIconActive = createMinimizeIcon(b, true);
        Insets insets = SyntheticaLookAndFeel.getInsets("JYDocking.titlebar.minimizeButton.insets", b);
        if (insets != null)
            b.setBorder(new EmptyBorder(insets));
    }
    
    private Icon createMinimizeIcon(DockingButton button, final boolean active) {
        // The active variant gets "active." inserted, giving
        // "JYDocking.titlebar.active.minimizeButton.icon" instead of
        // "JYDocking.titlebar.minimizeButton.icon".
        String iconID = "JYDocking.titlebar." + (active ? "active." : "") + "minimizeButton.icon";
        return new JYButtonIcon(button, iconID, 16, 16) {
            // Unselected draws two lines along the bottom at y 10 and 11, from x 3 to 11. Selected
            // draws a box from (3,3) to (11,11) with a doubled top edge, a vertical line at x 7
            // and a line at y 7 across its right half.
            @Override
            public void paintFallback2DIcon(SynthContext context, SyntheticaState state, Graphics2D g2d, float x, float y, float width, float height) {
                g2d.setPaint(getPaintColor(state, false));
                GeneralPath p = new GeneralPath();
                if(!state.isSet(SyntheticaState.State.SELECTED)) {
                    p.moveTo(3, 10);
                    p.lineTo(11, 10);
                    p.moveTo(3, 11);
                    p.lineTo(11, 11);
                } else {
                    p.moveTo(3, 3);
                    p.lineTo(11, 3);
                    p.moveTo(3, 4);
                    p.lineTo(11, 4);
                    p.lineTo(11, 11);
                    p.lineTo(3, 11);
                    p.lineTo(3, 4);
                    p.moveTo(7, 4);
                    p.lineTo(7, 11);
                    p.moveTo(7, 7);
                    p.lineTo(11, 7);
                }                
                g2d.draw(p);
            }
            
            @Override
            public int getCacheHash(SynthContext context, int width, int height, int alpha, String uiKey) {
                // Mixes the active flag into the inherited cache hash so the two variants do not
                // share a cache entry. For example, a base hash of 5 gives 155 when active and 156
                // when inactive.
                return 31 * super.getCacheHash(context, width, height, alpha, uiKey) + (active ? 0 : 1);
            }
        };
    }

    /**
     * Same structure as createMinimizeButton, with the maximize icon pair and the maximize insets
     * key.
     */
    public DockingButton createMaximizeButton(Action action) {
        DockingButton button = new DockingButton(action) {

            @Override
            public Icon getIcon() {
                if (getParent() instanceof DockingViewTitlebar)
                    return ((DockingViewTitlebar) getParent()).isActive() ? maximizeIconActive : maximizeIcon;
                return maximizeIcon;
            }

            @Override
            public void updateUI() {
                super.updateUI();
                setMaximizeButtonDefaults(this);
            }
        };
        button.setName("JYDocking.titlebar.MaximizeButton");
        setMaximizeButtonDefaults(button);
        return button;
    }

    /**
     * Mirrors setMinimizeButtonDefaults for the maximize icons and insets key.
     */
    private void setMaximizeButtonDefaults(DockingButton b) {
        maximizeIcon = createMaximizeIcon(b, false);
        maximizeIconActive = createMaximizeIcon(b, true);
        Insets insets = SyntheticaLookAndFeel.getInsets("JYDocking.titlebar.maximizeButton.insets", b);
        if (insets != null)
            b.setBorder(new EmptyBorder(insets));
    }
    
    private Icon createMaximizeIcon(DockingButton button, final boolean active) {
        String iconID = "JYDocking.titlebar." + (active ? "active." : "") + "maximizeButton.icon";
        return new JYButtonIcon(button, iconID, 16, 16) {
            // Unselected is the box from (3,3) to (11,11) with its top edge doubled at y 3 and 4.
            // Selected adds the vertical line at x 7 and the line at y 7, the same drawing as the
            // selected minimize icon.
            @Override
            public void paintFallback2DIcon(SynthContext context, SyntheticaState state, Graphics2D g2d, float x, float y, float width, float height) {
                g2d.setPaint(getPaintColor(state, false));
                GeneralPath p = new GeneralPath();
                if(!state.isSet(SyntheticaState.State.SELECTED)) {
                    p.moveTo(3, 3);
                    p.lineTo(11, 3);
                    p.moveTo(3, 4);
                    p.lineTo(11, 4);
                    p.lineTo(11, 11);
                    p.lineTo(3, 11);
                    p.lineTo(3, 4);
                } else {
                    p.moveTo(3, 3);
                    p.lineTo(11, 3);
                    p.moveTo(3, 4);
                    p.lineTo(11, 4);
                    p.lineTo(11, 11);
                    p.lineTo(3, 11);
                    p.lineTo(3, 4);
                    p.moveTo(7, 4);
                    p.lineTo(7, 11);
                    p.moveTo(7, 7);
                    p.lineTo(11, 7);
                }                
                g2d.draw(p);
            }
            
            @Override
            public int getCacheHash(SynthContext context, int width, int height, int alpha, String uiKey) {
                return 31 * super.getCacheHash(context, width, height, alpha, uiKey) + (active ? 0 : 1);
            }
        };
    }

    public DockingButton createFloatButton(Action action) {
        DockingButton button = new DockingButton(action) {

            @Override
            public Icon getIcon() {
                if (getParent() instanceof DockingViewTitlebar)
                    return ((DockingViewTitlebar) getParent()).isActive() ? floatIconActive : floatIcon;
                return floatIcon;
            }

            @Override
            public void updateUI() {
                super.updateUI();
                setFloatButtonDefaults(this);
            }
        };
        button.setName("JYDocking.titlebar.FloatButton");
        setFloatButtonDefaults(button);
        return button;
    }
    
    private void setFloatButtonDefaults(DockingButton b) {
        floatIcon = createFloatIcon(b, false);
        floatIconActive = createFloatIcon(b, true);
        Insets insets = SyntheticaLookAndFeel.getInsets("JYDocking.titlebar.floatButton.insets", b);
        if (insets != null)
            b.setBorder(new EmptyBorder(insets));
    }
    
    private Icon createFloatIcon(DockingButton button, final boolean active) {
        String iconID = "JYDocking.titlebar." + (active ? "active." : "") + "floatButton.icon";
        return new JYButtonIcon(button, iconID, 16, 16) {
            // Unselected is a right triangle at the top right with corners (4,3), (9,3) and (9,8).
            // Selected is one at the bottom left with corners (5,11), (5,6) and (10,11). Each is
            // drawn and then filled, so outline and interior share the paint color.
            @Override
            public void paintFallback2DIcon(SynthContext context, SyntheticaState state, Graphics2D g2d, float x, float y, float width, float height) {
                g2d.setPaint(getPaintColor(state, false));
                GeneralPath p = new GeneralPath();
                if(!state.isSet(SyntheticaState.State.SELECTED)) {
                    p.moveTo(4, 3);
                    p.lineTo(9, 3);
                    p.lineTo(9, 8);
                    p.lineTo(4, 3);
                } else {
                    p.moveTo(5, 11);
                    p.lineTo(5, 6);
                    p.lineTo(10, 11);
                    p.lineTo(5, 11);
                }                
                g2d.draw(p);
                g2d.fill(p);
            }
            
            @Override
            public int getCacheHash(SynthContext context, int width, int height, int alpha, String uiKey) {
                return 31 * super.getCacheHash(context, width, height, alpha, uiKey) + (active ? 0 : 1);
            }
        };
    }

    public DockingButton createCloseButton(Action action) {
        DockingButton button = new DockingButton(action) {

            @Override
            public Icon getIcon() {
                if (getParent() instanceof DockingViewTitlebar)
                    return ((DockingViewTitlebar) getParent()).isActive() ? closeIconActive : closeIcon;
                return closeIcon;
            }

            @Override
            public void updateUI() {
                super.updateUI();
                setCloseButtonDefaults(this);
            }
        };
        button.setName("JYDocking.titlebar.CloseButton");
        setCloseButtonDefaults(button);
        return button;
    }
    
    private void setCloseButtonDefaults(DockingButton b) {
        closeIcon = createCloseIcon(b, false);
        closeIconActive = createCloseIcon(b, true);
        Insets insets = SyntheticaLookAndFeel.getInsets("JYDocking.titlebar.closeButton.insets", b);
        if (insets != null)
            b.setBorder(new EmptyBorder(insets));
    }
    
    private Icon createCloseIcon(DockingButton button, final boolean active) {
        String iconID = "JYDocking.titlebar." + (active ? "active." : "") + "closeButton.icon";
        return new JYButtonIcon(button, iconID, 16, 16) {
            // Two doubled diagonals form an X spanning x 4 to 12 and y 3 to 11, whatever the
            // selected state. Only this icon passes close=true, so hovering turns it red instead
            // of the lighter grey.
            @Override
            public void paintFallback2DIcon(SynthContext context, SyntheticaState state, Graphics2D g2d, float x, float y, float width, float height) {
                g2d.setPaint(getPaintColor(state, true));
                GeneralPath shape = new GeneralPath();
                shape.moveTo(4, 3);
                shape.lineTo(11, 11);
                shape.moveTo(5, 3);
                shape.lineTo(12, 11);
                shape.moveTo(11, 3);
                shape.lineTo(4, 11);
                shape.moveTo(12, 3);
                shape.lineTo(5, 11);
                g2d.draw(shape);
            }
            
            @Override
            public int getCacheHash(SynthContext context, int width, int height, int alpha, String uiKey) {
                return 31 * super.getCacheHash(context, width, height, alpha, uiKey) + (active ? 0 : 1);
            }
        };
    }

    /**
     * The default is 0x505050, and disabled takes precedence with 0xAAAAAA. Hovering without
     * pressing gives 0xE00000 for close and 0x888888 for the other icons, while pressed with hover
     * keeps the default. For example, an enabled close button under the mouse that is not pressed
     * paints in 0xE00000.
     */
    private Color getPaintColor(SyntheticaState state, boolean close) {
        Color c = new Color(0x505050);
        if(state.isSet(SyntheticaState.State.DISABLED)) {
            c = new Color(0xAAAAAA);
        } else if(!state.isSet(SyntheticaState.State.PRESSED) && state.isSet(SyntheticaState.State.HOVER)) {
            c = close ? new Color(0xE00000) : new Color(0x888888);
        }
        return c;
    }
}
