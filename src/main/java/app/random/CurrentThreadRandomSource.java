/*
 * Platform random source that asks ThreadLocalRandom for the calling thread's generator on every
 * getImpl call instead of caching one.
 */
package app.random;

import app.function.Intrinsics;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class CurrentThreadRandomSource extends AbstractPlatformRandom {
    @Override
    public final Random getImpl() {
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
