package app.main;

import app.referee.RefereeInsertWrapper;

import com.torlanix.data.model.cytero.CyteRoStatusList;
import com.torlanix.module.coupon.service.CouponService;

import io.reactivex.functions.Function;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Adapts a Kotlin function to RxJava's Function; the switch id selects the cast applied to the result.
 */
public final class RxFunctionAdapter implements Function {
    public final Function1 mapper;
    public final int switchId;

    public RxFunctionAdapter(Function1 mapper, int switchId) {
        this.switchId = switchId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        Function1 function1 = this.mapper;

        // Cases 0 and 1 cast the mapper's result, so a value of another type throws
        // ClassCastException here. Any other id returns the result unchanged. A null result passes
        // every cast.
        switch (this.switchId) {
            case 0: {
                return (RefereeInsertWrapper) function1.invoke(p0);
            }
            case 1: {
                // Touches the coupon service's static state before mapping.
                CyteRoStatusList cyteRoStatusList = CouponService.statusList;
                return (List) function1.invoke(p0);
            }
            default: {
                return function1.invoke(p0);
            }
        }
    }
}
