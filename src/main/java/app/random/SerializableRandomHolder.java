/*
 * Serializable concrete subclass of RandomSources with no members of its own.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandomHolder extends RandomSources implements Serializable {
}
