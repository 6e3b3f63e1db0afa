/*
 * Function type that also reports its arity through getArity.
 */
package app.function;

public interface ArityFunction extends base.Function {
    int getArity();
}
