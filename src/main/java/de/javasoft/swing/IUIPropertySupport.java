package de.javasoft.swing;

/**
 * Implemented by components whose look-and-feel properties are set through
 * {@link WidgetUtils#setUIProperty}, which fires the change through this interface.
 */
public interface IUIPropertySupport {

    /**
     * Reports a bound property change to the registered listeners.
     */
    void firePropertyChange(String propertyName, Object oldValue, Object newValue);
}
