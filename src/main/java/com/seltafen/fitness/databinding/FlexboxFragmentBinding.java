/*
 * Gives typed access to the views of the flexbox_fragment layout, so callers do not have to call
 * findViewById themselves. Both inflate overloads end in bind. bind looks up four required
 * children by ID in a fixed order and either builds the instance or throws, naming the first ID it
 * could not find. The root ConstraintLayout is kept private and returned by getRoot, while the
 * children are public final fields. An instance stays tied to the one view tree it was bound to.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;

public final class FlexboxFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final AppCompatEditText etAddOther;

  @NonNull
  public final RecyclerView rvFlexbox;

  @NonNull
  public final AppCompatTextView tvFlexboxTitle;

  private FlexboxFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomView, @NonNull AppCompatEditText etAddOther,
      @NonNull RecyclerView rvFlexbox, @NonNull AppCompatTextView tvFlexboxTitle) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.etAddOther = etAddOther;
    this.rvFlexbox = rvFlexbox;
    this.tvFlexboxTitle = tvFlexboxTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexboxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from any container and is
    // returned detached; the caller must add getRoot to its own hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlexboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always uses false here. With true, the inflater would return parent instead of the
    // new root, and bind would then search the wrong view. Passing parent still lets the inflater
    // build layout params that suit that container. Because addView is called on parent,
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.flexbox_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexboxFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is assigned before each lookup, so after any break it still holds the ID that was not
      // found. The code after the block reports that ID.
      id = R.id.bottomView;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.etAddOther;
      AppCompatEditText etAddOther = ViewBindings.findChildViewById(rootView, id);
      if (etAddOther == null) {
        break missingId;
      }

      id = R.id.rvFlexbox;
      RecyclerView rvFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (rvFlexbox == null) {
        break missingId;
      }

      id = R.id.tvFlexboxTitle;
      AppCompatTextView tvFlexboxTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFlexboxTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FlexboxFragmentBinding((ConstraintLayout) rootView, bottomView, etAddOther,
          rvFlexbox, tvFlexboxTitle);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
