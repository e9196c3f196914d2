/*
 * Binds the activity_nutrition_day layout: a ConstraintLayout root with a content frame, a
 * separator view and an FDTabBar. inflate always passes the root on to bind. bind finds the three
 * children by id in order, then either returns the binding or throws a NullPointerException with
 * the resource name of the first one missing.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDTabBar;

public final class ActivityNutritionDayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final View tabSeparator;

  @NonNull
  public final FDTabBar tabsNutrition;

  private ActivityNutritionDayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mainContent, @NonNull View tabSeparator,
      @NonNull FDTabBar tabsNutrition) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tabSeparator = tabSeparator;
    this.tabsNutrition = tabsNutrition;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNutritionDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNutritionDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here and addView is called explicitly below. This keeps the parent's
    // layout params while letting the caller choose whether to attach.
    View root = inflater.inflate(R.layout.activity_nutrition_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNutritionDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // mainContent is found under R.id.main_content. Renaming that id in the layout makes this
      // lookup fail at run time with the exception below.
      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.tabSeparator;
      // tabSeparator is a plain View, so a view of any type with this id satisfies the lookup.
      View tabSeparator = ViewBindings.findChildViewById(rootView, id);
      if (tabSeparator == null) {
        break missingId;
      }

      id = R.id.tabsNutrition;
      FDTabBar tabsNutrition = ViewBindings.findChildViewById(rootView, id);
      if (tabsNutrition == null) {
        break missingId;
      }

      return new ActivityNutritionDayBinding((ConstraintLayout) rootView, mainContent, tabSeparator,
          tabsNutrition);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
