/*
 * RxJava Function adapter around a MemberCouponSetupConverter. apply passes it and the input to
 * j_2.a and casts the result to MemberCouponSetupReturnData, throwing ClassCastException for any
 * other type.
 */
package coupon3;

import com.torlanix.data.model.cytero.MemberCouponSetupReturnData;
import com.torlanix.module.coupon.service.MemberCouponSetupConverter;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class MemberCouponSetupMapper implements Function {
    public final Function1 mapper;

    public MemberCouponSetupMapper(MemberCouponSetupConverter converter) {
        this.mapper = converter;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        return (MemberCouponSetupReturnData) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
    }
}
