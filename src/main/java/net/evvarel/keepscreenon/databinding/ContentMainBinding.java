/*
 * Binds the main screen's content section, a LinearLayout with an ad placeholder frame, a
 * deactivation text view, a howDoesItWorkBt button, a toggle button and a text view named
 * toggleText. ActivityMainBinding.bind invokes bind here on its included section, and inflate
 * offers standalone use. Both paths check the five ids in order and throw on the first that does
 * not resolve.
 */
package net.evvarel.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evvarel.keepscreenon.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final TextView deactivationTextView;

  @NonNull
  public final Button howDoesItWorkBt;

  @NonNull
  public final ToggleButton screenOnToggle;

  @NonNull
  public final TextView toggleText;

  private ContentMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adPlaceholder,
      @NonNull TextView deactivationTextView, @NonNull Button howDoesItWorkBt,
      @NonNull ToggleButton screenOnToggle, @NonNull TextView toggleText) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.deactivationTextView = deactivationTextView;
    this.howDoesItWorkBt = howDoesItWorkBt;
    this.screenOnToggle = screenOnToggle;
    this.toggleText = toggleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the LinearLayout root itself for bind, and parent only lends layout
    // params. The addView below attaches the root when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of checks is adPlaceholder, deactivationTextView, howDoesItWorkBt, screenOnToggle,
    // toggleText. If only toggleText is absent, four lookups succeed before the break and the
    // exception names toggleText.
    missingId: {
      id = R.id.adPlaceholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.deactivationTextView;
      TextView deactivationTextView = ViewBindings.findChildViewById(rootView, id);
      if (deactivationTextView == null) {
        break missingId;
      }

      id = R.id.howDoesItWorkBt;
      Button howDoesItWorkBt = ViewBindings.findChildViewById(rootView, id);
      if (howDoesItWorkBt == null) {
        break missingId;
      }

      id = R.id.screenOnToggle;
      ToggleButton screenOnToggle = ViewBindings.findChildViewById(rootView, id);
      if (screenOnToggle == null) {
        break missingId;
      }

      id = R.id.toggleText;
      TextView toggleText = ViewBindings.findChildViewById(rootView, id);
      if (toggleText == null) {
        break missingId;
      }

      return new ContentMainBinding((LinearLayout) rootView, adPlaceholder, deactivationTextView,
          howDoesItWorkBt, screenOnToggle, toggleText);
    }
    // id holds the failed lookup because every path to this line comes from a break.
    // getResourceName turns the numeric id into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
