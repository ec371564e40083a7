// Stand-in for the maker's promo library (not served here): it has no promotions to show, so it shows nothing.
package com.cyletec.autopromo;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

public class AutoPromoBuilder {
    public static void showPromoDialog(Activity activity, FragmentManager fragmentManager, int promoLevel) {
        Log.i("AutoPromoBuilder", "no promotion to show");
    }
}
