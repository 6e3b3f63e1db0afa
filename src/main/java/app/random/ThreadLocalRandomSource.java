/*
 * Platform random source that returns whatever Random its RandomThreadLocal field yields for the
 * calling thread on each call.
 */
package app.random;

import app.function.Intrinsics;

import java.util.Random;

public final class ThreadLocalRandomSource extends AbstractPlatformRandom {
    public final RandomThreadLocal threadLocalRandom = new RandomThreadLocal();

    @Override
    public final Random getImpl() {
        Random random = this.threadLocalRandom.get();
        Intrinsics.checkNotNullExpressionValue(random, "get(...)");
        return random;
    }
}
