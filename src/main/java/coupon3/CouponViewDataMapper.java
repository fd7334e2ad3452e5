/*
 * RxJava Function adapter around a ViewModelFactory used as a Function1. apply passes it and the
 * input to j_2.a and casts the result to CouponViewData.
 */
package coupon3;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import model.CouponViewData;

public final class CouponViewDataMapper implements Function {
    public final Function1 mapper;

    public CouponViewDataMapper(ViewModelFactory viewModelFactory) {
        this.mapper = viewModelFactory;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        return (CouponViewData) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
    }
}
