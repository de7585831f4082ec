/*
 * Two factories that each store an initial match rule at construction and, on every
 * createRowFilterModel call, hand it with the requested column index to a new row filter model;
 * the no-argument constructors store null.
 */
package de.javasoft.swing.filter;

/**
 * Factories for the creation of rowFilterModels, parametrized with
 * an initial match rule.
 * 
 */
public class RowFilterModelFactories {
    
    /**
     * A concrete factory that produces PatternRowFilterModel.
     * 
     * @param M the generic type of the filterable model
     */
    public static class PatternRowFilterModelFactory<M> implements IRowFilterModelFactory<M> {
        
        /**
         * Set once, then reused by every model this factory creates.
         */
        private Object initialMatchRule;
        
        public PatternRowFilterModelFactory() {
            this(null);
        }
        
        public PatternRowFilterModelFactory(Object initialMatchRule) {
            this.initialMatchRule = initialMatchRule;
        }
        
        @Override
        public IRowFilterModel<M> createRowFilterModel(int columnIndex) {
            // Each call builds a fresh model, so createRowFilterModel(2) yields a model filtering
            // column 2 with the stored rule.
            return new PatternRowFilterModel<M>(columnIndex, initialMatchRule);
        }
        
    }
    
    /**
     * Same shape as the pattern factory, but yields ComparableRowFilterModel instances.
     */
    public static class ComparableRowFilterModelFactory<M> implements IRowFilterModelFactory<M> {
        
        private Object initialMatchRule;
        
        public ComparableRowFilterModelFactory() {
            this(null);
        }
        
        public ComparableRowFilterModelFactory(Object initialMatchRule) {
            this.initialMatchRule = initialMatchRule;
        }
        
        @Override
        public IRowFilterModel<M> createRowFilterModel(int columnIndex) {
            return new ComparableRowFilterModel<M>(columnIndex, initialMatchRule);
        }
        
    }
    
    
    

}
