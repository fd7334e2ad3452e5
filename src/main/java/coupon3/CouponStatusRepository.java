/*
 * Holds a member id and fetches status lists from the API through the shared TorlaNixApiClient. It
 * schedules each request with FlowableUtils and logs errors through a single reused
 * ErrorLogConsumer.
 */
package coupon3;

import com.torlanix.data.model.cytero.CyteRoStatusListBody;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

import rx.FlowableUtils;

public final class CouponStatusRepository {
    public final String memberId;
    public final ErrorLogConsumer errorLogger = new ErrorLogConsumer();

    public CouponStatusRepository(String memberId) {
        this.memberId = memberId;
    }

    public final Flowable fetchStatusList(String code, long shopId, int count, String type, long lastId) {
        // The third body argument is the fixed string "0"; every other value comes straight from
        // the caller, with lastId last.
        CyteRoStatusListBody cyteRoStatusListBody = new CyteRoStatusListBody(code, shopId, "0", count, type, lastId);
        // doOnError only logs, so the error still reaches subscribers.
        return FlowableUtils.schedule(TorlaNixApiClient.instance.cyteroApi.getMemberCyteRoStatusList(cyteRoStatusListBody)).doOnError(this.errorLogger);
    }

}
