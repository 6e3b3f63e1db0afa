/*
 * Contract for declarations that report the Java class backing them.
 */
package app.function;

public interface ClassBasedDeclarationContainer {
    Class getJClass();
}
