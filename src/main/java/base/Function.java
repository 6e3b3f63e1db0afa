/*
 * Empty marker interface with no methods to implement.
 */
package base;

public interface Function {
}
