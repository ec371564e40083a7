/*
 * Binds the splash screen layout, a RelativeLayout root carrying an enter button, a progress bar,
 * the LinearLayout around it and an image. Inflate creates the view tree from the splash layout
 * and passes it to bind. Bind looks up the four children by id in a fixed order and returns a
 * binding only if all are present. The resulting fields give callers typed, non-null access to
 * those views without repeated lookups.
 */
package net.evvarel.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evvarel.keepscreenon.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button enterBt;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ImageView splashImage;

  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull Button enterBt,
      @NonNull ProgressBar loading, @NonNull LinearLayout loadingLayout,
      @NonNull ImageView splashImage) {
    this.rootView = rootView;
    this.enterBt = enterBt;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.splashImage = splashImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent; parent, when
    // given, is used only for layout params until the manual addView below.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order enterBt, loading, loadingLayout, splashImage. If both loading and
      // splashImage are absent, the exception names loading, because the block is left at the
      // first failure.
      id = R.id.enterBt;
      Button enterBt = ViewBindings.findChildViewById(rootView, id);
      if (enterBt == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.splashImage;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, enterBt, loading, loadingLayout,
          splashImage);
    }
    // Reached only through a break, so id is the id of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
