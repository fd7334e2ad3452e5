/*
 * RxJava Function over a Kotlin Function1 whose result cast is chosen by kind: 0 expects a String,
 * and any other value expects a Boolean.
 */
package coupon3;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class StringBooleanMapper implements Function {
    public final int kind;
    public final Function1 mapper;

    public StringBooleanMapper(Function1 function, int kind) {
        this.kind = kind;
        this.mapper = function;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        // For example, kind 1 and kind 5 both cast to Boolean; a result of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return (String) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
            default:
                return (Boolean) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
        }
    }
}
