package de.javasoft.swing;

import de.javasoft.swing.plaf.JYTaskPaneUI;
import de.javasoft.swing.plaf.addons.JYTaskPaneAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.LayoutManager;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.UIManager;

import org.jdesktop.swingx.JXCollapsiblePane;
import org.jdesktop.swingx.plaf.TaskPaneAddon;

/**
 * A collapsible pane with a title bar, like SwingX's <code>JXTaskPane</code>: clicking the title
 * collapses and expands the content.<br>
 * Components added to the task pane, and its layout, go to the collapsible content. The pane's own
 * layout holds the title pane, placed by the UI, above the content. Title colours and font, the
 * title pane's mouse sensitivity, the animation and the arrow icons come from the look and feel
 * unless set by the application; each of these has a plain setter, a setter with a UIResource
 * flag, an <code>…IsUIResource()</code> query, and fires a change under its own name.
 */
public class JYTaskPane extends JPanel implements IUIPropertySupport {

    private static final long serialVersionUID = 6286146651212658264L;

    public static final String uiClassID = "JYTaskPaneUI";

    static {
        // Runs once, when the class loads, so the UI and its fallback colours are registered
        // before the first pane asks for them.
        SyntheticaAddons.contribute(new JYTaskPaneAddon());
        // The UI falls back to SwingX's task-pane colours ("TaskPane.titleForeground" ...).
        SyntheticaAddons.contribute(new TaskPaneAddon());
    }

    private final JXCollapsiblePane collapsePane;
    private JComponent titlePane;
    private String title;
    private Icon icon;
    private int mnemonic;
    private boolean special;
    private UIProperties properties;

    public JYTaskPane() {
        // No title; the UI may show an empty title bar.
        this(null);
    }

    public JYTaskPane(String title) {
        // Created first: the layout and add overrides below hand everything to it.
        collapsePane = new JXCollapsiblePane();
        collapsePane.setOpaque(false);
        // setLayout is redirected to the content, so the pane's own layout goes through super.
        setTaskPaneLayout(new BorderLayout());
        // super.addImpl keeps the collapsible pane a child of the task pane instead of its own
        // content.
        super.addImpl(collapsePane, BorderLayout.CENTER, -1);
        this.title = title;
        // Installed only now; the call from JPanel's constructor came before collapsePane existed.
        updateUI();
    }

    /**
     * Installs the UI. The call from JPanel's constructor, before the content exists, is skipped;
     * the constructor installs the UI afterwards.
     */
    @Override
    public void updateUI() {
        if (collapsePane != null)
            setUI((JYTaskPaneUI) UIManager.getUI(this));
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
        // Public so UIProperties can fire changes through IUIPropertySupport; Component keeps this
        // method protected.
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Adds a link that runs the action, created by the UI.
     * 
     * @return the component added
     */
    public Component add(Action action) {
        // Needs a JYTaskPaneUI to be installed; add(c) puts the link into the content.
        Component c = ((JYTaskPaneUI) ui).createAction(action);
        add(c);
        return c;
    }

    /**
     * Adds the component to the collapsible content.
     */
    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        collapsePane.getContentPane().add(comp, constraints, index);
        revalidate();
    }

    /**
     * Sets the layout of the collapsible content; see {@link #setTaskPaneLayout(LayoutManager)}
     * for the pane's own layout.
     */
    @Override
    public void setLayout(LayoutManager mgr) {
        // JPanel's constructor sets a layout before collapsePane exists; that one is dropped.
        if (collapsePane != null)
            collapsePane.getContentPane().setLayout(mgr);
    }

    public LayoutManager getTaskPaneLayout() {
        return super.getLayout();
    }

    public void setTaskPaneLayout(LayoutManager mgr) {
        super.setLayout(mgr);
    }

    public JComponent getTitlePane() {
        return titlePane;
    }

    /**
     * Replaces the title bar above the content; null removes it.
     */
    public void setTitlePane(JComponent titlePane) {
        // remove works on the pane's own children, where the title pane was put, not on the
        // content.
        if (this.titlePane != null)
            remove(this.titlePane);
        this.titlePane = titlePane;
        if (titlePane != null)
            super.addImpl(titlePane, BorderLayout.NORTH, -1);
        revalidate();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        String old = this.title;
        this.title = title;
        firePropertyChange("title", old, title);
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        Icon old = this.icon;
        this.icon = icon;
        firePropertyChange("icon", old, icon);
    }

    /**
     * @return the key code that, with Alt, toggles the pane; 0 for none
     */
    public int getMnemonic() {
        return mnemonic;
    }

