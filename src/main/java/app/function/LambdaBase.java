/*
 * Base for serializable function objects that hold a fixed arity and print themselves as the first
 * generic interface their runtime class declares.
 */
package app.function;

import java.io.Serializable;

public abstract class LambdaBase implements ArityFunction, Serializable {

    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return arity;
    }

    @Override
    public final String toString() {
        String rendered = getClass().getGenericInterfaces()[0].toString();
        if (rendered.startsWith("kotlin.jvm.functions.")) {
            // Drops the 21-character package prefix, so kotlin.jvm.functions.Function1<...> prints
            // as Function1<...>.
            rendered = rendered.substring(21);
        }
        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(...)");
        return rendered;
    }
}
