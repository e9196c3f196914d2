package com.seltafen.fitness.utils.deeplink

import android.content.Context
import com.seltafen.fitness.modules.checkin.utils.CheckInUtils
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.core.BookingRepository
import com.seltafen.repository.fitbit.FitBitApiManager

/**
 * The state checks deep links make before navigating: live sessions, check-in editing and
 * connected activity trackers.
 */
object DeepLinkInterActor {

    /** The booked session with this id while it has not yet ended; null otherwise. */
    fun getUpComingLiveSessionById(bookingDocId: String): BookingWrap? =
        BookingRepository.getUpComingSessionById(bookingDocId)

    /** True while the current time lies within the session's start and end. */
    fun canJoinLiveSession(bookingDocId: String): Boolean =
        BookingRepository.canDirectlyJoinSession(bookingDocId)

    fun isCheckInEditAllowed(): Boolean = CheckInUtils.isCheckInEditAllowed()

    /**
     * True when a tracker the trainer enables is also connected: Google Fit with its permissions
     * granted, or Fitbit authorised.
     */
    fun isUserActivityTrackerEnabled(
        context: Context,
        isGoogleFitEnabled: Boolean,
        isFitbitEnabled: Boolean
    ): Boolean =
        (isGoogleFitEnabled && GoogleFitApi.checkGoogleFitStatus(context)) ||
            (isFitbitEnabled && FitBitApiManager.isAuthorized())
}
