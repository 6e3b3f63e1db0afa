/*
 * Random source whose subclasses supply the java.util.Random instance to use.
 */
package app.random;

import java.util.Random;

public abstract class AbstractPlatformRandom extends RandomSources {
    public abstract Random getImpl();
}
