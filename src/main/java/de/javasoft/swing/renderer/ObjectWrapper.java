package de.javasoft.swing.renderer;

import org.jdesktop.swingx.renderer.StringValue;

/**
 * A wrapper class which holds a value together with its associated
 * {@code StringValue}. The string representation of the wrapper is the
 * string which the {@code StringValue} returns for the value.
 *
 */
public class ObjectWrapper {

    Object      value;
    StringValue sv;

    /**
     * Creates an {@code ObjectWrapper} with the given value and {@code StringValue}.
     *
     * @param value the wrapped value
     * @param sv the string value used to convert the value to a string
     */
    public ObjectWrapper(Object value, StringValue sv) {
        this.value = value;
        this.sv    = sv;
    }

    /**
     * Returns the value assigned to this {@code ObjectWrapper}
     *
     * @return the value assigned to this {@code ObjectWrapper}
     */
    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The text comes from sv at call time, so sv must be non-null here. The constructor
        // accepts null, and this then throws NullPointerException.
        return sv.getString(getValue());
    }

}
