/*
 * Holds the explore settings mapped from Firestore fields through PropertyName and makes them
 * Parcelable by hand. Every field is nullable, so a field missing from the document stays null
 * instead of getting a default. writeToParcel and CREATOR must keep one exact order: fourteen
 * boolean flags, then the workout duration, the home rail string and the CTA config. Changing one
 * side without the other makes every later field read the wrong value.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.PropertyName

/**
 * The trainer's explore settings (a user may override them): what leads may see, how programs are
 * scheduled and shown, and what the home page offers from the catalogue.
 */
data class ExploreSetting(
    @get:PropertyName("nolead") @set:PropertyName("nolead")
    var nolead: Boolean? = null,
    @get:PropertyName("sch_combine_weeks") @set:PropertyName("sch_combine_weeks")
    var sch_combine_weeks: Boolean? = null,
    @get:PropertyName("shows_day_tag") @set:PropertyName("shows_day_tag")
    var shows_day_tag: Boolean? = null,
    @get:PropertyName("cont_day_count") @set:PropertyName("cont_day_count")
    var cont_day_count: Boolean? = null,
    @get:PropertyName("wo_select") @set:PropertyName("wo_select")
    var wo_select: Boolean? = null,
    @get:PropertyName("unwraps_alts") @set:PropertyName("unwraps_alts")
    var unwraps_alts: Boolean? = null,
    @get:PropertyName("sc_select") @set:PropertyName("sc_select")
    var sc_select: Boolean? = null,
    @get:PropertyName("sc_quick") @set:PropertyName("sc_quick")
    var sc_quick: Boolean? = null,
    @get:PropertyName("next_sc_info") @set:PropertyName("next_sc_info")
    var next_sc_info: Boolean? = null,
    @get:PropertyName("wo_schedule_offset") @set:PropertyName("wo_schedule_offset")
    var wo_schedule_offset: Boolean? = null,
    @get:PropertyName("meal_schedule_offset") @set:PropertyName("meal_schedule_offset")
    var meal_schedule_offset: Boolean? = null,
    @get:PropertyName("macroExplore") @set:PropertyName("macroExplore")
    var macroExplore: Boolean? = null,
    @get:PropertyName("hideCalMacroExplore") @set:PropertyName("hideCalMacroExplore")
    var hideCalMacroExplore: Boolean? = null,
    @get:PropertyName("scCircles") @set:PropertyName("scCircles")
    var scCircles: Boolean? = null,
    @get:PropertyName("main_workout_duration") @set:PropertyName("main_workout_duration")
    var main_workout_duration: Int? = null,
    @get:PropertyName("home_rail") @set:PropertyName("home_rail")
    var home_rail: String? = null,
    @get:PropertyName("home_trial_wo_cta") @set:PropertyName("home_trial_wo_cta")
    var home_trial_wo_cta: CTAConfig? = null,
) : Parcelable {

    /**
     * True when both hold the same settings.
     */
    fun areSame(other: ExploreSetting?): Boolean = this == other

    // writeValue tags each value with its type, so a null flag comes back as null rather than
    // false.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This list order is the order createFromParcel indexes as flags 0 to 13; a new flag needs
        // a change here, in the reader and in its count of 14.
        listOf(
            nolead, sch_combine_weeks, shows_day_tag, cont_day_count, wo_select, unwraps_alts,
            sc_select, sc_quick, next_sc_info, wo_schedule_offset, meal_schedule_offset, macroExplore,
            hideCalMacroExplore, scCircles
        ).forEach { parcel.writeValue(it) }
        // The Int is also written with writeValue, so a missing duration stays null after the
        // round trip.
        parcel.writeValue(main_workout_duration)
        parcel.writeString(home_rail)
        // writeParcelable also accepts null, and readParcelable then gives null back.
        parcel.writeParcelable(home_trial_wo_cta, flags)
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up when it rebuilds the
         * object from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ExploreSetting> = object : Parcelable.Creator<ExploreSetting> {
            override fun createFromParcel(parcel: Parcel): ExploreSetting {
                // The class loader lets readValue rebuild the boxed values written by writeValue.
                val loader = ExploreSetting::class.java.classLoader
                // Reads exactly the fourteen flags written first, in the same order; a value of
                // another type at one of these positions makes the cast throw ClassCastException.
                val flags = List(14) { parcel.readValue(loader) as Boolean? }
                // Each index maps to the field at the same position in the writeToParcel list.
                return ExploreSetting(
                    nolead = flags[0],
                    sch_combine_weeks = flags[1],
                    shows_day_tag = flags[2],
                    cont_day_count = flags[3],
                    wo_select = flags[4],
                    unwraps_alts = flags[5],
                    sc_select = flags[6],
                    sc_quick = flags[7],
                    next_sc_info = flags[8],
                    wo_schedule_offset = flags[9],
                    meal_schedule_offset = flags[10],
                    macroExplore = flags[11],
                    hideCalMacroExplore = flags[12],
                    scCircles = flags[13],
                    main_workout_duration = parcel.readValue(loader) as Int?,
                    home_rail = parcel.readString(),
                    home_trial_wo_cta = parcel.readParcelable(CTAConfig::class.java.classLoader),
                )
            }

            // Used by the framework to create typed arrays; every entry starts as null.
            override fun newArray(size: Int): Array<ExploreSetting?> = arrayOfNulls(size)
        }
    }
}
