/*
 * Binds the native ad elements layout, a LinearLayout holding the pieces a native ad is drawn
 * with: title, body, icon, call-to-action button, rating bar, an ad-choices container, and media
 * views from both the Google Mobile Ads library and the Facebook Audience Network library. Inflate
 * builds the tree from the ad elements layout. Bind then resolves nine required children by id, in
 * declaration order, before calling the constructor. Both libraries' media views are required, so
 * binding fails if the layout lacks either one.
 */
package net.evvarel.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;

import net.evvarel.keepscreenon.R;

public final class AdElementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adChoicesContainer;

  @NonNull
  public final TextView nativeAdBody;

  @NonNull
  public final Button nativeAdCallToAction;

  @NonNull
  public final ImageView nativeAdIcon;

  @NonNull
  public final TextView nativeAdTitle;

  /**
   * MediaView here is the Google Mobile Ads type imported above. The two fields below use the
   * Facebook type, written fully qualified because both classes share the simple name MediaView.
   */
  @NonNull
  public final MediaView nativeAdmobMediaView;

  @NonNull
  public final com.facebook.ads.MediaView nativeFbAdIconView;

  @NonNull
  public final com.facebook.ads.MediaView nativeFbMediaView;

  @NonNull
  public final RatingBar nativeRatingBar;

  private AdElementsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adChoicesContainer, @NonNull TextView nativeAdBody,
      @NonNull Button nativeAdCallToAction, @NonNull ImageView nativeAdIcon,
      @NonNull TextView nativeAdTitle, @NonNull MediaView nativeAdmobMediaView,
      @NonNull com.facebook.ads.MediaView nativeFbAdIconView, @NonNull com.facebook.ads.MediaView nativeFbMediaView,
      @NonNull RatingBar nativeRatingBar) {
    this.rootView = rootView;
    this.adChoicesContainer = adChoicesContainer;
    this.nativeAdBody = nativeAdBody;
    this.nativeAdCallToAction = nativeAdCallToAction;
    this.nativeAdIcon = nativeAdIcon;
    this.nativeAdTitle = nativeAdTitle;
    this.nativeAdmobMediaView = nativeAdmobMediaView;
    this.nativeFbAdIconView = nativeFbAdIconView;
    this.nativeFbMediaView = nativeFbMediaView;
    this.nativeRatingBar = nativeRatingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdElementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdElementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout root itself, which bind casts.
    // Attaching to parent happens afterwards only when attachToParent is true, so that case needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.ad_elements, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdElementsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before the lookup, so a break leaves id pointing at the view that
    // was not found. For example, if native_ad_icon is absent, the first three lookups succeed, id
    // is left as R.id.native_ad_icon, and the message names that id.
    missingId: {
      id = R.id.ad_choices_container;
      LinearLayout adChoicesContainer = ViewBindings.findChildViewById(rootView, id);
      if (adChoicesContainer == null) {
        break missingId;
      }

      id = R.id.native_ad_body;
      TextView nativeAdBody = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBody == null) {
        break missingId;
      }

      id = R.id.native_ad_call_to_action;
      Button nativeAdCallToAction = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdCallToAction == null) {
        break missingId;
      }

      id = R.id.native_ad_icon;
      ImageView nativeAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdIcon == null) {
        break missingId;
      }

      id = R.id.native_ad_title;
      TextView nativeAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdTitle == null) {
        break missingId;
      }

      id = R.id.native_admob_media_view;
      MediaView nativeAdmobMediaView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdmobMediaView == null) {
        break missingId;
      }

      id = R.id.native_fb_ad_icon_view;
      // findChildViewById is generic over View, so the Facebook MediaView type comes from the
      // assignment target. A view with this id but a different class fails with ClassCastException
      // at this assignment.
      com.facebook.ads.MediaView nativeFbAdIconView = ViewBindings.findChildViewById(rootView, id);
      if (nativeFbAdIconView == null) {
        break missingId;
      }

      id = R.id.native_fb_media_view;
      com.facebook.ads.MediaView nativeFbMediaView = ViewBindings.findChildViewById(rootView, id);
      if (nativeFbMediaView == null) {
        break missingId;
      }

      id = R.id.native_rating_bar;
      RatingBar nativeRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (nativeRatingBar == null) {
        break missingId;
      }

      return new AdElementsBinding((LinearLayout) rootView, adChoicesContainer, nativeAdBody,
          nativeAdCallToAction, nativeAdIcon, nativeAdTitle, nativeAdmobMediaView,
          nativeFbAdIconView, nativeFbMediaView, nativeRatingBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
