/*
 * Base for extras bags: a public, insertion-ordered map that callers fill directly.
 */
package app.extras;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {
    public final Map<Object, Object> map = new LinkedHashMap<>();
}
