/*
 * RxJava Function adapter that holds a ProductCardLifecycle as its Kotlin Function1. apply passes
 * it and the input to j_2.a and casts the result to BigDecimal, throwing ClassCastException on any
 * other type.
 */
package coupon3;

import io.reactivex.functions.Function;

import java.math.BigDecimal;

import kotlin.jvm.functions.Function1;

public final class BigDecimalMapper implements Function {
    public final Function1 mapper;

    public BigDecimalMapper(ProductCardLifecycle productCardLifecycle) {
        this.mapper = productCardLifecycle;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        return (BigDecimal) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
    }
}
