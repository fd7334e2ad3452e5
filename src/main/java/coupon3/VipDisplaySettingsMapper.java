/*
 * RxJava Function adapter around a VipDisplaySettingsConverter. apply passes it and the input to
 * j_2.a and casts the result to VIPMemberDisplaySettingsData, throwing ClassCastException on any
 * other type.
 */
package coupon3;

import com.torlanix.data.model.brivanor.VIPMemberDisplaySettingsData;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

public final class VipDisplaySettingsMapper implements Function {
    public final Function1 mapper;

    public VipDisplaySettingsMapper(VipDisplaySettingsConverter converter) {
        this.mapper = converter;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 mapper = this.mapper;
        return (VIPMemberDisplaySettingsData) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
    }
}
