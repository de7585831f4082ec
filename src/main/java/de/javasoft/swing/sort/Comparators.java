package de.javasoft.swing.sort;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.jdesktop.swingx.renderer.StringValue;
import org.jdesktop.swingx.renderer.StringValues;

/**
 * Contains some {@code Comparator} instances.
 */
public class Comparators {

    private Comparators() {

    }

    /**
     * A generic {@code Number} comparator. This comparator supports the following
     * cases:
     * <ul>
     * <li>both numbers are {@code null}</li>
     * <li>one number is {@code null} (sorts the {@code null} value before)</li>
     * <li>both numbers are instances of {@code Comparable} and are from the same
     * class</li>
     * <li>both numbers are integer numbers. This applies to all integer class numbers
     * as defined in this class and also applied to mixed types.</li>
     * <li>fall back to the comparison of both {@code BigDecimal} values. If one of
     * the numbers is not a {@code BigDecimal}, {@code toString()} will be called on
     * it and it will be converted to a {@code BigDecimal}.</li>
     * </ul>
     */
    public static class NumberComparator implements Comparator<Number> {

        /**
         * Only these exact classes match, so subclasses and other Number types never take the long
         * path.
         */
        private List<Class<?>> integerClasses = Arrays.asList(Integer.class, Short.class, Byte.class, Long.class);
        private List<Class<?>> decimalClasses = Arrays.asList(Float.class, Double.class);

        /** {@inheritDoc} */
        @Override
        public int compare(Number one, Number other) {

            // Null sorts before any number, and two nulls are equal.
            if (one == null && other == null) {
                return 0;
            }

            if (one == null) {
                return -1;
            }

            if (other == null) {
                return 1;
            }

            // Same-class Comparable numbers use their natural order, e.g. Double.compareTo, before
            // any conversion.
            if (one instanceof Comparable && one.getClass() == other.getClass()) {
                return ((Comparable) one).compareTo(other);
            } else if (areIntegers(one, other)) {
                return longCompare(one, other);
            } else {
                // Everything else, including Float against Double or unlisted Number types,
                // compares by decimal string. Float 0.1f and Double 0.1 both print "0.1" and
                // compare as 0. NaN or Infinity make the BigDecimal constructor throw
                // NumberFormatException.
                return bigCompare(one, other);
            }

        }

        private int bigCompare(Number one, Number other) {
            BigDecimal bigOne = one instanceof BigDecimal ? (BigDecimal) one : new BigDecimal(one.toString());
            BigDecimal bigOther = other instanceof BigDecimal ? (BigDecimal) other : new BigDecimal(other.toString());
            return bigOne.compareTo(bigOther);
        }

        private boolean areDecimals(Number one, Number other) {
            if (isDecimal(one) && isDecimal(other)) {
                return true;
            }
            return false;
        }

        private boolean isDecimal(Number number) {
            return (decimalClasses.contains(number.getClass()));
        }

        private boolean areIntegers(Number one, Number other) {
            if (isInteger(one) && isInteger(other)) {
                return true;
            }
            return false;
        }

        private boolean isInteger(Number number) {
            return (integerClasses.contains(number.getClass()));
        }

        private int longCompare(Number one, Number other) {
            return Long.compare(one.longValue(), other.longValue());
        }
    }

    /**
     * Returns an instance of a {@code StringValueComparator} using a default
     * {@code StringValue} and the default {@code Collator}.
     *
     * @return an instance of a {@code StringValueComparator} using a default
     *         {@code StringValue} and the default {@code Collator}.
     */
    public static <T> Comparator<T> stringValueComparator() {
        return new StringValueComparator<T>();
    }

    /**
     * The default {@code Comparator} which uses the {@code Collator} assigned to the
     * class and performs a comparison on the {@code String} values which were
     * provided by the {@code StringValue} assigned to the class.
     *
     */
    public static class StringValueComparator<T> implements Comparator<T> {

        private Collator    collator;
        private StringValue sv;

        /**
         * @see StringValueComparator#StringValueComparator(StringValue, Collator)
         */
        public StringValueComparator() {
            this(null);
        }

        /**
         * @see StringValueComparator#StringValueComparator(StringValue, Collator)
         */
        public StringValueComparator(StringValue sv) {
            this(sv, null);
        }

        /**
         * Constructs a new {@code StringValueComparator} and defines its behavior using
         * the given {@code StringValue} and the given {@code Collator}. If either the
         * {@code StringValue} or the {@code Collator} is {@code null}, the default
         * apply.
         *
         * @param sv the string value, or {@code null} for {@code StringValues.TO_STRING}
         * @param collator the collator, or {@code null} for the default collator
         */
        public StringValueComparator(StringValue sv, Collator collator) {
            // Null arguments are replaced here, so neither field is null after construction.
            if (sv == null) {
                sv = StringValues.TO_STRING;
            }
            this.sv = sv;

            if (collator == null) {
                // The collator is fixed for the default locale at construction time. Later changes
                // to the default locale do not affect this comparator.
                collator = Collator.getInstance();
            }
            this.collator = collator;
        }

        @Override
        public int compare(T one, T other) {

            // Nulls sort first and never reach sv or the collator.
            if (one == null && other == null) {
                return 0;
            }

            if (one == null) {
                return -1;
            }

            if (other == null) {
                return 1;
            }

            // Order follows the collator on the rendered strings, not the objects' own order.
            // Numbers 10 and 9 compare as "10" and "9", so 10 sorts first.
            return collator.compare(sv.getString(one), sv.getString(other));
        }

    }

    /**
     * The default {@code Number} comparator which can compare the default number
     * values.
     *
     * @see NumberComparator
     */
    public static final NumberComparator numberComparator = new NumberComparator();

}
