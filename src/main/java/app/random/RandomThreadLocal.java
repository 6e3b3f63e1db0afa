/*
 * ThreadLocal that creates a new default-seeded Random on each thread's first get.
 */
package app.random;

import java.util.Random;

/**
 * Gives each thread its own Random.
 */
public final class RandomThreadLocal extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
