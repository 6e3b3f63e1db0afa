package app.function;

public final class Reflection {
    public static final Object factory = new Object();
}
