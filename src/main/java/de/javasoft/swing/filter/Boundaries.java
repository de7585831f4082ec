package de.javasoft.swing.filter;

import java.util.Objects;

/**
 * Filter Boundaries, holds lower and upper bounds
 * of the filter.
 * 
 */
public class Boundaries  {

    /** upper bound */
    public final Object to;
    
    /** lower bound */
    public final Object from;
    
   
    /**
     * Instantiates an <code>Boundaries</code>.
     * with the given bounds (for those
     * bound's type rules which are not upholded are 
     * the callers responsibility!).
     * 
     * @param from lower bound
     * @param to upper bound
     */
    public Boundaries(Object from, Object to) {
        this.from = from;
        this.to = to;
    }

    /**
     * {@inheritDoc}<p>
     * 
     * Equal if both bounds are equal.
     * 
     * @see Object#equals(Object)
     * 
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Boundaries)) {
            return false;
        }
        Boundaries other = (Boundaries) obj;
        // Both bounds compare null-safe, so two Boundaries with null bounds are equal.
        if (!areEqual(to, other.to)) return false;
        if (!areEqual(from, other.from)) return false;
        return true;
    }

    /**
     * {@inheritDoc}<p>
     * 
     * Made of both bounds, as equals is.
     */
    @Override
    public int hashCode() {
        return Objects.hash(from, to);
    }
    
    /**
     * Compares two objects being null safe.
     * 
     * @param oneItem Object one
     * @param anotherItem Object two
     *
     * @return true if both objects are equal or both are null
     */
    protected boolean areEqual(Object oneItem, Object anotherItem) {
        if ((oneItem == null) && (anotherItem == null)) return true;
        // equals is called on the other item, so a one-sided null yields false without an
        // exception.
        if (anotherItem != null) return anotherItem.equals(oneItem);
        return false;
    }

 
    /**
     * {@inheritDoc} as primitive struct.
     */
    @Override
    public String toString() {
        StringBuilder builder  = new StringBuilder();
        builder.append("[Boundaries ");
        builder.append("from: ").append(from);
        builder.append(" to: ").append(to);
        builder.append("]");
        return builder.toString();
    }


    
}