    public void setMnemonic(int mnemonic) {
        int old = this.mnemonic;
        this.mnemonic = mnemonic;
        firePropertyChange("mnemonic", old, mnemonic);
    }

    /**
     * @return whether the title shows in the special colours, to set the pane apart from others
     */
    public boolean isSpecial() {
        return special;
    }

    public void setSpecial(boolean special) {
        boolean old = this.special;
        this.special = special;
        firePropertyChange("special", old, special);
    }

    public boolean isCollapsed() {
        return collapsePane.isCollapsed();
    }

    public void setCollapsed(boolean collapsed) {
        // Read before the change; an unchanged state fires no event.
        boolean old = isCollapsed();
        collapsePane.setCollapsed(collapsed);
        firePropertyChange("collapsed", old, collapsed);
        repaint();
    }

    private UIProperties properties() {
        if (properties == null)
            properties = new UIProperties(this);
        return properties;
    }

    public Color getTitleForeground() {
        // Null while unset; the UI then supplies the look and feel's colour.
        return properties().get("titleForeground", null);
    }

    public void setTitleForeground(Color color) {
        setTitleForeground(color, false);
    }

    public void setTitleForeground(Color color, boolean isUIResource) {
        properties().set("titleForeground", color, isUIResource);
    }

    public boolean titleForegroundIsUIResource() {
        return properties().isUIResource("titleForeground");
    }

    public Color getSpecialTitleForeground() {
        return properties().get("specialTitleForeground", null);
    }

    public void setSpecialTitleForeground(Color color) {
        setSpecialTitleForeground(color, false);
    }

    public void setSpecialTitleForeground(Color color, boolean isUIResource) {
        properties().set("specialTitleForeground", color, isUIResource);
    }

    public boolean specialTitleForegroundIsUIResource() {
        return properties().isUIResource("specialTitleForeground");
    }

    public Font getTitleFont() {
        return properties().get("titleFont", null);
    }

    public void setTitleFont(Font font) {
        setTitleFont(font, false);
    }

    public void setTitleFont(Font font, boolean isUIResource) {
        properties().set("titleFont", font, isUIResource);
    }

    public boolean titleFontIsUIResource() {
        return properties().isUIResource("titleFont");
    }

    /**
     * @return whether a click on the title pane toggles the pane and hovering highlights the title
     */
    public boolean isTitlePaneMouseSensitive() {
        // True until the application or the UI sets it.
        return properties().get("titlePaneMouseSensitive", true);
    }

    public void setTitlePaneMouseSensitive(boolean sensitive) {
        setTitlePaneMouseSensitive(sensitive, false);
    }

    public void setTitlePaneMouseSensitive(boolean sensitive, boolean isUIResource) {
        properties().set("titlePaneMouseSensitive", sensitive, isUIResource);
    }

    public boolean titlePaneMouseSensitiveIsUIResource() {
        return properties().isUIResource("titlePaneMouseSensitive");
    }

    public boolean isAnimationEnabled() {
        return properties().get("animationEnabled", true);
    }

    public void setAnimationEnabled(boolean enabled) {
        setAnimationEnabled(enabled, false);
    }

    public void setAnimationEnabled(boolean enabled, boolean isUIResource) {
        properties().set("animationEnabled", enabled, isUIResource);
        // Passed on to the collapsible pane on every call, whether set by the UI or by the
        // application.
        collapsePane.setAnimated(enabled);
    }

    public boolean animationEnabledIsUIResource() {
        return properties().isUIResource("animationEnabled");
    }

    /**
     * @return the arrow icon shown while collapsed; null for the painted arrow
     */
    public Icon getCollapsedIcon() {
        return properties().get("collapsedIcon", null);
    }

    public void setCollapsedIcon(Icon icon) {
        setCollapsedIcon(icon, false);
    }

    public void setCollapsedIcon(Icon icon, boolean isUIResource) {
        properties().set("collapsedIcon", icon, isUIResource);
    }

    public boolean collapsedIconIsUIResource() {
        return properties().isUIResource("collapsedIcon");
    }

    /**
     * @return the arrow icon shown while expanded; null for the painted arrow
     */
    public Icon getExpandedIcon() {
        return properties().get("expandedIcon", null);
    }

    public void setExpandedIcon(Icon icon) {
        setExpandedIcon(icon, false);
    }

    public void setExpandedIcon(Icon icon, boolean isUIResource) {
        properties().set("expandedIcon", icon, isUIResource);
    }

    public boolean expandedIconIsUIResource() {
        return properties().isUIResource("expandedIcon");
    }
}
