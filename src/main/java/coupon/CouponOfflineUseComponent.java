/*
 * Builds the offline coupon-use graph from the activity info and optional display data. The data
 * source and repository factories both take the parent's context provider. One
 * CouponOfflineUseCase is built eagerly from all four providers at construction.
 */
package coupon;

import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseActivityInfo;
import com.torlanix.module.coupon.ui.use.offline.wrapper.CouponOfflineUseDisplayData;

import offlineuse.CouponOfflineUseCase;
import offlineuse.OfflineUseDataSource;
import offlineuse.OfflineUseRepository;
import offlineusemodule.OfflineUseDataSourceFactory;
import offlineusemodule.OfflineUseRepositoryFactory;

public final class CouponOfflineUseComponent {
    public final fr.c_2 providerInfo;

    public final fr.c_2 providerData;

    public final kr.a_2<OfflineUseDataSource> sourceCaseProvider;

    public final kr.a_2<OfflineUseRepository> repositoryProvider;

    public final CouponOfflineUseCase queryUseCase;

    public CouponOfflineUseComponent(CouponAppComponent appComponent, CouponOfflineUseActivityInfo useActivityInfo,
                              CouponOfflineUseDisplayData useDisplayData) {
        this.providerInfo = fr.c_2.a(useActivityInfo);
        // Null display data is not wrapped; fr.c_2.b takes its place. The activity info always
        // goes through fr.c_2.a.
        this.providerData = useDisplayData != null ? new fr.c_2<>(useDisplayData) : fr.c_2.b;
        this.sourceCaseProvider = fr.a_2.a(new OfflineUseDataSourceFactory(appComponent.contextProvider));
        this.repositoryProvider = fr.a_2.a(new OfflineUseRepositoryFactory(appComponent.contextProvider));
        this.queryUseCase = new CouponOfflineUseCase(this.providerInfo, this.providerData,
                this.sourceCaseProvider, this.repositoryProvider);
    }
}
