package de.javasoft.swing.renderer;

import de.javasoft.swing.sort.RowFilters;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jdesktop.swingx.action.AbstractActionExt;
import org.jdesktop.swingx.plaf.UIManagerExt;
import org.jdesktop.swingx.renderer.LocalizableStringValue;
import org.jdesktop.swingx.renderer.StringValue;

/**
 * Contains string value instances and actions which operate on RowFilters. They
 * provide the resource keys for the names which belong to a given filter type.
 */
public class StringValues {

    /**
     * Each map links a filter value to a UIManager resource key, not to display text. The keys are
     * resolved per locale later.
     */
    private static Map<Object, String> yesNoLookup;

    private static Map<Object, String> trueFalseLookup;

    private static Map<Object, String> lookup;

    private static Map<Object, String> search;

    private StringValues() {

    }

    static {
        yesNoLookup = new HashMap<Object, String>();
        // The null key stands for the unfiltered state, so a tri-state Boolean choice shows the
        // "all" text for null.
        yesNoLookup.put(null, "FilterOption.allText");
        yesNoLookup.put(true, "OptionPane.yesButtonText");
        yesNoLookup.put(false, "OptionPane.noButtonText");

        trueFalseLookup = new HashMap<Object, String>();
        trueFalseLookup.put(null, "FilterOption.allText");
        trueFalseLookup.put(true, "FilterOption.trueText");
        trueFalseLookup.put(false, "FilterOption.falseText");

        lookup = new HashMap<Object, String>();
        lookup.put(RowFilters.ComparisonTypeExt.BEFORE, "FilterOption.less");
        lookup.put(RowFilters.ComparisonTypeExt.BEFORE_EQUAL, "FilterOption.lessEqual");
        lookup.put(RowFilters.ComparisonTypeExt.AFTER, "FilterOption.greater");
        lookup.put(RowFilters.ComparisonTypeExt.AFTER_EQUAL, "FilterOption.greaterEqual");
        lookup.put(RowFilters.ComparisonTypeExt.EQUAL, "FilterOption.equal");
        lookup.put(RowFilters.ComparisonTypeExt.NOT_EQUAL, "FilterOption.unequal");
        lookup.put(RowFilters.RangeType.ALL_INCLUSIVE, "FilterOption.allInclusive");
        lookup.put(RowFilters.RangeType.FROM_INCLUSIVE, "FilterOption.fromInclusive");
        lookup.put(RowFilters.RangeType.TO_INCLUSIVE, "FilterOption.toInclusive");
        lookup.put(RowFilters.RangeType.NONE_INCLUSIVE, "FilterOption.noneInclusive");
        lookup.put("contains", "FilterOption.contains");
        lookup.put("endsWith", "FilterOption.endsWith");
        lookup.put("equals", "FilterOption.equals");
        lookup.put("startsWith", "FilterOption.startsWith");
        lookup.put("containsNot", "FilterOption.containsNot");

        search = new HashMap<Object, String>();
        search.put("contains", "Search.contains");
        search.put("endsWith", "Search.endsWith");
        search.put("equals", "Search.equals");
        search.put("startsWith", "Search.startsWith");
    }

    /**
     * Creates and returns a {@code LocalizableStringValue} for a {@code Boolean}
     * type. In order to create a {@code LocalizableStringValue} readable strings
     * are provided for 3 different keys which are associated with the property
     * 'null', 'true' and 'false'.
     *
     * @return a {@code LocalizableStringValue} for a {@code Boolean}
     * @see LocalizableStringValue
     */
    public static LocalizableStringValue createYesNoLookup() {
        return createYesNoLookup(null);
    }

    /**
     * Creates and returns a {@code LocalizableStringValue} for a {@code Boolean}
     * type and the given {@code Locale}. In order to create a
     * {@code LocalizableStringValue} readable strings are provided for 3 different
     * keys which are associated with the property 'null', 'true' and 'false'.
     *
     * @return a {@code LocalizableStringValue} for a {@code Boolean}
     * @see LocalizableStringValue
     */
    public static LocalizableStringValue createYesNoLookup(Locale locale) {
        // Every returned instance is built on the same static map.
        return new LocalizableStringValue(yesNoLookup, locale);
    }

