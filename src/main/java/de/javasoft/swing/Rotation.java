package de.javasoft.swing;

/**
 * The turn of a component's content, e.g. of a {@link JYButton} on a side tab.
 */
public enum Rotation {
    /** Upright. */
    NONE(0),
    /** Turned a quarter clockwise, reading top to bottom. */
    CLOCKWISE(90),
    /** Turned a quarter counter-clockwise, reading bottom to top. */
    COUNTER_CLOCKWISE(-90);

    /**
     * Negative for counter-clockwise, so Math.toRadians(toAngle()) suits Graphics2D.rotate, where
     * positive turns clockwise on screen.
     */
    private final int angle;

    Rotation(int angle) {
        this.angle = angle;
    }

    /**
     * Returns the angle in degrees, positive clockwise: 0, 90 or -90.
     */
    public int toAngle() {
        return angle;
    }
}
