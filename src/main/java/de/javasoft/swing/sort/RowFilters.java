/*
 * Builds Swing row filters that test the cell values of given columns against a collection, a
 * single value, a comparison or a range. ComparisonTypeExt names the comparison, and its two "or
 * equal" types carry a base type. RangeType pairs a lower-boundary comparison with an
 * upper-boundary one. A RangeFilter is an AND of two ComparableFilters, and a compound
 * ComparableFilter is itself an OR of its base type and EQUAL, so ALL_INCLUSIVE becomes (after or
 * equal lower) and (before or equal upper).
 */
package de.javasoft.swing.sort;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.RowFilter;

import org.jdesktop.swingx.util.Contract;

/**
 * The {@code RowFilters} extends the existing filters of the SwingX
 * {@code RowFilters} which filter the table depending on its row values. Currently
 * implemented:
 * <ul>
 * <li>ContainsFilters which include values contained in a collection.</li>
 * <li>ComparableFilters for comparable values.</li>
 * <li>RangeFilters for comparable values offering various combinations of
 * inclusive and exclusive boundaries.</li>
 * <li>EqualsFilters which include values equal to a given value.</li>
 * </ul>
 *
 */
public class RowFilters {

    /**
     * Types are read from the cell's side: BEFORE holds when the cell value sorts below the match
     * value, and AFTER when it sorts above.
     */
    public enum ComparisonTypeExt {
        BEFORE, AFTER, EQUAL, NOT_EQUAL, BEFORE_EQUAL(BEFORE), AFTER_EQUAL(AFTER);

        /**
         * Base type that gets ORed with EQUAL for BEFORE_EQUAL and AFTER_EQUAL; it is null for the
         * four simple types, which are checked directly.
         */
        ComparisonTypeExt compoundType;

        ComparisonTypeExt() {
            this(null);
        }

        ComparisonTypeExt(ComparisonTypeExt compoundType) {
            this.compoundType = compoundType;
        }

        public ComparisonTypeExt getCompoundType() {
            return compoundType;
        }
    }

    /**
     * Each range gives the comparison for the lower boundary and for the upper one; an inclusive
     * side uses an "or equal" type, so FROM_INCLUSIVE with 5 and 10 keeps 5 but drops 10.
     */
    public enum RangeType {
        ALL_INCLUSIVE(ComparisonTypeExt.AFTER_EQUAL, ComparisonTypeExt.BEFORE_EQUAL),
        FROM_INCLUSIVE(ComparisonTypeExt.AFTER_EQUAL, ComparisonTypeExt.BEFORE),
        TO_INCLUSIVE(ComparisonTypeExt.AFTER, ComparisonTypeExt.BEFORE_EQUAL),
        NONE_INCLUSIVE(ComparisonTypeExt.AFTER, ComparisonTypeExt.BEFORE);

        private ComparisonTypeExt lower;
        private ComparisonTypeExt upper;

        RangeType(ComparisonTypeExt lowerType, ComparisonTypeExt upperType) {
            this.lower = lowerType;
            this.upper = upperType;
        }

        public ComparisonTypeExt getLowerComparisonType() {
            return lower;
        }

        public ComparisonTypeExt getUpperComparisonType() {
            return upper;
        }
    }

    private static final Logger LOG = Logger.getLogger(RowFilters.class.getName());

    /**
     * Includes a row when the cell value is an element of the given collection, so matching
     * follows that collection's contains semantics.
     */
    public static class ContainsFilter extends org.jdesktop.swingx.sort.RowFilters.GeneralFilter {

        private Collection<?> values;

        public ContainsFilter(Collection<?> values, int... columns) {
            super(columns);
            // A null collection is rejected at construction, so include never checks for it.
            Contract.asNotNull(values, "colllection must not be null");
            this.values = values;
        }

        @Override
        protected boolean include(Entry<? extends Object, ? extends Object> value, int index) {
            return values.contains(value.getValue(index));
        }

    }

