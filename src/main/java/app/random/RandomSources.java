/*
 * Holds a shared serializable default instance and, once at class load, picks the provider from
 * the reported SDK version; a null version takes the ThreadLocalRandom path.
 */
package app.random;

public abstract class RandomSources {
    public static final SerializableRandomHolder DEFAULT_INSTANCE = new SerializableRandomHolder();
    public static final AbstractPlatformRandom PROVIDER;

    static {
        // Below SDK 34 a per-thread Random is used, otherwise ThreadLocalRandom.
        Integer num = platform.ReflectSdkVersion.sdkVersion;
        if (num == null || num.intValue() >= 34) {
            PROVIDER = new CurrentThreadRandomSource();
        } else {
            PROVIDER = new ThreadLocalRandomSource();
        }
    }
}
