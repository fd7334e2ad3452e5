/*
 * Holds the SharedPreferences that SharedPrefs.get returns for the given Context, fetched once at
 * construction.
 */
package coupon3;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.SharedPrefs;

public final class CouponPreferences {
    public final SharedPreferences preferences;

    public CouponPreferences(Context context) {
        preferences = SharedPrefs.get(context);
    }

}
