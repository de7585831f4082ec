package de.javasoft.swing;

import de.javasoft.swing.plaf.UIValue;

import java.util.HashMap;
import java.util.Map;

/**
 * The look-and-feel properties of a component, each held in a {@link UIValue} under the
 * property's name and set through {@link WidgetUtils#setUIProperty}.
 */
class UIProperties {

    private final IUIPropertySupport owner;
    /**
     * One holder per name, created on first access, by a get as well.
     */
    private final Map<String, UIValue<Object>> values = new HashMap<String, UIValue<Object>>();

    UIProperties(IUIPropertySupport owner) {
        this.owner = owner;
    }

    private UIValue<Object> holder(String name) {
        UIValue<Object> holder = values.get(name);
        if (holder == null) {
            holder = new UIValue<Object>();
            values.put(name, holder);
        }
        return holder;
    }

    /**
     * Returns the value of the property, or <code>unset</code> while it has never been set.
     */
    @SuppressWarnings("unchecked")
    <T> T get(String name, T unset) {
        Object value = holder(name).get();
        // A stored null also reads as unset.
        return value == null ? unset : (T) value;
    }

    boolean isUIResource(String name) {
        return holder(name).isUIResource();
    }

    /**
     * Stores the value and fires its change under the property's name. A look-and-feel value set
     * again unchanged is announced too, so that a UI installed again hands it on to the children
     * it has built anew.
     */
    void set(String name, Object value, boolean isUIResource) {
        // Read before setUIProperty replaces it.
        Object old = holder(name).get();
        WidgetUtils.setUIProperty(owner, name, holder(name), old, value, isUIResource, false, false);
        if (isUIResource && value != null && value.equals(old)) {
            // Old value null, as an event with equal old and new values would not be delivered.
            owner.firePropertyChange(name, null, value);
        }
    }
}
