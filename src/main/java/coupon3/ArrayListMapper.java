/*
 * RxJava Function adapter around a CouponArrayListConverter. apply passes the converter, the input
 * and fixed name strings to j_2.a and casts the result to ArrayList.
 */
package coupon3;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class ArrayListMapper implements Function {
    public final Function1 mapper;

    public ArrayListMapper(CouponArrayListConverter converter) {
        this.mapper = converter;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        return (ArrayList) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
    }
}
