/*
 * Extras whose map starts as a copy of another extras' entries, defaulting to the shared empty
 * instance.
 */
package app.extras;

import app.function.Intrinsics;

public final class DefaultExtras extends CreationExtras {
    public DefaultExtras() {
        this(EmptyCreationExtras.INSTANCE);
    }

    public DefaultExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.map.putAll(initialExtras.map);
    }
}
