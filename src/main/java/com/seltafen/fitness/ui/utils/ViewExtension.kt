/*
 * Builds a "first second " string for a TextView in which one of the two parts gets a medium
 * typeface, a relative size and a colour. The trailing space can be replaced by a tinted icon. The
 * icon is an inset drawable whose insets and bounds depend on ExerciseSizeMode.
 */
package com.seltafen.fitness.ui.utils

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.ui.R
import com.seltafen.fitness.ui.enums.ExerciseSizeMode

fun TextView.getRepsWeightSpannableString(firstValue: String, secondValue: String, textColor : Int = ContextCompat.getColor(context, R.color.text_dark), textRelativeSize: Float = 0.45f, startSpan: Boolean = false, addImage: Boolean = false,
ctaSpacing:Int = 0, selectedSizeMode: ExerciseSizeMode = ExerciseSizeMode.SMALL): SpannableString?
{
    val typeface = ResourcesCompat.getFont(context,R.font.montserratmedium)
    // The trailing space exists as the slot the optional icon is drawn over.
    val spanableString = SpannableString("$firstValue $secondValue ")
    // If the font cannot be loaded, the plain string is returned without any spans or icon.
    if (typeface != null) {
        // With startSpan false, the range runs from the separating space up to, but not including,
        // the trailing space. For "10 kg " that is indices 2 to 5, covering " kg". With startSpan
        // true it is 0 to 2, covering "10".
        spanableString.setSpan(
            CustomTypefaceSpan("", typeface),
            if (startSpan) 0 else firstValue.length , if (startSpan) firstValue.length else spanableString.length - 1,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        spanableString.setSpan(
            RelativeSizeSpan(textRelativeSize),
            if (startSpan) 0 else firstValue.length ,
            if (startSpan) firstValue.length else spanableString.length - 1,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        context?.let {
            spanableString.setSpan(
                ForegroundColorSpan(textColor),
                if (startSpan)0 else firstValue.length,
                if (startSpan) firstValue.length else spanableString.length - 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // The image span covers only the last character, so the icon is drawn in place of the
            // trailing space.
            if (addImage) spanableString.setSpan(getSpannableIcon(context, selectedSizeMode,textColor , ctaSpacing,false),
                spanableString.length-1,spanableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    return spanableString
}

private fun getSpannableIcon(context:Context,mode: ExerciseSizeMode,color:Int,padding:Int,enableIconPadding : Boolean) : ImageSpan{
   // The bottom inset of the icon. With enableIconPadding false, as passed by
   // getRepsWeightSpannableString, SMALL and MEDIUM get 0 and LARGE gets 10.
   val iconPadding = when(mode){
        ExerciseSizeMode.SMALL -> if(enableIconPadding) 10 else 0
        ExerciseSizeMode.MEDIUM -> if(enableIconPadding) 10 else 0
        ExerciseSizeMode.LARGE -> if(enableIconPadding) 30 else 10
    }

    val iconSize = when(mode){
        ExerciseSizeMode.SMALL -> 100
        ExerciseSizeMode.MEDIUM -> 105
        ExerciseSizeMode.LARGE -> 115
    }

    val iconConstraintLayoutHeightWidth = when(mode){
        ExerciseSizeMode.SMALL -> if(enableIconPadding) 65 else 55
        ExerciseSizeMode.MEDIUM -> if(enableIconPadding) 70 else 60
        ExerciseSizeMode.LARGE -> if(enableIconPadding) 90 else 70
    }

    // The caller's padding becomes the left inset, and iconPadding the bottom inset.
    val insetDrawable = InsetDrawable(ContextCompat.getDrawable(context, R.drawable.ic_log_history_ui), padding, 0, 0, iconPadding)
    DrawableCompat.setTint(insetDrawable, color)
    // ImageSpan sizes itself from the drawable's bounds, so they must be set here. With LARGE and
    // no icon padding the bounds are 115 wide by 70 high.
    insetDrawable.setBounds(0, 0, iconSize, iconConstraintLayoutHeightWidth)
    // ALIGN_BASELINE puts the drawable's bottom on the text baseline.
    return ImageSpan(insetDrawable,ImageSpan.ALIGN_BASELINE)
}
