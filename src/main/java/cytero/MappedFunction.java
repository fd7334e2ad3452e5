package cytero;

import com.torlanix.data.model.cytero.CyteRoProductList;
import com.torlanix.data.model.cytero.CyteRoStatusList;

import com.torlanix.module.coupon.service.CouponService;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * kind picks the result type. 0 expects a List and any other value expects an CyteRoProductList.
 * A result of another type throws ClassCastException.
 */
public final class MappedFunction implements Function {
    public final int kind;
    public final Function1 mapper;

    public MappedFunction(Function1 mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        CyteRoStatusList cyteRoStatusList;
        Function1 mapper = this.mapper;
        switch (this.kind) {
            case 0:
                return (List) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
            default:
                cyteRoStatusList = CouponService.statusList;
                return (CyteRoProductList) androidx.media3.exoplayer.video.j_2.a(mapper, "$tmp0", obj, "p0", obj);
        }
    }
}
