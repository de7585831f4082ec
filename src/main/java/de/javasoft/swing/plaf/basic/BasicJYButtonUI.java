package de.javasoft.swing.plaf.basic;

import de.javasoft.swing.JYButton;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Basic UI of {@link JYButton}: paints the icon and text turned by the button's rotation.
 */
public class BasicJYButtonUI extends BasicButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new BasicJYButtonUI();
    }

    /**
     * For a quarter turn the content is laid out in a box whose width and height are those of
     * the button exchanged, and that box is turned about the button's centre.
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        int angle = ((JYButton) c).getRotation().toAngle();
        // Without a turn the plain BasicButtonUI painting is used.
        if (angle == 0) {
            super.paint(g, c);
            return;
        }
        AbstractButton b = (AbstractButton) c;
        int w = c.getWidth(), h = c.getHeight();
        // A copy, so that the rotation and translation do not reach the caller's Graphics; it is
        // disposed at the end.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.rotate(Math.toRadians(angle), w / 2.0, h / 2.0);
        // E.g. for a 20 x 100 button at 90 degrees: the 100 x 20 box is moved by (-40, 40), so its
        // centre falls on (10, 50), which is the centre of the button that the turn is about.
        g2.translate((w - h) / 2.0, (h - w) / 2.0);
        g2.setFont(b.getFont());
        FontMetrics fm = b.getFontMetrics(b.getFont());
        Insets i = b.getInsets();
        // Width and height are exchanged: the box is h wide and w high before the turn.
        Rectangle viewR = new Rectangle(i.left, i.top, h - i.left - i.right, w - i.top - i.bottom);
        Rectangle iconR = new Rectangle(), textR = new Rectangle();
        String text = SwingUtilities.layoutCompoundLabel(b, fm, b.getText(), b.getIcon(), b.getVerticalAlignment(),
                b.getHorizontalAlignment(), b.getVerticalTextPosition(), b.getHorizontalTextPosition(), viewR, iconR,
                textR, b.getText() == null ? 0 : b.getIconTextGap());
        ButtonModel model = b.getModel();
        // The pressed look goes first, under the icon and text.
        if (model.isArmed() && model.isPressed())
            paintButtonPressed(g2, b);
        if (b.getIcon() != null)
            paintIcon(g2, b, iconR);
        if (text != null && !text.isEmpty())
            paintText(g2, b, textR, text);
        g2.dispose();
    }

    /**
     * Width and height change places for a quarter turn.
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        Dimension d = super.getPreferredSize(c);
        // A null size is passed on as it is. E.g. 80 x 24 becomes 24 x 80 when turned.
        return d == null || ((JYButton) c).getRotation().toAngle() == 0 ? d : new Dimension(d.height, d.width);
    }
}
