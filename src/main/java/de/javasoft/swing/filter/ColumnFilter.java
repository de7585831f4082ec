package de.javasoft.swing.filter;

import de.javasoft.swing.JYSearchField;
import de.javasoft.swing.JYTextField;
import de.javasoft.swing.SimpleDropDownButton;
import de.javasoft.swing.renderer.StringValues;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Abstract base of the column filters. A ColumnFilter couples an {@link IRowFilterModel}, which
 * creates the RowFilter for one column, with a filtering component, which edits the model's match
 * value and match rule.
 * <p>
 * 
 * The filtering component is created lazily by {@link #getFilteringComponent()}. User input goes
 * to the model through {@link #matchValueChanged()} and {@link #matchRuleChanged(Object)}; the
 * model's "matchValue" and "matchRule" changes come back through
 * {@link #matchValueChanged(Object, Object)} and {@link #matchRuleChanged(Object, Object)}.
 * Callers apply the model's "rowFilter" to a sorter.
 * 
 * @param <M> the type of the model containing the filtered column
 */
public abstract class ColumnFilter<M> {

    /** the model creating the RowFilter. */
    private final IRowFilterModel<? extends M> rowFilterModel;

    /** the lazily created filtering component. */
    private JComponent filteringComponent;

    /** listener to the model's "matchValue" and "matchRule" changes. */
    private final PropertyChangeListener modelListener = this::modelPropertyChange;

    /**
     * Creates a filter for the given column with the model of {@link #createRowFilterModel(int)}.
     * 
     * @param columnIndex the model index of the column to filter
     */
    public ColumnFilter(int columnIndex) {
        this(columnIndex, null);
    }

    /**
     * Creates a filter for the given column with the given model.
     * 
     * @param columnIndex the model index of the column to filter
     * @param filterModel the model to use, null for {@link #createRowFilterModel(int)}
     */
    public ColumnFilter(int columnIndex, IRowFilterModel<? extends M> filterModel) {
        // The constructor calls createRowFilterModel, so an override runs before the subclass's
        // fields are initialized and must not rely on them. It must not return null, or the next
        // line throws.
        rowFilterModel = filterModel != null ? filterModel : createRowFilterModel(columnIndex);
        // The listener stays registered until release.
        rowFilterModel.addPropertyChangeListener(modelListener);
    }

    /**
     * Creates the model used when none is given. Here: an equals model.
     * 
     * @param columnIndex the model index of the column to filter
     * @return the model to use
     */
    protected IRowFilterModel<? extends M> createRowFilterModel(int columnIndex) {
        return new SimpleRowFilterModel<M>(columnIndex);
    }

    /**
     * @return the model creating the RowFilter of this filter
     */
    public IRowFilterModel<? extends M> getRowFilterModel() {
        return rowFilterModel;
    }

    /**
     * Returns the filtering component, creating it on first call and syncing it with the model.
     * 
     * @return the filtering component
     */
    public JComponent getFilteringComponent() {
        if (filteringComponent == null) {
            // The order matters. Rule changes made before the component exists skip the component
            // update, so the new component is synced with the current rule only after
            // installActivated.
            filteringComponent = createFilteringComponent();
            installActivated(filteringComponent);
            updateComponentsAfterMatchRuleChanged(getRowFilterModel().getMatchRule());
        }
        return filteringComponent;
    }

    /**
     * @return a new filtering component
     */
    protected abstract JComponent createFilteringComponent();

    /**
     * Called once the filtering component is created. Here: does nothing.
     * 
     * @param filteringComponent the created filtering component
     */
    protected void installActivated(JComponent filteringComponent) {
    }

    /**
     * Detaches this filter from its model and its component, which can't be used afterwards.
     */
    public void release() {
        // Before the component exists, release only removes the model listener; doRelease runs
        // only once a component has been created.
        getRowFilterModel().removePropertyChangeListener(modelListener);
        if (filteringComponent != null) {
            doRelease();
        }
    }

    /**
     * Uninstalls what the filter installed on its components.
     */
    protected abstract void doRelease();

    /**
     * Clears the filter by setting the model's match value to null.
     */
    public void clear() {
        // The component is updated through the model's "matchValue" change, not here.
        getRowFilterModel().setMatchValue(null);
    }

    /**
     * @return an action calling {@link #clear()}
     */
    protected Action createClearAction() {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clear();
            }
        };
    }

    /**
     * @return an action calling {@link #matchValueChanged()}
     */
    protected Action createMatchValueChangedAction() {
        return new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                matchValueChanged();
            }
        };
    }

    // ------------------------------- model sync

    private void modelPropertyChange(PropertyChangeEvent evt) {
        // Other properties of the model, such as "rowFilter", are ignored here.
        if ("matchValue".equals(evt.getPropertyName())) {
            matchValueChanged(evt.getOldValue(), evt.getNewValue());
        } else if ("matchRule".equals(evt.getPropertyName())) {
            matchRuleChanged(evt.getOldValue(), evt.getNewValue());
            // The check keeps a rule change from creating the component.
            if (filteringComponent != null) {
                updateComponentsAfterMatchRuleChanged(evt.getNewValue());
            }
        }
    }

    /**
     * Called on user input: sets the value of the filtering component as the model's match value.
     */
    protected abstract void matchValueChanged();

    /**
     * Called when the model's match value changed: shows the new value in the filtering component.
     * 
     * @param oldValue the previous match value
     * @param newValue the new match value
     */
    protected abstract void matchValueChanged(Object oldValue, Object newValue);

    /**
     * Called on user choice of a rule: sets it as the model's match rule.
     * 
     * @param rule the rule, possibly wrapped in an action
     */
    protected void matchRuleChanged(Object rule) {
        getRowFilterModel().setMatchRule(unwrapMatchRule(rule));
    }

    /**
     * Called when the model's match rule changed. Here: does nothing.
     * 
     * @param oldValue the previous rule
     * @param newValue the new rule
     */
    protected void matchRuleChanged(Object oldValue, Object newValue) {
    }

    /**
     * Called with the model's rule once the filtering component exists and after each rule change.
     * Here: does nothing.
     * 
     * @param rule the current rule
     */
    protected void updateComponentsAfterMatchRuleChanged(Object rule) {
    }

    /**
     * @param rule the rule, possibly wrapped
     * @return the display name of the rule
     */
    protected String getMatchRuleName(Object rule) {
        // This creates the filtering component if it does not exist yet, because its locale is
        // needed.
        return StringValues.createMatchRuleAction(unwrapMatchRule(rule),
                getFilteringComponent().getLocale()).getName();
    }

    /**
     * @param rule a rule or a rule action
     * @return the rule stored under "matchRule" of an action, else the given object
     */
    protected Object unwrapMatchRule(Object rule) {
        if (rule instanceof Action) {
            // An action without a "matchRule" value gives null.
            return ((Action) rule).getValue("matchRule");
        }
        return rule;
    }

    /**
     * @return true if both objects are equal or both are null
     */
    protected boolean areEqual(Object oneItem, Object anotherItem) {
        return Objects.equals(oneItem, anotherItem);
    }

    // ------------------------------- helpers of the subclasses

    /**
     * Builds popup menus of the model's rules; a picked item sets its rule.
     */
    protected class PopupSupport {

        /**
         * Sets a popup of the model's rules on the given button.
         */
        public void installMatchRulePopup(SimpleDropDownButton button) {
            // The popup takes the button's locale at install time; a later change of the locale
            // does not rebuild it.
            button.setPopupMenu(createMatchRulePopup(button.getLocale()));
        }

        /**
         * Removes the rule items from the given popup.
         */
        public void uninstallMatchRulePopup(JPopupMenu popup) {
            if (popup != null) {
                popup.removeAll();
            }
        }

        /**
         * Selects the item of the given rule.
         * 
         * @return true if the selection changed
         */
        public boolean selectMatchRuleAction(JPopupMenu popup, Object rule) {
            if (popup == null) return false;
            for (Component c : popup.getComponents()) {
                // The popup must hold only menu items, as createMatchRulePopup builds it; any
                // other child throws ClassCastException.
                JMenuItem item = (JMenuItem) c;
                if (areEqual(unwrapMatchRule(item.getAction()), rule)) {
                    if (item.isSelected()) return false;
                    // Inside the ButtonGroup this deselects the previous item. It fires no action
                    // event, so it does not call matchRuleChanged again.
                    item.setSelected(true);
                    return true;
                }
            }
            return false;
        }

        JPopupMenu createMatchRulePopup(Locale locale) {
            JPopupMenu popup = new JPopupMenu();
            ButtonGroup group = new ButtonGroup();
            for (Action action : StringValues.createMatchRuleActions(getRowFilterModel().getMatchRules(), locale)) {
                JRadioButtonMenuItem item = new JRadioButtonMenuItem(action);
                item.addActionListener(e -> matchRuleChanged(action));
                group.add(item);
                popup.add(item);
            }
            // The initial selection shows the model's current rule.
            selectMatchRuleAction(popup, getRowFilterModel().getMatchRule());
            return popup;
        }
    }

    /**
     * Passes the input of text fields on to {@link #matchValueChanged()}: plain fields on each
     * edit, formatted fields once their edit is committed (an emptied field commits null).
     * Optionally gives a search field a popup of the model's rules.
     */
    protected class TextFieldSupport implements DocumentListener, PropertyChangeListener {

        /**
         * The fields are kept in the order added; the search action commits them in that order.
         */
        private final List<JYTextField> fields = new ArrayList<JYTextField>();

        /** support for the rule popup, null without popup. */
        private final PopupSupport popupSupport;

        public TextFieldSupport() {
            this(false);
        }

        /**
         * @param withPopup whether {@link #installMatchRulePopup(JYSearchField)} installs a popup
         */
        public TextFieldSupport(boolean withPopup) {
            popupSupport = withPopup ? new PopupSupport() : null;
        }

        public void addTextField(JYTextField field) {
            fields.add(field);
            field.getDocument().addDocumentListener(this);
            // A committed edit of a formatted field arrives as a "value" change and is applied in
            // propertyChange.
            field.addPropertyChangeListener("value", this);
        }

        public void removeTextField(JYTextField field) {
            fields.remove(field);
            field.getDocument().removeDocumentListener(this);
            field.removePropertyChangeListener("value", this);
        }

        /**
         * @return an action committing the fields and applying their values
         */
        public Action createSearchAction() {
            return new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    for (JYTextField field : fields) {
                        commit(field);
                    }
                    matchValueChanged();
                }
            };
        }

        public void installMatchRulePopup(JYSearchField field) {
            if (popupSupport != null) {
                field.setSearchPopupMenu(popupSupport.createMatchRulePopup(field.getLocale()));
            }
        }

        public void uninstallMatchRulePopup(JYSearchField field) {
            if (popupSupport != null) {
                popupSupport.uninstallMatchRulePopup(field.getSearchPopupMenu());
                field.setSearchPopupMenu(null);
            }
        }

        /**
         * Selects the popup item of the given rule.
         * 
         * @return true if the selection changed
         */
        public boolean selectMatchRuleAction(JYSearchField field, Object rule) {
            return popupSupport != null && popupSupport.selectMatchRuleAction(field.getSearchPopupMenu(), rule);
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            matchValueChanged();
        }

        @Override
        public void insertUpdate(DocumentEvent e) {
            textChanged(e);
        }

        @Override
        public void removeUpdate(DocumentEvent e) {
            textChanged(e);
        }

        @Override
        public void changedUpdate(DocumentEvent e) {
        }

        private void textChanged(DocumentEvent e) {
            for (JYTextField field : fields) {
                // Only fields using the event's document react; several fields may share one
                // document.
                if (field.getDocument() != e.getDocument()) continue;
                // A plain field applies each edit at once. A formatted field applies its edit only
                // after the commit, through its "value" change.
                if (field.getFormatterFactory() == null) {
                    matchValueChanged();
                } else {
                    // the document must not be changed while it notifies
                    SwingUtilities.invokeLater(() -> commit(field));
                }
            }
        }

        /**
         * Commits the edit of a formatted field; an empty field gets the value null. An invalid
         * edit keeps the last value.
         */
        private void commit(JYTextField field) {
            // A plain field has no edit to commit.
            if (field.getFormatterFactory() == null) return;
            String text = field.getText();
            try {
                // Text of only blanks counts as empty. The value is reset only if it is not null
                // already.
                if (text.trim().isEmpty()) {
                    if (field.getValue() != null) field.setValue(null);
                } else if (field.getFormatter() == null
                        || !text.equals(field.getFormatter().valueToString(field.getValue()))) {
                    field.commitEdit();
                }
            } catch (ParseException ex) {
                // keeps the last valid value
            }
        }
    }

    /**
     * Container of the components of a compound filter, laid out in one row in the order added.
     * Hidden children take no space; children shrink down to their minimum width. Constraints are
     * ignored.
     */
    protected static class FilterContainer extends JPanel {

        public FilterContainer() {
            // LINE_AXIS follows the component orientation, so on a right-to-left container the
            // first child is on the right.
            setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
            // Not opaque, so the parent's background shows through.
            setOpaque(false);
        }
    }
}
