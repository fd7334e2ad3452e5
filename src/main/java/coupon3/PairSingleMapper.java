package coupon3;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import org.reactivestreams.Publisher;

/**
 * kind 0 expects a Publisher result and any other kind expects a SingleSource. A result of
 * another type throws ClassCastException.
 */
public final class PairSingleMapper implements Function {
    public final int kind;
    public final Function1 mapper;

    public PairSingleMapper(Function1 function, int kind) {
        this.kind = kind;
        this.mapper = function;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        switch (this.kind) {
            case 0:
                return (Publisher) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
            default:
                return (SingleSource) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
        }
    }
}