    /**
     * The unchecked cast only adapts the raw filter to the caller's model and identifier types.
     */
    public static <M, I> RowFilter<M, I> rangeFilter(RangeType type, Comparable lower, Comparable upper,
            int... columns) {
        return (RowFilter<M, I>) new RangeFilter(type, lower, upper, columns);
    }

    @SuppressWarnings("unchecked")
    public static class RangeFilter extends org.jdesktop.swingx.sort.RowFilters.GeneralFilter {

        private Comparable         upper;
        private Comparable         lower;
        private RowFilter          filter;

        /**
         * Type and both boundaries must be non-null; boundaries may be passed in either order.
         */
        public RangeFilter(RangeType type, Comparable lower, Comparable upper, int... columns) {
            super(columns);
            Contract.asNotNull(type, "RangeType must not be null");
            Contract.asNotNull(upper, "boundary must not be null");
            Contract.asNotNull(lower, "boundary must not be null");

            // Must run before installType, which builds its sub-filters from the stored fields;
            // lower 10 and upper 5 are stored as lower 5 and upper 10.
            installBoundaries(lower, upper);
            installType(type, columns);
        }

        /**
         * One ComparableFilter per boundary on the same columns, joined with AND; with
         * ALL_INCLUSIVE over 5..10 a cell of 10 passes both checks, while 11 fails the upper one.
         */
        private void installType(RangeType type, int... columns) {
            List rowFilters = new ArrayList<>();
            rowFilters.add(new ComparableFilter(type.getLowerComparisonType(), lower, columns));
            rowFilters.add(new ComparableFilter(type.getUpperComparisonType(), upper, columns));
            filter = RowFilter.andFilter(rowFilters);
        }

        // Swaps the boundaries if they are given in descending order.
        private void installBoundaries(Comparable min, Comparable max) {
            if (min.compareTo(max) > 0) {
                Comparable temp = min;
                min = max;
                max = temp;
            }
            lower = min;
            upper = max;
        }


        /**
         * Hands the whole entry to the AND filter, bypassing the per-column hook below.
         */
        @Override
        public boolean include(Entry<? extends Object, ? extends Object> value) {
            return filter.include(value);
        }

        /**
         * Not reached through include(Entry), which is overridden above; a direct call answers
         * false.
         */
        @Override
        protected boolean include(Entry<? extends Object, ? extends Object> value, int index) {
            return false;
        }

    }

    public static <M, I> RowFilter<M, I> compareToFilter(ComparisonTypeExt type, Comparable comparable, int... columns) {
        return (RowFilter<M, I>) new ComparableFilter(type, comparable, columns);
    }

    @SuppressWarnings("unchecked")
    public static class ComparableFilter extends org.jdesktop.swingx.sort.RowFilters.GeneralFilter {

        private Comparable comparable;
        private ComparisonTypeExt type;
        /**
         * True when the match value is a Number; this enables the cross-type numeric path in
         * include.
         */
        private boolean comparableNumber;
        /**
         * OR of the base type and EQUAL for compound types; null for simple types.
         */
        private RowFilter compoundFilter;

        public ComparableFilter(ComparisonTypeExt matchRule, Comparable matchValue, int... columns) {
            super(columns);
            Contract.asNotNull(matchRule, "comparisonType must not be null");
            Contract.asNotNull(matchValue, "compare value must not be null");

            comparable = matchValue;
            comparableNumber = matchValue instanceof Number;
            installComparisonType(matchRule, columns);

        }

        /**
         * The comparable field must be set before this call, because both child filters copy it;
         * the children use simple types, so they never build a further compound.
         */
        private void installComparisonType(ComparisonTypeExt type, int... columns) {
            this.type = type;
            if (type.getCompoundType() != null) {
                List rowFilters = new ArrayList<>();
                rowFilters.add(new ComparableFilter(type.getCompoundType(), comparable, columns));
                rowFilters.add(new ComparableFilter(ComparisonTypeExt.EQUAL, comparable, columns));
                compoundFilter = RowFilter.orFilter(rowFilters);
            }
        }

