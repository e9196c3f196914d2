/*
 * Binds the item_workout_summary_footer layout, whose ConstraintLayout root holds a button and a
 * text view. Inflate builds the tree and calls bind, which finds both children by id and throws
 * naming the first one missing, so a returned binding always has both views.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class ItemWorkoutSummaryFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names are camel case while the ids they are looked up by use underscores,
   * btn_share_a_story and tv_done, so renaming an id in the layout means changing the R.id
   * reference in bind as well.
   */
  @NonNull
  public final AppCompatButton btnShareAStory;

  @NonNull
  public final AppCompatTextView tvDone;

  private ItemWorkoutSummaryFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnShareAStory, @NonNull AppCompatTextView tvDone) {
    this.rootView = rootView;
    this.btnShareAStory = btnShareAStory;
    this.tvDone = tvDone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkoutSummaryFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkoutSummaryFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_workout_summary_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkoutSummaryFooterBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // If btn_share_a_story is absent the break leaves id at this value, so the message names it
      // and tv_done is not searched.
      id = R.id.btn_share_a_story;
      AppCompatButton btnShareAStory = ViewBindings.findChildViewById(rootView, id);
      if (btnShareAStory == null) {
        break missingId;
      }

      id = R.id.tv_done;
      AppCompatTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      return new ItemWorkoutSummaryFooterBinding((ConstraintLayout) rootView, btnShareAStory, tvDone
          );
    }
    // getResourceName gives the full package:type/entry name of the id, so the message identifies
    // the view within the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
