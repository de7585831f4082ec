package de.javasoft.swing.plaf;

/**
 * Holds a property value together with the flag telling whether it came from the look and feel.
 * A holder that has never been set counts as a UIResource, so the look and feel may fill it.
 *
 * @param <T> the type of the value
 */
public class UIValue<T> {

    private T value;
    private boolean uiResource = true;

    public T get() {
        return value;
    }

    public boolean isUIResource() {
        return uiResource;
    }

    /**
     * Stores the value and whether it is a UIResource, i.e. replaced on a look-and-feel change.
     */
    public void set(T value, boolean isUIResource) {
        // Value and flag change together; a value from the user passes false, so that a
        // look-and-feel change leaves it.
        this.value = value;
        this.uiResource = isUIResource;
    }
}
