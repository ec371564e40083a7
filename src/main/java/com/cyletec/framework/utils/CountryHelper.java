/*
 * Decides whether the device's country is in a list: getCountry finds one code, and isCountryIn
 * compares it, ignoring case, with each entry until one matches. isEuropeanCountry checks
 * EUROPEAN_COUNTRIES; isGDPRCountry checks the caller's list. Nothing is cached, so every call
 * asks the TelephonyManager again.
 */
package com.cyletec.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * Tells the device's country: the SIM's, else the network's, else the locale's.
 */
public class CountryHelper {
    /**
     * The countries of the European Union and the European Economic Area, as ISO 3166 codes.
     */
    public static final String[] EUROPEAN_COUNTRIES = {"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
            "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO"};

    public static boolean isEuropeanCountry(final Context context) {
        return isCountryIn(context, EUROPEAN_COUNTRIES);
    }

    /**
     * Unlike isEuropeanCountry, this checks the caller's list, and an empty list gives false.
     */
    public static boolean isGDPRCountry(final Activity activity, final String[] europeanCountries) {
        return isCountryIn(activity, europeanCountries);
    }

    private static boolean isCountryIn(final Context context, final String[] countries) {
        final String country = getCountry(context);
        for (final String candidate : countries) {
            // TelephonyManager gives codes in lower case, e.g. "de", while the list holds "DE".
            if (candidate.equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }

    private static String getCountry(final Context context) {
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service, both SIM and network are skipped in favour of the locale.
        if (telephonyManager != null) {
            final String simCountry = telephonyManager.getSimCountryIso();
            if (simCountry != null && !simCountry.isEmpty()) {
                return simCountry;
            }
            final String networkCountry = telephonyManager.getNetworkCountryIso();
            if (networkCountry != null && !networkCountry.isEmpty()) {
                return networkCountry;
            }
        }
        return Locale.getDefault().getCountry();
    }
}
