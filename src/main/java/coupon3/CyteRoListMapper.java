/*
 * RxJava Function wrapping a Kotlin Function1 whose expected result depends on kind: 0 casts the
 * j_2.a result to List, and any other value casts it to Payload, so a mismatch throws
 * ClassCastException.
 */
package coupon3;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

import payload.Payload;
import payload.PayloadType;
import payload.PayloadTypes;

public final class CyteRoListMapper implements Function {
    public final int kind;
    public final Function1 mapper;

    public CyteRoListMapper(Function1 function, int kind) {
        this.kind = kind;
        this.mapper = function;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        // kind is fixed at construction, so each instance always takes the same branch; for
        // example, both 1 and 7 take the Payload branch.
        switch (this.kind) {
            case 0:
                return (List) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
            default: {
                PayloadType defaultType = PayloadTypes.DEFAULT;
                return (Payload) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
            }
        }
    }
}
