/*
 * Binds the audio chat layout, which holds a background view, two cards, close and send buttons, a
 * record image, a seek bar and four text views. inflate builds the tree and passes its root to
 * bind. bind resolves each child by id in a fixed order and exposes the root ConstraintLayout both
 * as getRoot and as container. If any required view is absent, bind throws with that view's
 * resource name instead of returning a partial binding.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.seltafen.fitness.views.FDButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentAudioChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FDButton ivClose;

  @NonNull
  public final AppCompatImageView ivRecord;

  @NonNull
  public final FDButton ivSend;

  @NonNull
  public final MaterialCardView mcvRecord;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView tvAudioCurrentDuration;

  @NonNull
  public final AppCompatTextView tvAudioMaxDuration;

  @NonNull
  public final AppCompatTextView tvBottomText;

  @NonNull
  public final AppCompatTextView tvTitle;

  private FragmentAudioChatBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull MaterialCardView cardView, @NonNull ConstraintLayout container,
      @NonNull FDButton ivClose, @NonNull AppCompatImageView ivRecord, @NonNull FDButton ivSend,
      @NonNull MaterialCardView mcvRecord, @NonNull AppCompatSeekBar seekBar,
      @NonNull AppCompatTextView tvAudioCurrentDuration,
      @NonNull AppCompatTextView tvAudioMaxDuration, @NonNull AppCompatTextView tvBottomText,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.cardView = cardView;
    this.container = container;
    this.ivClose = ivClose;
    this.ivRecord = ivRecord;
    this.ivSend = ivSend;
    this.mcvRecord = mcvRecord;
    this.seekBar = seekBar;
    this.tvAudioCurrentDuration = tvAudioCurrentDuration;
    this.tvAudioMaxDuration = tvAudioMaxDuration;
    this.tvBottomText = tvBottomText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToParent is false here; that root is what
    // bind casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_audio_chat, parent, false);
    if (attachToParent) {
      // Only valid with a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioChatBinding bind(@NonNull View rootView) {
    int id;
    // Twelve values are gathered. Eleven come from id lookups, and container is the root itself.
    // Each lookup sets id first, so a break names the exact view that was missing.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // container is the root cast, not a lookup. It sits after cardView, so a root of the wrong
      // type surfaces as ClassCastException only after bgView and cardView have been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_close;
      // ivClose and ivSend must be FDButton instances. If the view with that id has another class,
      // the assignment throws ClassCastException rather than reaching the missing-id path.
      FDButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_record;
      AppCompatImageView ivRecord = ViewBindings.findChildViewById(rootView, id);
      if (ivRecord == null) {
        break missingId;
      }

      id = R.id.iv_send;
      FDButton ivSend = ViewBindings.findChildViewById(rootView, id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.mcvRecord;
      // mcvRecord is a second MaterialCardView, separate from cardView; both must exist.
      MaterialCardView mcvRecord = ViewBindings.findChildViewById(rootView, id);
      if (mcvRecord == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // Each field's declared type must match the class the layout uses for that id, or the
      // implicit cast on assignment throws.
      AppCompatSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_audio_current_duration;
      AppCompatTextView tvAudioCurrentDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioCurrentDuration == null) {
        break missingId;
      }

      id = R.id.tv_audio_max_duration;
      AppCompatTextView tvAudioMaxDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioMaxDuration == null) {
        break missingId;
      }

      id = R.id.tv_bottom_text;
      AppCompatTextView tvBottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is cast again here, but it is the same object as container, so getRoot and
      // container return one view.
      return new FragmentAudioChatBinding((ConstraintLayout) rootView, bgView, cardView, container,
          ivClose, ivRecord, ivSend, mcvRecord, seekBar, tvAudioCurrentDuration,
          tvAudioMaxDuration, tvBottomText, tvTitle);
    }
    // Reached only via break. It reports the id in package:id/entry form, for example ending in
    // id/tv_title if only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
