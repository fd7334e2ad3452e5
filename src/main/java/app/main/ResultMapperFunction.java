package app.main;

import com.torlanix.data.model.cytero.CyteRoStatusList;
import com.torlanix.module.coupon.service.CouponService;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

import mapping.MappedResult;

import dordaren.response.DataWithErrors;

/**
 * Adapts a Kotlin function to RxJava's Function; the switch id selects the cast applied to the result.
 */
public final class ResultMapperFunction implements Function {
    public final Function1 mapper;
    public final int switchId;

    public ResultMapperFunction(Function1 mapper, int switchId) {
        this.switchId = switchId;
        this.mapper = mapper;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object p0) {
        Function1 function1 = this.mapper;

        // Every branch casts, including the default. Case 0 casts to MappedResult, case 1 to
        // CompletableSource, and any other id to DataWithErrors. A mapper result of another type
        // throws ClassCastException; null passes.
        switch (this.switchId) {
            case 0: {
                return (MappedResult) function1.invoke(p0);
            }
            case 1: {
                // Touches the coupon service's static state before mapping.
                CyteRoStatusList cyteRoStatusList = CouponService.statusList;
                return (CompletableSource) function1.invoke(p0);
            }
            default: {
                return (DataWithErrors) function1.invoke(p0);
            }
        }
    }
}
