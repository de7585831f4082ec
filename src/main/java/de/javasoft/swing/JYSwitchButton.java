package de.javasoft.swing;

import de.javasoft.swing.plaf.addons.JYSwitchButtonAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.Color;

import javax.swing.JToggleButton;

/**
 * A toggle button shown as an ON/OFF switch beside its text.<br>
 * Texts, colours and fonts of the two switch halves and the gap between switch and text come from
 * the look and feel unless set by the application. Each property has a plain setter, a setter
 * with a UIResource flag (a UIResource value is replaced by the look and feel), an
 * <code>…IsUIResource()</code> query, and fires a change under its own name.
 */
public class JYSwitchButton extends JToggleButton implements IUIPropertySupport {

    private static final long serialVersionUID = -2416395810233125337L;

    public static final String uiClassID = "JYSwitchButtonUI";

    static {
        SyntheticaAddons.contribute(new JYSwitchButtonAddon());
    }

    /** Created on first use, since updateUI runs from the super constructor. */
    private UIProperties properties;

    public JYSwitchButton() {
        // Null text shows the switch alone.
        this(null);
    }

    public JYSwitchButton(String text) {
        super(text);
        // The UI places the switch at the leading edge, in front of the text.
        setHorizontalAlignment(LEADING);
    }

    @Override
    public String getUIClassID() {
        return uiClassID;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // Widens the protected Component method to public, as IUIPropertySupport requires.
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    private UIProperties properties() {
        // Created here, not in a field initializer. The super constructor runs updateUI before
        // initializers, and an initializer, even "= null", would wipe values the UI set then.
        if (properties == null)
            properties = new UIProperties(this);
        return properties;
    }

    // on state

    public Color getOnForeground() {
        // Null while not set.
        return properties().get("onForeground", null);
    }

    public void setOnForeground(Color color) {
        setOnForeground(color, false);
    }

    /**
     * True marks the value as the look and feel's, which it may replace. False keeps the
     * application's value.
     */
    public void setOnForeground(Color color, boolean isUIResource) {
        properties().set("onForeground", color, isUIResource);
    }

    public boolean onForegroundIsUIResource() {
        return properties().isUIResource("onForeground");
    }

    public String getOnText() {
        return properties().get("onText", null);
    }

    public void setOnText(String text) {
        setOnText(text, false);
    }

    public void setOnText(String text, boolean isUIResource) {
        properties().set("onText", text, isUIResource);
    }

    public boolean onTextIsUIResource() {
        return properties().isUIResource("onText");
    }

    public int getOnFontSize() {
        // 0 while not set.
        return properties().get("onFontSize", 0);
    }

    public void setOnFontSize(int size) {
        setOnFontSize(size, false);
    }

    public void setOnFontSize(int size, boolean isUIResource) {
        properties().set("onFontSize", size, isUIResource);
    }

    public boolean onFontSizeIsUIResource() {
        return properties().isUIResource("onFontSize");
    }

    /**
     * @return the font style of the ON text, or null while not set
     */
    public Integer getOnFontStyle() {
        return properties().get("onFontStyle", null);
    }

    public void setOnFontStyle(int style) {
        // The int is boxed, so getOnFontStyle returns null only while the style was never set.
        setOnFontStyle(style, false);
    }

    public void setOnFontStyle(int style, boolean isUIResource) {
        properties().set("onFontStyle", style, isUIResource);
    }

    public boolean onFontStyleIsUIResource() {
        return properties().isUIResource("onFontStyle");
    }

    // off state

    public Color getOffForeground() {
        return properties().get("offForeground", null);
    }

    public void setOffForeground(Color color) {
        setOffForeground(color, false);
    }

    public void setOffForeground(Color color, boolean isUIResource) {
        properties().set("offForeground", color, isUIResource);
    }

    public boolean offForegroundIsUIResource() {
        return properties().isUIResource("offForeground");
    }

    public String getOffText() {
        return properties().get("offText", null);
    }

    public void setOffText(String text) {
        setOffText(text, false);
    }

    public void setOffText(String text, boolean isUIResource) {
        properties().set("offText", text, isUIResource);
    }

    public boolean offTextIsUIResource() {
        return properties().isUIResource("offText");
    }

    public int getOffFontSize() {
        return properties().get("offFontSize", 0);
    }

    public void setOffFontSize(int size) {
        setOffFontSize(size, false);
    }

    public void setOffFontSize(int size, boolean isUIResource) {
        properties().set("offFontSize", size, isUIResource);
    }

    public boolean offFontSizeIsUIResource() {
        return properties().isUIResource("offFontSize");
    }

    /**
     * @return the font style of the OFF text, or null while not set
     */
    public Integer getOffFontStyle() {
        return properties().get("offFontStyle", null);
    }

    public void setOffFontStyle(int style) {
        setOffFontStyle(style, false);
    }

    public void setOffFontStyle(int style, boolean isUIResource) {
        properties().set("offFontStyle", style, isUIResource);
    }

    public boolean offFontStyleIsUIResource() {
        return properties().isUIResource("offFontStyle");
    }

    // gap

    /**
     * @return the gap between the switch and the text
     */
    public int getTextGap() {
        // Until set, the gap follows getIconTextGap, so changing that moves the switch.
        return properties().get("textGap", getIconTextGap());
    }

    public void setTextGap(int gap) {
        setTextGap(gap, false);
    }

    public void setTextGap(int gap, boolean isUIResource) {
        properties().set("textGap", gap, isUIResource);
    }

    public boolean textGapIsUIResource() {
        return properties().isUIResource("textGap");
    }
}
