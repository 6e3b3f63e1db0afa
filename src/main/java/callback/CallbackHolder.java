/*
 * Final class with no members, holding no state and doing nothing.
 */
package callback;

public final class CallbackHolder {
}
