/*
 * Binds the Facebook ad wrapper layout, whose root is a Facebook Audience Network NativeAdLayout
 * containing one FrameLayout placeholder. Inflate builds the tree and hands it to bind, which
 * requires that child and, when it is absent, throws naming its id. The code mirrors
 * AdUnifiedBinding, differing only in root type and layout, and both look up the same
 * fl_adplaceholder id.
 */
package net.evvarel.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.ads.NativeAdLayout;

import net.evvarel.keepscreenon.R;

public final class FacebookAdWrapperBinding implements ViewBinding {
  @NonNull
  private final NativeAdLayout rootView;

  @NonNull
  public final FrameLayout flAdplaceholder;

  private FacebookAdWrapperBinding(@NonNull NativeAdLayout rootView,
      @NonNull FrameLayout flAdplaceholder) {
    this.rootView = rootView;
    this.flAdplaceholder = flAdplaceholder;
  }

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacebookAdWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacebookAdWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The returned view is the NativeAdLayout root because attachToRoot is false. attachToParent
    // true adds it to parent afterwards and needs parent to be non-null.
    View root = inflater.inflate(R.layout.facebook_ad_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FacebookAdWrapperBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the required view if it is missing.
    int id;
    missingId: {
      id = R.id.fl_adplaceholder;
      FrameLayout flAdplaceholder = ViewBindings.findChildViewById(rootView, id);
      if (flAdplaceholder == null) {
        break missingId;
      }

      // A root of any type other than NativeAdLayout makes this cast throw ClassCastException.
      return new FacebookAdWrapperBinding((NativeAdLayout) rootView, flAdplaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
