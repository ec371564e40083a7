/*
 * Shows first-run consent dialogs and records the answers in the "localPreferences" shared
 * preferences, so each dialog stops appearing once it is accepted. showGDPRDialog is the entry
 * point. When its stored flag is unset and CountryHelper reports a match, it shows a
 * non-cancelable WebView dialog whose decline button leads to showGDPRSecondDialog; otherwise it
 * calls the callback at once. Both GDPR dialogs log every button choice and every page-load
 * outcome to Firebase Analytics, and both write the same GDPR_KEY on acceptance.
 */
package com.cyletec.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

import net.evvarel.keepscreenon.R;

public class CookiesDialogHelper {
    /**
     * Key in "localPreferences". An absent or true value means the policy has not been accepted
     * yet, and either accept button writes false.
     */
    private final static String GDPR_KEY = "gdpr_key";
    /**
     * Analytics event for user choices, sent with a "selected" parameter such as first_accepted or
     * read_privacy_policy.
     */
    private final static String GDPR_FIREBASE_EVENT = "GDPR_EVENT";
    /**
     * Analytics event for policy page outcomes, sent with a "result" parameter of success or
     * error.
     */
    private final static String GDPR_LOAD_FIREBASE_EVENT = "GDPR_LOAD_EVENT";


    @Deprecated
    public static void showCookiesDialog(final Context context, final String url) {

        // Uses the same preferences file as the GDPR dialogs but its own key, so the two notices
        // are tracked independently.
        final SharedPreferences settings = context.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        // The flag defaults to true, so the notice keeps appearing until OK is pressed. More
        // details never clears the flag, so choosing it brings the notice back on the next call.
        if (settings.getBoolean("isFirstRun", true) && CountryHelper.isEuropeanCountry(context)) {

            new AlertDialog.Builder(context).setTitle(R.string.cookies).setMessage(R.string.cookies_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.more_details, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            // An empty url makes this button launch nothing.
                            if (url.length() > 0) {
                                final Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                context.startActivity(i);
                                dialog.dismiss();
                            }
                        }
                    }).setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {

                public void onClick(final DialogInterface dialog, final int which) {
                    // Only this button marks the notice as seen. apply() writes in the background,
                    // so the call does not block the click.
                    settings.edit().putBoolean("isFirstRun", false).apply();

                }
            }).show();

        }
    }

    /**
     * Shows the first GDPR dialog, or reports acceptance straight away when no dialog is needed.
     * Callers can therefore continue their startup from the callback in every path except the
     * close-app choice of the second dialog.
     */
    public static void showGDPRDialog(final Activity activity, final String baseUrl, final String secondBaseUrl, final String[] europeanCountries, final GDPRDialogCallback gdprDialogCallback) {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        final SharedPreferences settings = activity.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);

        // Both conditions must hold. If the user already accepted (flag false) or the country
        // check fails, the else branch invokes the callback synchronously.
        if (settings.getBoolean(GDPR_KEY, true) && CountryHelper.isGDPRCountry(activity, europeanCountries)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Not cancelable, so back presses and outside taps cannot close it; the two buttons
            // are the only exits.
            builder.setCancelable(false);
            final WebView web = new WebView(activity);
            // The request carries the device language and the platform. For example, a German
            // device loads baseUrl + "?lang=de&os=android". A baseUrl that already has a query
            // would end up with a second '?'.
            web.loadUrl(baseUrl + "?lang=" + Locale.getDefault().getLanguage() + "&os=android");
            web.getSettings().setDefaultFontSize(14);
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                    super.onReceivedError(view, request, error);

                    final Bundle params = new Bundle();
                    params.putString("result", "error");
                    firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);
                }

                @Override
                public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);

                    final Bundle params = new Bundle();
                    params.putString("result", "error");
                    firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);
                }
            });
            web.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                    // Any link tapped in the policy page opens outside the dialog through an
                    // ACTION_VIEW intent. Returning true keeps the WebView from loading the link
                    // itself. The tap is logged both as a read_privacy_policy choice and as a
                    // success result.
                    final Bundle clickBundle = new Bundle();
                    clickBundle.putString("selected", "read_privacy_policy");
                    firebaseAnalytics.logEvent(GDPR_FIREBASE_EVENT, clickBundle);

                    final Bundle params = new Bundle();
                    params.putString("result", "success");
                    firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);

                    final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    activity.startActivity(browserIntent);
                    return true;
                }

                @Override
                public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                    super.onReceivedError(view, request, error);

                    // The platform calls this for each failed request, so one page can log several
                    // error events.
                    final Bundle params = new Bundle();
                    params.putString("result", "error");
                    firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);
                }

                @Override
                public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);

                    // HTTP status failures such as 404 log the same "error" result as network
                    // failures, so the two look alike in analytics.
                    final Bundle params = new Bundle();
                    params.putString("result", "error");
                    firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);
                }
            });
            // The WebView is the dialog's whole content. No title or message is set, so the loaded
            // page supplies all the policy text.
            builder.setView(web);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                public void onClick(final DialogInterface dialog, final int which) {

                    final Bundle params = new Bundle();
                    params.putString("selected", "first_accepted");
                    firebaseAnalytics.logEvent(GDPR_FIREBASE_EVENT, params);

                    // Clearing the flag makes every later showGDPRDialog call skip straight to the
                    // callback.
                    settings.edit().putBoolean(GDPR_KEY, false).apply();
                    if (gdprDialogCallback != null) {
                        gdprDialogCallback.onPrivacyPolicyAccepted();
                    }
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton(R.string.cancel_gdpr, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int which) {

                    final Bundle params = new Bundle();
                    params.putString("selected", "first_canceled");
                    firebaseAnalytics.logEvent(GDPR_FIREBASE_EVENT, params);

                    // Declining changes neither the flag nor the callback. The decision moves to
                    // the second dialog, which loads secondBaseUrl.
                    showGDPRSecondDialog(activity, secondBaseUrl, gdprDialogCallback);
                }
            });
            builder.show();
        } else {
            // gdprDialogCallback may be null, and every call site checks it before invoking.
            if (gdprDialogCallback != null) {
                gdprDialogCallback.onPrivacyPolicyAccepted();
            }
        }
    }

    /**
     * Shows the last-chance dialog without checking the flag or the country, so a direct call
     * always displays it. Its buttons either store acceptance and call back, or finish the
     * activity.
     */
    public static void showGDPRSecondDialog(final Activity activity, final String baseUrl, final GDPRDialogCallback gdprDialogCallback) {
        final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        final SharedPreferences settings = activity.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(false);
        final WebView web = new WebView(activity);
        // Same localized URL pattern as the first dialog, e.g. "?lang=fr&os=android" on a French
        // device.
        web.loadUrl(baseUrl + "?lang=" + Locale.getDefault().getLanguage() + "&os=android");
        web.getSettings().setDefaultFontSize(14);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);

                final Bundle params = new Bundle();
                params.putString("result", "error");
                firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);
            }

            @Override
            public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                final Bundle params = new Bundle();
                params.putString("result", "error");
                firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);
            }
        });
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

                // As in the first dialog, a tapped link opens externally and is logged as both a
                // choice and a success.
                final Bundle clickBundle = new Bundle();
                clickBundle.putString("selected", "read_privacy_policy");
                firebaseAnalytics.logEvent(GDPR_FIREBASE_EVENT, clickBundle);

                final Bundle params = new Bundle();
                params.putString("result", "success");
                firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);

                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(browserIntent);
                return true;
            }

            @Override
            public void onReceivedError(final WebView view, final WebResourceRequest request, final WebResourceError error) {
                super.onReceivedError(view, request, error);

                final Bundle params = new Bundle();
                params.putString("result", "error");
                firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);
            }

            @Override
            public void onReceivedHttpError(final WebView view, final WebResourceRequest request, final WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                final Bundle params = new Bundle();
                params.putString("result", "error");
                firebaseAnalytics.logEvent(GDPR_LOAD_FIREBASE_EVENT, params);
            }
        });
        builder.setView(web);
        builder.setPositiveButton(R.string.accept_and_continue, new DialogInterface.OnClickListener() {

            public void onClick(final DialogInterface dialog, final int which) {

                final Bundle params = new Bundle();
                params.putString("selected", "second_accepted");
                firebaseAnalytics.logEvent(GDPR_FIREBASE_EVENT, params);

                // Writes the same GDPR_KEY as the first dialog, so accepting at either stage ends
                // both dialogs for later launches.
                settings.edit().putBoolean(GDPR_KEY, false).apply();
                if (gdprDialogCallback != null) {
                    gdprDialogCallback.onPrivacyPolicyAccepted();
                }
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.close_app, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int which) {

                final Bundle params = new Bundle();
                params.putString("selected", "second_canceled");
                firebaseAnalytics.logEvent(GDPR_FIREBASE_EVENT, params);

                // Finishing leaves GDPR_KEY true and skips the callback, so the flow starts again
                // from the first dialog the next time showGDPRDialog runs.
                activity.finish();
            }
        });
        builder.show();

    }

    /**
     * Implemented by callers to go on once consent is settled. It runs after acceptance in either
     * dialog, or immediately when no dialog is needed. It never runs when the user chooses to
     * close the app.
     */
    public interface GDPRDialogCallback {
        void onPrivacyPolicyAccepted();
    }


}
