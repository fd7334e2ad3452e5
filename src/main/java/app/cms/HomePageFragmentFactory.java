/*
 * Builds an AndroidX Fragment from a given ShopHomePageFragmentV3 instance.
 */
package app.cms;

import androidx.fragment.app.Fragment;

import com.torlanix.shopapp.theme.ShopHomePageFragmentV3;

public interface HomePageFragmentFactory {

    Fragment create(ShopHomePageFragmentV3 shopHomePageFragmentV3);
}
