package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthStyle;

/**
 * A button icon that shows the image which its UI key names for the button's state: the key with
 * ".disabled", ".pressed" or ".hover" appended, else the plain key. Where the key names no image,
 * or the image is absent, the icon is drawn by {@link #paintFallback2DIcon}. The icons are cached
 * by {@link #getCacheHash}, which subclasses extend when their drawing depends on more than the
 * button state.
 */
public abstract class JYButtonIcon implements Icon {

    /** Style of the contexts handed to the drawing; it holds no values of its own. */
    private static final SynthStyle EMPTY_STYLE = new SynthStyle() {
        @Override
        protected Color getColorForState(SynthContext context, ColorType type) {
            // Null colours and fonts: the drawing uses only the state held by the context.
            return null;
        }

        @Override
        protected Font getFontForState(SynthContext context) {
            return null;
        }
    };

    /** The opacity the icon is painted with. */
    private static final int ALPHA = 255;

    private final AbstractButton button;
    private final String uiKey;
    private final int width, height;
    /**
     * One icon per distinct key. Entries are never removed.
     */
    private final Map<Integer, Icon> cache = new HashMap<Integer, Icon>();

    /**
     * @param button the button whose state the icon shows
     * @param uiKey the UI key that names the image
     * @param width the icon width
     * @param height the icon height
     */
    public JYButtonIcon(AbstractButton button, String uiKey, int width, int height) {
        this.button = button;
        this.uiKey = uiKey;
        this.width = width;
        this.height = height;
    }

    /**
     * Draws the icon when the theme has no image for it. The graphics are antialiased, carry the
     * stroke of {@link #createStroke(SynthContext)} and have their origin at the icon's corner.
     *
     * @param context the context of the button, holding its state as Synth constants
     * @param state the state of the button
     */
    public abstract void paintFallback2DIcon(SynthContext context, SyntheticaState state, Graphics2D g2d, float x,
            float y, float width, float height);

    /**
     * Returns the key of the cached icon for the state of the context.
     */
    public int getCacheHash(SynthContext context, int width, int height, int alpha, String uiKey) {
        // Anything the fallback drawing depends on must go into this key, or an icon cached for
        // other inputs is painted again.
        return Objects.hash(context.getComponentState(), width, height, alpha, uiKey);
    }

    /**
     * Returns the stroke the fallback is drawn with.
     */
    protected BasicStroke createStroke(SynthContext context) {
        return new BasicStroke(1f);
    }

    public String getUIKey() {
        return uiKey;
    }

    @Override
    public int getIconWidth() {
        return width;
    }

    @Override
    public int getIconHeight() {
        return height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // Uses the painted component when it is a button, so the state shown is that of the button
        // being painted.
        AbstractButton b = c instanceof AbstractButton ? (AbstractButton) c : button;
        SynthContext context = new SynthContext(b, Region.BUTTON, EMPTY_STYLE, getComponentState(b));
        // Same state, size, alpha and key reuse the icon. Each distinct key is built only once.
        Integer hash = getCacheHash(context, width, height, ALPHA, uiKey);
        Icon icon = cache.get(hash);
        if (icon == null) {
            icon = createIcon(b, context);
            cache.put(hash, icon);
        }
        icon.paintIcon(c, g, x, y);
    }

    private Icon createIcon(AbstractButton b, SynthContext context) {
        int state = context.getComponentState();
        // Disabled wins over pressed, and pressed over hover. Selected and focused have no suffix
        // and get the plain image, though they still make their own cache keys.
        String suffix = (state & SynthConstants.DISABLED) != 0 ? ".disabled"
                : (state & SynthConstants.PRESSED) != 0 ? ".pressed"
                : (state & SynthConstants.MOUSE_OVER) != 0 ? ".hover" : null;
        Icon icon = suffix == null ? null : SyntheticaLookAndFeel.loadIcon(uiKey + suffix, b);
        // A missing state image falls back to the plain key. If that is missing too, the icon is
        // drawn.
        if (icon == null)
            icon = SyntheticaLookAndFeel.loadIcon(uiKey, b);
        if (icon != null)
            return icon;
        // ARGB keeps unpainted pixels transparent. Width and height must be positive, or
        // BufferedImage throws.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2 = image.createGraphics();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setStroke(createStroke(context));
        // The image is drawn from its own corner at 0,0 and placed at x,y only when painted.
        paintFallback2DIcon(context, new SyntheticaState(state), g2, 0, 0, width, height);
        g2.dispose();
        return new ImageIcon(image);
    }

    private static int getComponentState(AbstractButton b) {
        ButtonModel model = b.getModel();
        int state = b.isEnabled() ? SynthConstants.ENABLED : SynthConstants.DISABLED;
        // A press dragged off the button is no longer armed, so it shows as not pressed.
        if (model.isArmed() && model.isPressed())
            state |= SynthConstants.PRESSED;
        if (model.isRollover())
            state |= SynthConstants.MOUSE_OVER;
        if (model.isSelected())
            state |= SynthConstants.SELECTED;
        if (b.isFocusOwner())
            state |= SynthConstants.FOCUSED;
        return state;
    }
}
