/*
 * Inflates or wraps dialog_intro_video_read_more and exposes a handle view, a card container and
 * two text views. bind looks up the four ids in order and throws with the first missing id's name.
 * Otherwise it builds the holder around the ConstraintLayout root.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogIntroVideoReadMoreBinding implements ViewBinding {
private final ConstraintLayout rootView;
/**
 * Held as a plain View, so only View methods are available on it without a cast.
 */
public final View grayHandle;
public final MaterialCardView mcContainer;
public final AppCompatTextView readMoreTv;
public final AppCompatTextView tvTitle;
/**
 * Private and reached only after bind found all four views, so each field is non-null.
 */
private DialogIntroVideoReadMoreBinding(ConstraintLayout rootView, View grayHandle, MaterialCardView mcContainer,
AppCompatTextView readMoreTv, AppCompatTextView tvTitle) {
this.rootView = rootView;
this.grayHandle = grayHandle;
this.mcContainer = mcContainer;
this.readMoreTv = readMoreTv;
this.tvTitle = tvTitle;
}
@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}
@NonNull
public static DialogIntroVideoReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}
@NonNull
public static DialogIntroVideoReadMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// The inflater does not attach. addView below does so only when asked, which requires a non-null
// parent.
View root = inflater.inflate(R.layout.dialog_intro_video_read_more, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}
@NonNull
public static DialogIntroVideoReadMoreBinding bind(@NonNull View rootView) {
// On a missing view, break out with its id.
int id;
missingId: {
id = R.id.grayHandle;
// The order is grayHandle, mcContainer, readMoreTv, tvTitle. If both readMoreTv and tvTitle are
// absent, only readMoreTv is reported, because the block exits at the first null.
View grayHandle = ViewBindings.findChildViewById(rootView, id);
if (grayHandle == null) {
break missingId;
}
id = R.id.mcContainer;
MaterialCardView mcContainer = ViewBindings.findChildViewById(rootView, id);
if (mcContainer == null) {
break missingId;
}
id = R.id.readMoreTv;
AppCompatTextView readMoreTv = ViewBindings.findChildViewById(rootView, id);
if (readMoreTv == null) {
break missingId;
}
id = R.id.tvTitle;
AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
if (tvTitle == null) {
break missingId;
}
// Casts the root, so a layout whose top element is not a ConstraintLayout fails here.
return new DialogIntroVideoReadMoreBinding((ConstraintLayout) rootView, grayHandle,
mcContainer, readMoreTv, tvTitle);
}
// Converts the int id held at the break into its package:id/entry name for the message.
String missingId = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
