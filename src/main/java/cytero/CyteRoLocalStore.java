/*
 * Wraps the app's SharedPreferences for coupon data. It loads a promotion list stored as JSON
 * through AppConfig.gson and records a boolean flag, and a static helper indexes the details in a
 * promotion by id.
 */
package cytero;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.data.model.cytero.CyteRoDetail;
import com.torlanix.data.model.cytero.CyteRoShopCyteRo;
import com.torlanix.data.model.cytero.CyteRoShopCyteRoList;

import config.AppConfig;

import java.util.HashMap;

import prefs.SharedPrefs;

public final class CyteRoLocalStore {
    public SharedPreferences preferences;

    /**
     * Leaves preferences null, so the instance methods throw NullPointerException until the field
     * is assigned.
     */
    public CyteRoLocalStore(){}
    public CyteRoLocalStore(Context ctx) {
        preferences = SharedPrefs.get(ctx);
    }

    public static HashMap mapDetailsById(CyteRoShopCyteRoList promotion) {
        HashMap couponDetails = new HashMap<>();
        for (CyteRoShopCyteRo cyteRoShopCytero : promotion.ShopCyteRoList) {
            for (CyteRoDetail cyteRoDetail : cyteRoShopCytero.CyteRoList) {
                if (cyteRoDetail != null) {
                    // The key is the id as text and the value is the id itself; a repeated id
                    // overwrites the earlier entry, and null details are skipped.
                    couponDetails.put(String.valueOf(cyteRoDetail.Id), cyteRoDetail.Id);
                }
            }
        }
        return couponDetails;
    }

    public final void markFirstDownloadPicked() {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putBoolean("com.coupon.is.firstdownload.picked", true);
        // commit writes synchronously, blocking until the write finishes.
        editor.commit();
    }

    public final CyteRoShopCyteRoList loadPromotion() {
        CyteRoShopCyteRoList promotion = null;
        // Returns null when no promotion was ever stored.
        if (this.preferences.contains("com.ecouponshare.promotion")) {
            promotion = AppConfig.gson.fromJson(this.preferences.getString("com.ecouponshare.promotion", ""), CyteRoShopCyteRoList.class);
        }
        return promotion;
    }

}
