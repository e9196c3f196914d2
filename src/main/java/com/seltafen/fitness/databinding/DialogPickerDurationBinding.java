/*
 * Inflates or wraps dialog_picker_duration and exposes cancel and set buttons, a LinearLayout
 * container and a LoopView named lvDuration. bind checks the four ids in order and throws with the
 * first absent one's resource name. Otherwise it wraps them with the ConstraintLayout root.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.weigan.loopview.LoopView;

public final class DialogPickerDurationBinding implements ViewBinding {
private final ConstraintLayout rootView;
public final AppCompatButton btnCancel;
public final AppCompatButton btnSet;
public final LinearLayout durationPickerContainer;
/**
 * Typed as the library's LoopView, so a view with this id but of another class fails at the
 * assignment in bind with ClassCastException rather than being reported missing.
 */
public final LoopView lvDuration;
/**
 * Only bind constructs a holder, and only after all four lookups returned non-null.
 */
private DialogPickerDurationBinding(ConstraintLayout rootView, AppCompatButton btnCancel, AppCompatButton btnSet,
LinearLayout durationPickerContainer, LoopView lvDuration) {
this.rootView = rootView;
this.btnCancel = btnCancel;
this.btnSet = btnSet;
this.durationPickerContainer = durationPickerContainer;
this.lvDuration = lvDuration;
}
@NonNull
@Override
public ConstraintLayout getRoot() {
return rootView;
}
@NonNull
public static DialogPickerDurationBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}
@NonNull
public static DialogPickerDurationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
// The parent supplies layout params only. Attaching is done by addView below and needs a non-null
// parent.
View root = inflater.inflate(R.layout.dialog_picker_duration, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}
@NonNull
public static DialogPickerDurationBinding bind(@NonNull View rootView) {
// On a missing view, break out with its id.
int id;
missingId: {
id = R.id.btnCancel;
// Lookup order is btnCancel, btnSet, durationPickerContainer, lvDuration. For example, with only
// lvDuration absent, three lookups succeed and id is R.id.lvDuration at the break.
AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
if (btnCancel == null) {
break missingId;
}
id = R.id.btnSet;
AppCompatButton btnSet = ViewBindings.findChildViewById(rootView, id);
if (btnSet == null) {
break missingId;
}
id = R.id.durationPickerContainer;
LinearLayout durationPickerContainer = ViewBindings.findChildViewById(rootView, id);
if (durationPickerContainer == null) {
break missingId;
}
id = R.id.lvDuration;
LoopView lvDuration = ViewBindings.findChildViewById(rootView, id);
if (lvDuration == null) {
break missingId;
}
// A root that is not a ConstraintLayout throws ClassCastException at this cast.
return new DialogPickerDurationBinding((ConstraintLayout) rootView, btnCancel, btnSet,
durationPickerContainer, lvDuration);
}
String missingId = rootView.getResources().getResourceName(id);
// The absent view is signalled as NullPointerException, so callers handling a layout without one
// of these ids must catch that type.
throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
