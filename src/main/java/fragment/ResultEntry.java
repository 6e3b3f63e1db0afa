/*
 * Declares a class that has no fields, constructors or methods.
 */
package fragment;

/**
 * Being final, it cannot be subclassed.
 */
public final class ResultEntry {
}
