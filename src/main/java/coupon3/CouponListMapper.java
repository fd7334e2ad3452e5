/*
 * RxJava Function adapter around a CouponListConverter. apply hands the converter and input to
 * j_2.a and casts the result to List; a null result passes the cast unchanged.
 */
package coupon3;

import com.torlanix.module.coupon.service.CouponListConverter;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CouponListMapper implements Function {
    public final Function1 mapper;

    public CouponListMapper(CouponListConverter converter) {
        this.mapper = converter;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        return (List) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
    }
}
