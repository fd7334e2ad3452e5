/*
 * Fetches the device advertising id in the background when the singleton is first built, and keeps
 * it in shared preferences. The constructor sets up an AdvertisingIdFetcher with the app context
 * and preferences. It then starts an Rx chain: AdvertisingIdSource runs the fetch on an io thread
 * and AdvertisingIdSubscriber receives the result on the main thread. The fetcher holds the last
 * id in memory and writes the preference only when the id changes.
 */
package advertising;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.WorkerThread;

import app.main.AppContextHolder;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import prefs.SharedPrefsHelper;

public final class AdvertisingIdProvider {
    public static volatile AdvertisingIdProvider sInstance;

    public AdvertisingIdProvider() {
        fetcher = new AdvertisingIdFetcher();
        fetcher.context = AppContextHolder.context;
        fetcher.prefs = new SharedPrefsHelper(fetcher.context).sharedPreferences;
        // subscribeOn puts the blocking fetch on an io thread wherever it sits in the chain, and
        // observeOn moves delivery to the main thread.
        Observable.create(new AdvertisingIdSource(this))
                .toFlowable(BackpressureStrategy.BUFFER)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new AdvertisingIdSubscriber());
    }

    // Double-checked locking singleton
    public static AdvertisingIdProvider getInstance() {
        // The unlocked check skips the lock once the provider exists. The second check, under the
        // lock, stops two threads that both saw null from each building a provider and starting
        // two fetches.
        if (sInstance == null) {
            synchronized (AdvertisingIdProvider.class) {
                if (sInstance == null) {
                    sInstance = new AdvertisingIdProvider();
                }
            }
        }
        return sInstance;
    }

    public AdvertisingIdProvider(int unused) {}

    public static final class AdvertisingIdFetcher {
        public Context context;

        public SharedPreferences prefs;

        private static final String PREF_KEY = "com.torlanix.analytics.advertisingIdProvider.adid";

        public String cachedId;

        public final String readCachedId() {
            String readId = prefs.getString(PREF_KEY, "");
            // An empty stored value, which is the default for a missing key, leaves the in-memory
            // id as the result; that id is null before any fetch.
            if (!readId.isEmpty())
                cachedId = readId;
            return cachedId;
        }

        @WorkerThread
        public final String fetchAdvertisingId() throws GooglePlayServicesNotAvailableException, IOException, GooglePlayServicesRepairableException {
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            String fetchedId = info.getId();
            // Read the stored id before the fetched one replaces the in-memory value
            String previousRead = readCachedId();
            cachedId = fetchedId;
            // For example, a stored id "a" and a fetched "b" cause a synchronous commit of the new
            // id together with the update flag; equal ids write nothing.
            if (previousRead == null || !previousRead.equals(cachedId)) {
                prefs.edit()
                        .putString(PREF_KEY, cachedId)
                        .putBoolean("com.torlanix.analystics.advertisingIdProvider.update", true)
                        .commit();
                return cachedId;
            }
            return cachedId;
        }
    }

    public AdvertisingIdFetcher fetcher;
}
