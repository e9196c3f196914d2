/*
 * Gives typed access to the header text, two labels, a LinearLayout container and a Material
 * Slider from the fragment_scale layout. Inflating and binding follow one path: both inflate
 * overloads call bind. bind checks the five children in order and throws on the first one missing,
 * so callers only ever receive a binding whose fields are all set.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.slider.Slider;

public final class FragmentScaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView labelLeft;

  @NonNull
  public final AppCompatTextView labelRight;

  @NonNull
  public final LinearLayout layoutScale;

  /**
   * The only input widget in this binding; it is located under the root like the text views and is
   * non-null whenever bind returns.
   */
  @NonNull
  public final Slider slider;

  @NonNull
  public final AppCompatTextView tvHeader;

  private FragmentScaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView labelLeft, @NonNull AppCompatTextView labelRight,
      @NonNull LinearLayout layoutScale, @NonNull Slider slider,
      @NonNull AppCompatTextView tvHeader) {
    this.rootView = rootView;
    this.labelLeft = labelLeft;
    this.labelRight = labelRight;
    this.layoutScale = layoutScale;
    this.slider = slider;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the addView below attaches the root and needs a non-null
    // parent; attaching is not left to the inflater.
    View root = inflater.inflate(R.layout.fragment_scale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.labelLeft;
      AppCompatTextView labelLeft = ViewBindings.findChildViewById(rootView, id);
      if (labelLeft == null) {
        break missingId;
      }

      id = R.id.labelRight;
      AppCompatTextView labelRight = ViewBindings.findChildViewById(rootView, id);
      if (labelRight == null) {
        break missingId;
      }

      // The layout id layout_scale is stored under the camelCase field layoutScale.
      id = R.id.layout_scale;
      LinearLayout layoutScale = ViewBindings.findChildViewById(rootView, id);
      if (layoutScale == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      AppCompatTextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The cast runs only after all five lookups pass, so a missing child is reported ahead of a
      // wrong root type.
      return new FragmentScaleBinding((ConstraintLayout) rootView, labelLeft, labelRight,
          layoutScale, slider, tvHeader);
    }
    // id is the lookup that failed; if labelRight is the first one absent, the message carries its
    // full resource name and the slider and header are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
