/*
 * Reads the SDK level once, when the class is loaded, so sdkVersion never changes afterwards.
 */
package platform;

/**
 * Android's Build.VERSION.SDK_INT, read by reflection; null where there is no such field.
 */
public final class ReflectSdkVersion {
    public static final Integer sdkVersion;

    static {
        Integer version;
        try {
            version = (Integer) Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
        } catch (ReflectiveOperationException e) {
            version = null;
        }
        sdkVersion = version;
    }
}
