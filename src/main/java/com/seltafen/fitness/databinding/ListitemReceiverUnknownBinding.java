/*
 * Binds the listitem_receiver_unknown layout to typed references for its LinearLayout root and
 * nine views below it. inflate builds the tree and passes it to bind. bind checks each id in a
 * fixed order and calls the private constructor only at the end, so every public field is non-null
 * once an instance exists. Unlike the text row, there is no ib_action lookup, so a layout without
 * that view still binds here.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class ListitemReceiverUnknownBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView holderImage;

    @NonNull
    public final AppCompatImageView ivPic;

    @NonNull
    public final MaterialCardView mcvTopTime;

    /**
     * This is the ConstraintLayout found under R.id.parent inside the row. It is unrelated to the
     * container passed to inflate under the same parameter name.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final AppCompatTextView placeholderInitials;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvMessageAuthor;

    @NonNull
    public final AppCompatTextView tvMessageDate;

    @NonNull
    public final AppCompatTextView tvMessageTime;

    /**
     * Only bind calls this, after every lookup has returned non-null. The fields are assigned once
     * here and never change afterward.
     */
    private ListitemReceiverUnknownBinding(@NonNull LinearLayout rootView,
        @NonNull MaterialCardView holderImage, @NonNull AppCompatImageView ivPic,
        @NonNull MaterialCardView mcvTopTime, @NonNull ConstraintLayout parent,
        @NonNull AppCompatTextView placeholderInitials, @NonNull AppCompatTextView tvMessage,
        @NonNull AppCompatTextView tvMessageAuthor, @NonNull AppCompatTextView tvMessageDate,
        @NonNull AppCompatTextView tvMessageTime) {
        this.rootView = rootView;
        this.holderImage = holderImage;
        this.ivPic = ivPic;
        this.mcvTopTime = mcvTopTime;
        this.parent = parent;
        this.placeholderInitials = placeholderInitials;
        this.tvMessage = tvMessage;
        this.tvMessageAuthor = tvMessageAuthor;
        this.tvMessageDate = tvMessageDate;
        this.tvMessageTime = tvMessageTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListitemReceiverUnknownBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, so that addView can be called here instead.
     * parent is still passed so the root's layout parameters come from it, and attachToParent true
     * with a null parent fails at addView.
     */
    @NonNull
    public static ListitemReceiverUnknownBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_receiver_unknown, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind also runs when the root has already been attached, so a missing id throws after the
        // row is already inside parent.
        return bind(root);
    }

    @NonNull
    public static ListitemReceiverUnknownBinding bind(@NonNull View rootView) {
        int id;
        // Example: if ivPic is absent, id is left at R.id.ivPic when the break skips the return,
        // and the thrown message ends with ":id/ivPic". The checks after it never run.
        missingId: {
            id = R.id.holderImage;
            // The result is cast to MaterialCardView on assignment, so a view of another class
            // under R.id.holderImage throws ClassCastException rather than reaching the null
            // check.
            MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
            if (holderImage == null) {
                break missingId;
            }

            id = R.id.ivPic;
            AppCompatImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.mcvTopTime;
            MaterialCardView mcvTopTime = ViewBindings.findChildViewById(rootView, id);
            if (mcvTopTime == null) {
                break missingId;
            }

            id = R.id.parent;
            ConstraintLayout parent = ViewBindings.findChildViewById(rootView, id);
            if (parent == null) {
                break missingId;
            }

            id = R.id.placeholderInitials;
            AppCompatTextView placeholderInitials = ViewBindings.findChildViewById(rootView, id);
            if (placeholderInitials == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvMessageAuthor;
            AppCompatTextView tvMessageAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageAuthor == null) {
                break missingId;
            }

            id = R.id.tv_message_date;
            AppCompatTextView tvMessageDate = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageDate == null) {
                break missingId;
            }

            id = R.id.tvMessageTime;
            AppCompatTextView tvMessageTime = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageTime == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ListitemReceiverUnknownBinding((LinearLayout) rootView, holderImage, ivPic,
                mcvTopTime, parent, placeholderInitials, tvMessage, tvMessageAuthor, tvMessageDate,
                tvMessageTime);
        }
        // This is reached only through a break. id is the first id whose lookup returned null,
        // because the lookups stop at the first failure.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
