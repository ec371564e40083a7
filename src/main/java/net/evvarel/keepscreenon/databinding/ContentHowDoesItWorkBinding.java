/*
 * Binds the content section of the how-does-it-work screen: a LinearLayout with an ad placeholder
 * frame, next and previous floating action buttons, and an image view and text view for a step.
 * ActivityHowDoesItWorkBinding.bind calls bind on the included section's root, so a missing view
 * here also surfaces as an exception from the activity binding. Standalone use goes through
 * inflate, which builds the content layout and then binds it. Lookups run in a fixed order, and
 * the first absent view ends binding.
 */
package net.evvarel.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import net.evvarel.keepscreenon.R;

public final class ContentHowDoesItWorkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adPlaceholder;

  @NonNull
  public final FloatingActionButton nextBt;

  @NonNull
  public final FloatingActionButton previousBt;

  @NonNull
  public final ImageView stepImageView;

  @NonNull
  public final TextView stepTextView;

  private ContentHowDoesItWorkBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adPlaceholder, @NonNull FloatingActionButton nextBt,
      @NonNull FloatingActionButton previousBt, @NonNull ImageView stepImageView,
      @NonNull TextView stepTextView) {
    this.rootView = rootView;
    this.adPlaceholder = adPlaceholder;
    this.nextBt = nextBt;
    this.previousBt = previousBt;
    this.stepImageView = stepImageView;
    this.stepTextView = stepTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHowDoesItWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentHowDoesItWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the LinearLayout root, not parent. A true
    // attachToParent is honoured by the addView below and needs parent to be non-null.
    View root = inflater.inflate(R.layout.content_how_does_it_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHowDoesItWorkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // R.id.adPlaceholder is also the id ContentMainBinding looks up. The lookup searches only
      // within this rootView, so each binding resolves the placeholder in its own section.
      id = R.id.adPlaceholder;
      FrameLayout adPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adPlaceholder == null) {
        break missingId;
      }

      id = R.id.nextBt;
      FloatingActionButton nextBt = ViewBindings.findChildViewById(rootView, id);
      if (nextBt == null) {
        break missingId;
      }

      id = R.id.previousBt;
      FloatingActionButton previousBt = ViewBindings.findChildViewById(rootView, id);
      if (previousBt == null) {
        break missingId;
      }

      id = R.id.stepImageView;
      ImageView stepImageView = ViewBindings.findChildViewById(rootView, id);
      if (stepImageView == null) {
        break missingId;
      }

      id = R.id.stepTextView;
      TextView stepTextView = ViewBindings.findChildViewById(rootView, id);
      if (stepTextView == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views; the root must be a LinearLayout or the
      // cast throws.
      return new ContentHowDoesItWorkBinding((LinearLayout) rootView, adPlaceholder, nextBt,
          previousBt, stepImageView, stepTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
