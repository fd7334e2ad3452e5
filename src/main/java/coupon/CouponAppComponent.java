/*
 * Builds the app-wide coupon object graph once from a CouponModule and exposes each dependency as
 * a public provider field. Child components such as the fragment, list, point, use and repository
 * components read these fields and call get() on them. Most providers are passed through fr.a_2.a,
 * while the context provider is kept as built.
 */
package coupon;

import com.torlanix.module.coupon.service.CouponRepository;

import core.CurrentUserInfoGateway;
import app.main.SharedPrefsStore;

import domain.CouponAnalytics;
import domain.CouponExtension;
import coupon3.CouponPreferences;
import coupon3.CouponRepositoryFactory;
import domain.CouponViewHelper;
import coupon3.PreferencesFactory;

import cytero.CyteRoLocalStore;

public final class CouponAppComponent implements CouponComponent {

    public final CouponModule module;

    public final CouponContextProvider contextProvider;

    public final kr.a_2<CyteRoLocalStore> dbProvider;

    public final kr.a_2<CurrentUserInfoGateway> currentUserInfoGatewayProvider;

    public final kr.a_2<CouponRepository> serviceProvider;

    public final kr.a_2<CouponViewHelper> viewHelperProvider;

    public final kr.a_2<String> stringProvider;

    public final kr.a_2<Integer> intProvider;

    public final kr.a_2<SharedPrefsStore> settingsProvider;

    public final kr.a_2<CouponAnalytics> analyticsProvider;

    public final kr.a_2<CouponPreferences> preferencesProvider;

    public final kr.a_2<CouponExtension> extensionProvider;

    public final CouponAppComponent self;

    public CouponAppComponent(CouponModule module) {
        this.self = this;

        this.module = module;

        kr.a_2<CurrentUserInfoGateway> currentUserInfoGatewayProvider =
                fr.a_2.a(new CouponNullCheckedProviderFactory(module));
        this.currentUserInfoGatewayProvider = currentUserInfoGatewayProvider;

        // Construction order matters here. The context provider must exist before the local store
        // and preferences factories. The user-gateway and local store providers must be assigned
        // before the repository factory, since each factory receives them when it is constructed.
        this.contextProvider = new CouponContextProvider(module);
        kr.a_2<CyteRoLocalStore> cyteRoLocalStoreProvider =
                fr.a_2.a(new CouponServiceProviderFactory(module, contextProvider));
        this.dbProvider = cyteRoLocalStoreProvider;
        // Reads the dbProvider field assigned just above, so this line cannot move before that
        // assignment.
        this.serviceProvider = fr.a_2.a(new CouponRepositoryFactory(currentUserInfoGatewayProvider, dbProvider));
        this.viewHelperProvider = fr.a_2.a(new CouponViewHelperFactory(module));
        this.stringProvider = fr.a_2.a(new CouponStringProviderFactory(module));
        this.intProvider = fr.a_2.a(new CouponConfigProviderFactory(module));
        this.settingsProvider = fr.a_2.a(new SharedPrefsStoreFactory(module));
        this.analyticsProvider = fr.a_2.a(new CouponAnalyticsFactory(module));
        this.preferencesProvider = fr.a_2.a(new PreferencesFactory(contextProvider));
        this.extensionProvider = fr.a_2.a(new CouponExtensionFactory(module));
    }
}
