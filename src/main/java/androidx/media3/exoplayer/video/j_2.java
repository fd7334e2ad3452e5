package androidx.media3.exoplayer.video;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Calls a Kotlin function from Java the way a method reference does: both the function and its
 * argument must be non-null, and a null one fails under the given parameter name.
 */
public final class j_2 {
    private j_2() {
    }

    public static Object a(Function1 function, String functionName, Object argument, String argumentName, Object value) {
        Intrinsics.checkNotNullParameter(function, functionName);
        Intrinsics.checkNotNullParameter(argument, argumentName);
        return function.invoke(value);
    }
}
