/*
 * Binds the listitem_receiver_text layout to typed references for its LinearLayout root and ten
 * views below it. Either inflate overload builds the view tree and hands it to bind. bind resolves
 * each required id in a fixed order and calls the private constructor only after all of them are
 * found, so no instance ever has a null field. A missing id makes bind throw, naming the first
 * view it could not find.
 */
package com.seltafen.fitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seltafen.fitness.R;
import com.google.android.material.card.MaterialCardView;

public final class ListitemReceiverTextBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is kept private and exposed only through getRoot, which
     * narrows the ViewBinding return type to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView holderImage;

    @NonNull
    public final AppCompatImageButton ibAction;

    @NonNull
    public final AppCompatImageView ivPic;

    @NonNull
    public final MaterialCardView mcvTopTime;

    /**
     * This is not the ViewGroup parameter named parent in inflate. It is the ConstraintLayout
     * found inside the row under R.id.parent, not the container the row is added to.
     */
    @NonNull
    public final ConstraintLayout parent;

    @NonNull
    public final AppCompatTextView placeholderInitials;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvMessageAuthor;

    /**
     * Looked up under R.id.tv_message_date. The underscored id maps to this camel-case field name,
     * just as ib_action maps to ibAction.
     */
    @NonNull
    public final AppCompatTextView tvMessageDate;

    @NonNull
    public final AppCompatTextView tvMessageTime;

    /**
     * Private so that bind is the only way to build an instance, which guarantees every argument
     * has already passed its null check.
     */
    private ListitemReceiverTextBinding(@NonNull LinearLayout rootView,
        @NonNull MaterialCardView holderImage, @NonNull AppCompatImageButton ibAction,
        @NonNull AppCompatImageView ivPic, @NonNull MaterialCardView mcvTopTime,
        @NonNull ConstraintLayout parent, @NonNull AppCompatTextView placeholderInitials,
        @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvMessageAuthor,
        @NonNull AppCompatTextView tvMessageDate, @NonNull AppCompatTextView tvMessageTime) {
        this.rootView = rootView;
        this.holderImage = holderImage;
        this.ibAction = ibAction;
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
    public static ListitemReceiverTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Giving parent to the inflater lets the root's layout parameters be resolved against that
     * container, while attaching is left to addView below. parent must be non-null whenever
     * attachToParent is true.
     */
    @NonNull
    public static ListitemReceiverTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.listitem_receiver_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListitemReceiverTextBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this block past the return, and id still holds the
        // value that failed. Example: if holderImage is found but ib_action is not, id stays
        // R.id.ib_action and the message reads "Missing required view with ID:
        // <package>:id/ib_action".
        missingId: {
            id = R.id.holderImage;
            // findChildViewById returns null when no view under rootView has this id. A view of
            // another class under that id throws ClassCastException at this assignment instead.
            MaterialCardView holderImage = ViewBindings.findChildViewById(rootView, id);
            if (holderImage == null) {
                break missingId;
            }

            id = R.id.ib_action;
            AppCompatImageButton ibAction = ViewBindings.findChildViewById(rootView, id);
            if (ibAction == null) {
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

            // The cast requires the layout's top-level view to be a LinearLayout; any other root
            // type throws ClassCastException.
            return new ListitemReceiverTextBinding((LinearLayout) rootView, holderImage, ibAction,
                ivPic, mcvTopTime, parent, placeholderInitials, tvMessage, tvMessageAuthor,
                tvMessageDate, tvMessageTime);
        }
        // getResourceName yields the full package:type/entry name, so the message is readable
        // without looking up the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
