package de.javasoft.swing;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.swing.plaf.UIValue;
import de.javasoft.synthetica.addons.SyntheticaAddonsUtilities;

import java.awt.AWTEvent;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthConstants;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthLookAndFeel;
import javax.swing.plaf.synth.SynthStyle;

/**
 * JYCheckBox implements a check box with support for three states: SELECTED,
 * DESELECTED and HALF_SELECTED.
 */
public class JYCheckBox extends JCheckBox implements IUIPropertySupport {

    // <editor-fold defaultstate="collapsed" desc=" static ">
    private static final long serialVersionUID = 559458749450181044L;

    /**
     * An enumeration of the three states a check box can have:
     * <ul>
     * <li>SELECTED</li>
     * <li>HALF_SELECTED</li>
     * <li>DESELECTED</li>
     * </ul>
     */
    public static enum State {
        SELECTED, HALF_SELECTED, DESELECTED
    };

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" private ">
    private boolean setStateInteractive = true;
    private UIValue<Icon> halfSelectedIcon, rolloverHalfSelectedIcon;

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" constructors ">
    public JYCheckBox() {
        this(null, null, false);
    }

    /**
     * The Action is applied after the default model is installed, so it configures the three-state
     * model.
     */
    public JYCheckBox(Action a) {
        this();
        setAction(a);
    }

    public JYCheckBox(Icon icon) {
        this(null, icon, false);
    }

    public JYCheckBox(Icon icon, boolean selected) {
        this(null, icon, selected);
    }

    public JYCheckBox(String text) {
        this(text, null, false);
    }

    public JYCheckBox(String text, boolean selected) {
        this(text, null, selected);
    }

    public JYCheckBox(String text, Icon icon) {
        this(text, icon, false);
    }

    public JYCheckBox(String text, Icon icon, boolean selected) {
        // A plain boolean can only map to SELECTED or DESELECTED; HALF_SELECTED needs the State
        // constructor.
        this(text, icon, selected ? State.SELECTED : State.DESELECTED);
    }

