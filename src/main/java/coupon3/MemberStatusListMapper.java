package coupon3;

import com.torlanix.data.model.cytero.CyteRoMemberCyteRoStatusList;
import com.torlanix.module.coupon.service.CouponService;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Wraps the converter as an RxJava Function. The result must be an CyteRoMemberCyteRoStatusList,
 * or the cast throws ClassCastException.
 */
public final class MemberStatusListMapper implements Function {
    public final Function1 mapper;

    public MemberStatusListMapper(CouponService.StatusListConverter converter) {
        this.mapper = converter;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        return (CyteRoMemberCyteRoStatusList) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
    }
}