    /**
     * Creates and returns a {@code LocalizableStringValue} for a {@code Boolean}
     * type. In order to create a {@code LocalizableStringValue} readable strings
     * are provided for 3 different keys which are associated with the property
     * 'null', 'true' and 'false'.
     *
     * @return a {@code LocalizableStringValue} for a {@code Boolean}
     * @see LocalizableStringValue
     */
    public static LocalizableStringValue createTrueFalseLookup() {
        return createTrueFalseLookup(null);
    }

    /**
     * Creates and returns a {@code LocalizableStringValue} for a {@code Boolean}
     * type and the given {@code Locale}. In order to create a
     * {@code LocalizableStringValue} readable strings are provided for 3 different
     * keys which are associated with the property 'null', 'true' and 'false'.
     *
     * @return a {@code LocalizableStringValue} for a {@code Boolean}
     * @see LocalizableStringValue
     */
    public static LocalizableStringValue createTrueFalseLookup(Locale locale) {
        return new LocalizableStringValue(trueFalseLookup, locale);
    }

    /**
     * Returns the name of the {@code String} resource associated with a given match
     * rule.
     *
     * @param matchRule the match rule
     * @return the name of the {@code String} resource associated with a given match
     *         rule.
     */
    public static String getMatchRuleTextKey(Object matchRule) {
        // Search keys take precedence and are used as they are, so "contains" yields
        // "Search.contains". Only a lookup hit gets the "Text" suffix: BEFORE yields
        // "FilterOption.lessText". "containsNot" is absent from search, so it yields
        // "FilterOption.containsNotText".
        String base = search.get(matchRule);
        if (base == null) {
            base = lookup.get(matchRule);
            if (base != null) {
                base += "Text";
            }
        }
        // Rules found in neither map fall back to their own string form, so a null rule throws
        // NullPointerException.
        if (base == null) {
            base = matchRule.toString();
        }
        return base;
    }

    /**
     * Returns the name of the {@code Icon} resource associated with a given match
     * rule.
     *
     * @param matchRule the match rule
     * @return the name of the {@code Icon} resource associated with a given match
     *         rule.
     */
    public static String getMatchRuleIconKey(Object matchRule) {
        // Unlike the text key, search is not consulted here. "contains" yields
        // "FilterOption.containsIcon", and an unknown rule "x" yields "xIcon". A null rule throws
        // NullPointerException.
        String base = lookup.get(matchRule);
        if (base == null) {
            base = matchRule.toString();
        }
        return base + "Icon";
    }

    /**
     * Returns a string value for the given list of match rule values.
     *
     * @param matchRules the match rules
     * @return a localizable string value which maps each match rule to its text
     *         resource.
     */
    public static StringValue createMatchRuleStringValue(List<?> matchRules) {
        // Each rule maps to its text key. Equal rules collapse to one entry, and no locale is
        // passed to the resulting string value.
        Map<Object, String> rules = new HashMap<Object, String>();
        for (Object matchRule : matchRules) {
            rules.put(matchRule, getMatchRuleTextKey(matchRule));
        }
        return new LocalizableStringValue(rules);
    }

    /**
     * Returns a list of actions for the given list of match rule values and the
     * given {@code Locale}.
     *
     * @param matchRules the match rules
     * @param locale the locale used to look up the action names
     * @return list of actions for the given list of match rule values and the
     *         given {@code Locale}.
     */
    public static List<AbstractActionExt> createMatchRuleActions(List<?> matchRules, Locale locale) {
        // The returned actions keep the order of matchRules.
        List<AbstractActionExt> actions = new ArrayList<AbstractActionExt>();
        for (Object rule : matchRules) {
            actions.add(createMatchRuleAction(rule, locale));
        }
        return actions;
    }

    public static AbstractActionExt createMatchRuleAction(Object rule, Locale locale) {
        String matchRuleTextKey = getMatchRuleTextKey(rule);

        // The raw resource key becomes the action name when UIManager has no string for it in this
        // locale.
        String name = UIManagerExt.getString(matchRuleTextKey, locale);
        AbstractActionExt action = new AbstractActionExt(name != null ? name : matchRuleTextKey) {

            // Selecting the action has no side effect. Callers read its selected state and the
            // rule stored under "matchRule".
            @Override
            public void actionPerformed(ActionEvent e) {
                // just an empty action.
            }
        };

        // All match rule actions are state actions in the shared group "matchRule", so they can be
        // bound to one button group.
        action.setStateAction();
        action.setGroup("matchRule");
        action.putValue("matchRule", rule);

        return action;
    }

}