    /**
     * Creates a check box with text, icon and state.
     * 
     * @param text
     *            The string for this button
     * @param icon
     *            The icon to show
     * @param state
     *            The state of the check box
     */
    public JYCheckBox(String text, Icon icon, State state) {
        super(text, icon, false);
        // Replacing the model is what installs the three-state behaviour; super gets false because
        // the initial state comes from the new model, not from the selected flag.
        setModel(new CheckBoxModel(state));
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" getters & setters ">
    /**
     * {@inheritDoc}
     */
    public void updateUI() {
        super.updateUI();
        // The theme's half-selected icon wins; without one, the default selected icon at 50% alpha
        // stands in. If neither exists the value stays null.
        Icon iconHalfSel = SyntheticaLookAndFeel.loadIcon("JYCheckBox.halfSelected.icon", this);
        if (iconHalfSel == null && getDefaultSelectedIcon() != null) {
            iconHalfSel = SyntheticaAddonsUtilities.createAlphaIcon(getDefaultSelectedIcon(), 0.5f);
        }
        // Only icons that came from the look and feel are replaced; an icon set by the application
        // through setHalfSelectedIcon(Icon) is kept across look-and-feel changes.
        if (halfSelectedIconIsUIResource())
            setHalfSelectedIcon(iconHalfSel, true);

        Icon iconRolHalfSel = SyntheticaLookAndFeel.loadIcon("JYCheckBox.halfSelected.icon.hover", this);
        if (iconRolHalfSel == null && getDefaultRolloverSelectedIcon() != null) {
            iconRolHalfSel = SyntheticaAddonsUtilities.createAlphaIcon(getDefaultRolloverSelectedIcon(), 0.5f);
        }
        if (rolloverHalfSelectedIconIsUIResource())
            setRolloverHalfSelectedIcon(iconRolHalfSel, true);
    }

    private Icon getDefaultSelectedIcon() {
        Icon icon = SyntheticaLookAndFeel.loadIcon("Synthetica.checkBox.selected.image", this);
        // Without a Synthetica image, a Synth-based look and feel is asked for the "CheckBox.icon"
        // of the SELECTED state; any other look and feel yields null.
        if (icon == null && UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
            SynthStyle style = SynthLookAndFeel.getStyle(this, Region.CHECK_BOX);
            icon = style.getIcon(new SynthContext(this, Region.CHECK_BOX, style, SynthConstants.SELECTED),
                    "CheckBox.icon");
        }
        return icon;
    }

    private Icon getDefaultRolloverSelectedIcon() {
        Icon icon = SyntheticaLookAndFeel.loadIcon("Synthetica.checkBox.hover.selected.image", this);
        if (icon == null && UIManager.getLookAndFeel() instanceof SynthLookAndFeel) {
            SynthStyle style = SynthLookAndFeel.getStyle(this, Region.CHECK_BOX);
            // The state passed is SELECTED plus MOUSE_OVER; as these are separate bit flags the
            // sum equals their bitwise OR.
            icon = style.getIcon(new SynthContext(this, Region.CHECK_BOX, style, SynthConstants.SELECTED + SynthConstants.MOUSE_OVER),
                    "CheckBox.icon");
        }
        return icon;
    }

    /**
     * {@inheritDoc}
     */
    public Icon getSelectedIcon() {
        // In HALF_SELECTED the selected flag is true, so the UI asks for the selected icon;
        // returning the half-selected icon here is what draws the third state.
        return ((CheckBoxModel) getModel()).getState() == State.HALF_SELECTED ? getHalfSelectedIcon() : super
                .getSelectedIcon();
    }

    /**
     * {@inheritDoc}
     */
    public Icon getRolloverSelectedIcon() {
        return ((CheckBoxModel) getModel()).getState() == State.HALF_SELECTED ? getRolloverHalfSelectedIcon() : super
                .getRolloverSelectedIcon();
    }

    /**
     * Sets the state of the check box.
     * 
     * @param state
     *            The state to be set
     * @see State
     */
    public void setState(State state) {
        ((CheckBoxModel) getModel()).setState(state);
    }

    /**
     * Returns the state of the check box.
     * 
     * @return Returns the state of the check box.
     * @see State
     */
    public State getState() {
        return ((CheckBoxModel) getModel()).getState();
    }

    /**
     * Specifies if the next state will be set when the check box is pressed
     * (interactive selection). If the value of the property is true, every
     * click on the check box will cycle through all three states.
     * 
     * @param setStateInteractive
     *            Set this value to true for a check box that cycles through
     *            all three states when it's clicked and false for a check box
     *            that only toggles between selected and deselected
     */
    public void setStateInteractive(boolean setStateInteractive) {
        this.setStateInteractive = setStateInteractive;
    }

    /**
     * Returns whether a click will cycle through all three states.
     * @return Returns whether a click will cycle through all three states.
     *
     * @see #setStateInteractive(boolean)
     */
    public boolean isStateInteractive() {
        return setStateInteractive;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Sets the icon used as the "halfSelectedIcon" property.<br>
     * This method sets the value of the "isUIResource" property to false. Use
     * method {@link #setHalfSelectedIcon(Icon, boolean)} for more control over
     * this value.
     * 
     * @param icon
     *            the Icon to display as the "halfSelectedIcon" property
     * @see #setIcon
     * @see #setPressedIcon
     * @see #getHalfSelectedIcon
     */
    public void setHalfSelectedIcon(Icon icon) {
        setHalfSelectedIcon(icon, false);
    }

    /**
     * Sets the icon used as the "halfSelectedIcon" property.
     * 
     * @param icon
     *            the Icon to display as the "halfSelectedIcon" property
     * @param isUIResource
     *            specifies if the set icon is a UIResource, i.e. if it will be
     *            replaced on a L&F change
     * @see #setIcon
     * @see #setPressedIcon
     * @see #getHalfSelectedIcon
     */
    public void setHalfSelectedIcon(Icon icon, boolean isUIResource) {
        // The current value is read through the getter so the UIValue holder exists before it is
        // compared and updated.
        WidgetUtils.setUIProperty(this, "halfSelectedIcon", halfSelectedIcon, getHalfSelectedIcon(), icon, isUIResource, false, false);
    }

    /**
     * Returns whether the half selected icon is a UIResource.
     * 
     * @return Returns true if the half selected icon is a UIResource
     * @see #setHalfSelectedIcon(Icon, boolean)
     */
    public boolean halfSelectedIconIsUIResource() {
        return getHalfSelectedIconUIValue().isUIResource();
    }

    /**
     * Returns the half selected icon if set. If the icon has not been set
     * explicitly, the uiDefault "JYCheckBox.halfSelected.icon" is returned. If
     * this uiDefault is also not set, a semi-transparent version of the
     * default selected check box icon is returned.
     * 
     * @return Returns the half selected icon.
     */
    public Icon getHalfSelectedIcon() {
        return getHalfSelectedIconUIValue().get();
    }

    /**
     * The holder is created lazily because updateUI can run from the superclass constructor,
     * before field initialisers of this class have run.
     */
    private UIValue<Icon> getHalfSelectedIconUIValue() {
        if (halfSelectedIcon == null)
            halfSelectedIcon = new UIValue<Icon>();
        return halfSelectedIcon;
    }

    /**
     * Sets the icon used as the "rollover(halfSelectedIcon)" property.<br>
     * This method sets the value of the "isUIResource" property to false. Use
     * method {@link #setRolloverHalfSelectedIcon(Icon, boolean)} for more
     * control over this value.
     * 
     * @param icon
     *            the Icon to display as the "rollover(halfSelectedIcon)"
     *            property
     * @see #setIcon
     * @see #setPressedIcon
     * @see #getRolloverHalfSelectedIcon
     */
    public void setRolloverHalfSelectedIcon(Icon icon) {
        setRolloverHalfSelectedIcon(icon, false);
    }

    /**
     * Sets the icon used as the "rollover(halfSelectedIcon)" property.
     * 
     * @param icon
     *            the Icon to display as the "rollover(halfSelectedIcon)"
     *            property
     * @param isUIResource
     *            specifies if the set icon is a UIResource, i.e. if it will be
     *            replaced on a L&F change
     * @see #setIcon
     * @see #setPressedIcon
     * @see #getRolloverHalfSelectedIcon
     */
    public void setRolloverHalfSelectedIcon(Icon icon, boolean isUIResource) {
        WidgetUtils.setUIProperty(this, "rolloverHalfSelectedIcon", rolloverHalfSelectedIcon, getRolloverHalfSelectedIcon(), icon,
                isUIResource, false, false);
    }

    /**
     * Returns whether the rollover half selected icon is a UIResource.
     * 
     * @return Returns true if the rollover half selected icon is a UIResource
     * @see #setRolloverHalfSelectedIcon(Icon, boolean)
     */
    public boolean rolloverHalfSelectedIconIsUIResource() {
        return getRolloverHalfSelectedIconUIValue().isUIResource();
    }

    /**
     * Returns the rollover half selected icon if set. If the icon has not been
     * set explicitly, the uiDefault "JYCheckBox.halfSelected.icon.hover" is
     * returned. If this uiDefault is also not set, a semi-transparent version
     * of the default hover(selected) check box icon is returned.
     * 
     * @return Returns the rollover half selected icon.
     */
    public Icon getRolloverHalfSelectedIcon() {
        return getRolloverHalfSelectedIconUIValue().get();
    }

    private UIValue<Icon> getRolloverHalfSelectedIconUIValue() {
        if (rolloverHalfSelectedIcon == null)
            rolloverHalfSelectedIcon = new UIValue<Icon>();
        return rolloverHalfSelectedIcon;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" CheckBoxModel ">
    private class CheckBoxModel extends JToggleButton.ToggleButtonModel {

        private static final long serialVersionUID = 6033408508665083060L;
        private State state;

        public CheckBoxModel() {
            this(State.DESELECTED);
        }

        /**
         * Runs setState before the outer constructor returns, so the client properties it clears
         * are cleared on a check box that is still being built.
         */
        public CheckBoxModel(State state) {
            setState(state);
        }

        public void setPressed(boolean b) {
            // With cycling off, the stock toggle behaviour applies, which ends in setSelected and
            // therefore only alternates between SELECTED and DESELECTED.
            if (!setStateInteractive) {
                super.setPressed(b);
                return;
            }
            // Repeated calls with the same value and presses on a disabled model are ignored, so
            // one click advances the state exactly once.
            if ((isPressed() == b) || !isEnabled()) {
                return;
            }
            // The state advances only on a release while armed, i.e. a click finished over the
            // button; a release after dragging off the box leaves the state unchanged.
            if (!b && isArmed()) {
                nextState();
            }
            if (b) {
                stateMask |= PRESSED;
            } else {
                stateMask &= ~PRESSED;
            }
            fireStateChanged();
            // This mirrors the stock button model: the action fires after the press bit is
            // cleared, carrying the modifiers of the event being dispatched, or 0 if it is neither
            // an input nor an action event.
            if (!isPressed() && isArmed()) {
                int modifiers = 0;
                AWTEvent currentEvent = EventQueue.getCurrentEvent();
                if (currentEvent instanceof InputEvent) {
                    modifiers = ((InputEvent) currentEvent).getModifiers();
                } else if (currentEvent instanceof ActionEvent) {
                    modifiers = ((ActionEvent) currentEvent).getModifiers();
                }
                fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getActionCommand(), EventQueue
                        .getMostRecentEventTime(), modifiers));
            }
        }

        public void setSelected(boolean selected) {
            setState(selected ? State.SELECTED : State.DESELECTED);
        }

        public void setState(State state) {
            boolean wasHalfSelected = this.state == State.HALF_SELECTED;
            this.state = state;
            
            // reset the background client properties on every state change
            JYCheckBox.this.putClientProperty("Synthetica.background", null);
            JYCheckBox.this.putClientProperty("Synthetica.background.alpha", null);

            if (state == State.SELECTED) {
                super.setSelected(true);
                // From HALF_SELECTED the selected flag is already true, so super.setSelected fires
                // nothing; without these events the half-selected icon would stay painted.
                if (wasHalfSelected) {
                    fireStateChanged();
                    fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, ItemEvent.SELECTED));
                }
            } else if (state == State.DESELECTED) {
                super.setSelected(false);
            } else {
                // HALF_SELECTED keeps the underlying selected flag true, so isSelected() reports
                // true for both SELECTED and HALF_SELECTED; only getState() tells them apart.
                super.setSelected(true);
                // Moving from SELECTED to HALF_SELECTED leaves the selected flag unchanged, so
                // super.setSelected fires nothing; these explicit events make listeners repaint
                // and see the new state.
                fireStateChanged();
                // A state of -1 matches neither ItemEvent.SELECTED nor DESELECTED, so item
                // listeners that test for those two values ignore this event.
                fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this, -1));
            }
        }

        public State getState() {
            return state;
        }

        /**
         * Cycle order is DESELECTED -> SELECTED -> HALF_SELECTED -> DESELECTED; three clicks
         * return to the starting state. A null state matches no branch and is left unchanged.
         */
        private void nextState() {
            State current = getState();
            if (current == State.DESELECTED)
                setState(State.SELECTED);
            else if (current == State.SELECTED)
                setState(State.HALF_SELECTED);
            else if (current == State.HALF_SELECTED)
                setState(State.DESELECTED);
        }
    }

    // </editor-fold>
}
