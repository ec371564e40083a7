/*
 * Wraps the how-does-it-work activity layout, whose root is a CoordinatorLayout holding a toolbar
 * and an included content section bound through ContentHowDoesItWorkBinding. Callers either
 * inflate the layout here or hand an already inflated root to bind. Both paths end in bind, which
 * looks up each required child by id, fails on the first one absent, and stores the views in final
 * fields for direct access. The content section is bound before the toolbar is checked, so a
 * missing view inside it is reported ahead of a missing toolbar.
 */
package net.evvarel.keepscreenon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.evvarel.keepscreenon.R;

public final class ActivityHowDoesItWorkBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentHowDoesItWorkBinding howDoesItWorkContent;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHowDoesItWorkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentHowDoesItWorkBinding howDoesItWorkContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.howDoesItWorkContent = howDoesItWorkContent;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHowDoesItWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHowDoesItWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, and bind needs that root. Parent still supplies layout params. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_how_does_it_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHowDoesItWorkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.how_does_it_work_content;
      View howDoesItWorkContent = ViewBindings.findChildViewById(rootView, id);
      if (howDoesItWorkContent == null) {
        break missingId;
      }
      ContentHowDoesItWorkBinding binding_how_does_it_work_content = ContentHowDoesItWorkBinding.bind(howDoesItWorkContent);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityHowDoesItWorkBinding((CoordinatorLayout) rootView,
          binding_how_does_it_work_content, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