        /**
         * {@inheritDoc} <p>
         *
         * Overridden to delegate to the compound filter if the comparison type
         * is a compound type (e.g. before or equal).
         *
         */
        @Override
        public boolean include(Entry<? extends Object, ? extends Object> entry) {
            // Compound types are decided by the OR filter, because checkComparison has no case for
            // them.
            if (compoundFilter != null) {
                return compoundFilter.include(entry);
            }
            // Simple types take the inherited per-column path, which calls include(entry, index).
            return super.include(entry);
        }

        /**
         * @param entry the table entry to check for inclusion
         * @param index the column index to compare to
         *
         * @return true if included, false if not. Values of a compatible class
         * are compared via {@code compareTo}, mixed numbers via the
         * {@code Comparators.numberComparator}; other values are not included.
         */
        @Override
        protected boolean include(Entry<? extends Object, ? extends Object> entry, int index) {
            // Null and non-Comparable cell values fall through to false.
            Object v = entry.getValue(index);
            if (v instanceof Comparable) {
                // Takes the same-class path when the match value's class is the cell value's class
                // or a subclass of it, such as two Strings or two Dates.
                if (v.getClass().isAssignableFrom(comparable.getClass())) {
                    return checkComparison(comparable.compareTo(v));
                } else {
                    if (comparableNumber && v instanceof Number) {
                        // Handles mixed numbers. With match Integer 5 and cell Long 7, the number
                        // comparator widens both to long and returns a negative result, so AFTER
                        // includes the row; non-integer mixes are compared as BigDecimal.
                        return checkComparison(Comparators.numberComparator.compare((Number) comparable, (Number) v));
                    }
                }
            }
            return false;
        }

        private int longCompare(Number o) {
            long diff = ((Number) comparable).longValue() - o.longValue();
            if (diff < 0) {
                return -1;
            }
            if (diff > 0) {
                return +1;
            }
            return 0;
        }

        /**
         * compareResult compares the match value to the cell value, so its sign is reversed from
         * the cell's view: a positive result means the cell sorts before the match value.
         */
        private boolean checkComparison(int compareResult) {
            switch (type) {
                case BEFORE:
                    if (compareResult > 0) {
                        return true;
                    }
                    return false;
                case AFTER:
                    if (compareResult < 0) {
                        return true;
                    }
                    return false;
                case EQUAL:
                    if (compareResult == 0) {
                        return true;
                    }
                    return false;
                case NOT_EQUAL:
                    if (compareResult != 0) {
                        return true;
                    }
                    return false;
                // Compound types get no case here; include(Entry) sends them to the compound
                // filter instead.
                default:
                    return false;
            }
        }

        /**
         * A compound filter prints its OR filter in place of its own fields.
         */
        @Override
        public String toString() {
            if (compoundFilter != null) {
                return compoundFilter.toString();
            }
            return new StringBuilder("[RowFilter: ComparisonType = ").append(type)
                    .append(", comparableValue: ").append(comparable)
                    .append(", comparableClass: ").append(comparable.getClass()).append("]").toString();
        }

    }

    /**
     * The cast only adapts the raw filter to the caller's generic types.
     */
    public static <M, I> RowFilter<M, I> equalsFilter(Object compareValue, int... indices) {
        return (RowFilter<M, I>) new EqualsFilter(compareValue, indices);
    }

    public static class EqualsFilter extends org.jdesktop.swingx.sort.RowFilters.GeneralFilter {

        private Object matchValue;

        public EqualsFilter(Object matchValue, int... columns) {
            super(columns);
            Contract.asNotNull(matchValue, "compare value must not be null");
            this.matchValue = matchValue;
        }

        @Override
        protected boolean include(Entry<? extends Object, ? extends Object> entry, int index) {
            // equals is called on the match value, never on the cell, so a null cell yields false
            // rather than an exception.
            return matchValue.equals(entry.getValue(index));
        }

    }

}
