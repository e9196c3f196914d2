/*
 * Renders a live-session card in the home list and, once the session is five minutes or less away,
 * refreshes a "starts in" label once a second. The delegate claims SessionHomeCell items, inflates
 * one holder per view and hands each bind to that holder. The holder sizes the card, fills in the
 * time, duration and title, and sets the click handler and margins. One Timer and its owning
 * holder are shared by every holder of this delegate, so starting a countdown on one holder
 * cancels whichever was running. Bind and view attach start the countdown, and detach stops it
 * only for the holder that owns it.
 */
package com.seltafen.fitness.ui.home.cardView.adapter.delegate

import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.seltafen.fitness.R
import com.seltafen.fitness.databinding.SessionHomeDelegateBinding
import com.seltafen.fitness.extension.keyToString
import com.seltafen.fitness.modules.home.cell.homeActivity.SessionHomeCell
import com.seltafen.fitness.support.extension.CalendarExtension.addField
import com.seltafen.fitness.support.extension.dipToPixels
import com.seltafen.fitness.support.helper.DateHelper
import com.seltafen.fitness.support.utils.CustomTypefaceSpan
import com.seltafen.fitness.support.utils.Visibility
import com.seltafen.fitness.support.utils.ViewUtils
import com.seltafen.fitness.support.utils.getMinuteSecond
import com.seltafen.fitness.ui.cell.Cell
import com.seltafen.fitness.ui.home.cardView.ASPECT_LIVE_SESSION_CARD
import com.seltafen.fitness.utils.ExploreUtil
import com.seltafen.repository.util.ConfigUtils
import com.hannesdorfmann.adapterdelegates4.AbsListItemAdapterDelegate
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import kotlin.concurrent.timerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.seltafen.fitness.ui.R as UiR

class LiveSessionHomeDelegate(
    private val onCellClick: (Cell) -> Unit,
) :
    AbsListItemAdapterDelegate<SessionHomeCell, Cell, LiveSessionHomeDelegate.SessionHomeViewHolder>() {

    /**
     * Single countdown timer shared by every holder of this delegate; both places that start one
     * cancel the previous timer first, so two countdowns never run side by side.
     */
    var timer: Timer? = null

    /**
     * Holder whose countdown the timer is currently driving, compared by identity so a detaching
     * or rebinding holder stops only its own countdown.
     */
    private var timerOwner: RecyclerView.ViewHolder? = null

    override fun isForViewType(item: Cell, items: MutableList<Cell>, position: Int) = item is SessionHomeCell

    override fun onCreateViewHolder(parent: ViewGroup): SessionHomeViewHolder {
        return SessionHomeViewHolder( LayoutInflater.from(parent.context).inflate(R.layout.session_home_delegate, parent, false),onCellClick)
    }

    override fun onBindViewHolder(item: SessionHomeCell, holder: SessionHomeViewHolder, payloads: MutableList<Any>) {
        holder.bind(item)
    }

   /**
    * Declared inner so it can read and replace the delegate's shared timer and timerOwner.
    */
   inner class SessionHomeViewHolder(
       itemView: View,
       private val onClick: (Cell) -> Unit,
       private val sessionHomeDelegate: SessionHomeDelegateBinding = SessionHomeDelegateBinding.bind(itemView)
   ) : RecyclerView.ViewHolder(itemView) {
        /**
         * Last bound cell, kept so the countdown can restart when the recycled view is attached
         * again; while it is null, resumeCountdown returns without doing anything.
         */
        private var boundItem: SessionHomeCell? = null

        init {
            // Attach restarts the countdown and detach stops it, so a card scrolled off screen
            // does not keep its timer ticking.
            itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    resumeCountdown()
                }

                override fun onViewDetachedFromWindow(v: View) {
                    if (timerOwner === this@SessionHomeViewHolder) {
                        timer?.cancel()
                        timer = null
                    }
                }
            })
        }

        private fun resumeCountdown() {
            val item = boundItem ?: return
            val start = Calendar.getInstance().apply { time = item.date.toDate() }
            // Example: for a session at 10:00 the check uses 9:55, so at 9:56 ticking starts,
            // while at 9:50 it does not.
            if (start.addField(Calendar.MINUTE, -5).before(Calendar.getInstance())) {
                timer?.cancel()
                timerOwner = this
                timer = Timer().apply {
                    // The task runs on the Timer's background thread, so each tick moves to the
                    // main dispatcher before touching views; the first tick fires at once, then
                    // one every 1000 ms.
                    scheduleAtFixedRate(timerTask {
                        CoroutineScope(Dispatchers.Main).launch { updateStartTime(sessionHomeDelegate, item) }
                    }, 0, 1000)
                }
            }
        }

        fun bind(item: SessionHomeCell) {
            boundItem = item

            sessionHomeDelegate.apply {
                // Card width is the screen width minus 30dp rounded to pixels, e.g. 1080 px at
                // density 3 gives 1080 − 90 = 990; the height is that width divided by the card
                // aspect ratio.
                val screenWidth =root.context.resources.displayMetrics.widthPixels
                val widthWithoutMargin = screenWidth - root.context.resources.displayMetrics.density.times(30).plus(
                        0.5f).toInt()
                val height = widthWithoutMargin/ASPECT_LIVE_SESSION_CARD

                cvSession.requestLayout()
                cvSession.layoutParams.height=height.toInt()
                cvSession.layoutParams.width=widthWithoutMargin

                var sessionStartTime = Calendar.getInstance()
                sessionStartTime.time = item.date.toDate()

                tvSessionTime.text = getSessionTime(sessionStartTime)
                tvSessionDuration.text = getSessionDuration(item, root.resources)
                // A blank or null class title falls back to the consultation text for intro cells
                // and to the video call title otherwise.
                tvTitle.text = if(item.classTitle.isNullOrBlank()) {
                    if (item.isIntro)keyToString(root.context, "consultationCall", UiR.string.consultationCall) else keyToString(root.context, "videoCallTitle", R.string.videoCallTitle)
                } else item.classTitle

                clSession.background = ViewUtils.getGradientDrawable(
                    ConfigUtils.getLiveSessionColors(),
                    GradientDrawable.Orientation.TR_BL,
                    root.context.dipToPixels(12f).toFloat()
                )

                Visibility(item.showsHomeCardPattern, ivOverlayIcon, ivOverlayGloss)

                ivOverlayIcon.setImageDrawable(ContextCompat.getDrawable(root.context, R.drawable.ic_video_cam_white_outline))

                val callStartTime5MinsEarlier = sessionStartTime.addField(Calendar.MINUTE, -5)
                // Same five-minute rule as resumeCountdown; outside it, the label is cleared and
                // the timer is cancelled only if this holder owns it, so a reused view shows no
                // countdown.
                if (callStartTime5MinsEarlier.before(Calendar.getInstance())) {
                    timer?.cancel()
                    timer = Timer()
                    timerOwner = this@SessionHomeViewHolder
                    timer?.scheduleAtFixedRate(timerTask {
                        CoroutineScope(Dispatchers.Main).launch{
                            updateStartTime(this@apply, item)
                        }
                    }, 0, 1000)
                } else {
                    if (timerOwner === this@SessionHomeViewHolder) timer?.cancel()
                    tvStatIn.text = ""
                }

                cvSession.setOnClickListener {
                    onCellClick(item)
                }

                // Intro cells get dimen_20 above and below; other cells get card_vertical_margin
                // on top and no bottom margin, with card_margin_start on both sides either way.
                itemView.layoutParams = (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    when {
                        item.isIntro -> {
                            val margin = root.context.resources.getDimensionPixelOffset(UiR.dimen.card_margin_start)
                            setMargins(margin, root.context.resources.getDimensionPixelOffset(UiR.dimen.dimen_20), margin, root.context.resources.getDimensionPixelOffset(UiR.dimen.dimen_20))
                        }
                        else -> {
                            setMargins(root.context.resources.getDimensionPixelOffset(UiR.dimen.card_margin_start), root.context.resources.getDimensionPixelOffset(UiR.dimen.card_vertical_margin), root.context.resources.getDimensionPixelOffset(UiR.dimen.card_margin_start), 0)
                        }
                    }
                }

                // The outline shadow colour setters exist only from API 28, so older devices keep
                // the default elevation shadow.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cvSession.cardElevation=root.resources.getDimension(UiR.dimen.margin_6)
                    cvSession.outlineAmbientShadowColor= ContextCompat.getColor(root.context,UiR.color.black_shadow)
                    cvSession.outlineSpotShadowColor = ContextCompat.getColor(root.context,UiR.color.black_shadow)
                }
            }
        }

        /**
         * Called once a second by the timer tasks; recomputes the remaining time from the clock on
         * each call rather than counting down a stored value.
         */
        fun updateStartTime(sessionHomeDelegateBinding: SessionHomeDelegateBinding, item: SessionHomeCell) {

            val currentCal = Calendar.getInstance()
            val targetCal = Calendar.getInstance()
            targetCal.time = item.date.toDate()

            val timeDiff = targetCal.timeInMillis - currentCal.timeInMillis
            // Example: 270 000 ms left gives 270 s, passed to getMinuteSecond for the
            // startsInMessage text; any negative value shows callStarted instead. Long division
            // truncates toward zero, so the first partial second after start still yields 0.
            val diffInSec = (timeDiff / (1000)).also {

                if (it < 0) {
                    sessionHomeDelegateBinding.tvStatIn.text =sessionHomeDelegateBinding.root.resources.getString(UiR.string.callStarted)
                } else {
                    sessionHomeDelegateBinding.tvStatIn.text = sessionHomeDelegateBinding.root.resources.getString(UiR.string.startsInMessage, getMinuteSecond(it.toInt()))
                }
            }
        }

        private fun getSessionTime( cal: Calendar): CharSequence {
            val date = if (DateHelper.isToday(cal.time.time)) "Today" else ""
            val timeFormat = DateHelper.parseDate(cal.time, "hh:mm aaa")?.lowercase(Locale.ROOT)
            val builder = SpannableString(timeFormat)
            val rs = RelativeSizeSpan(0.5f)
            // "hh:mm" fills indices 0–4, so from index 5 the span covers the " am"/" pm" suffix,
            // e.g. " am" in "09:30 am", which is drawn at half size in the medium font.
            builder.setSpan(rs, 5, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            ResourcesCompat.getFont(ExploreUtil.app, R.font.montserratmedium)?.let {
               builder.setSpan(CustomTypefaceSpan("", it), 5, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Only a date today gets the "Today, " prefix; other dates show just the time.
            return if (date.isBlank()) TextUtils.concat(builder)
            else TextUtils.concat(date, ", ", builder)
        }

        private fun getSessionDuration(item: SessionHomeCell, resources: Resources): CharSequence {
            // e.g. a duration of 45 gives "45 " followed by the mins string.
            return "${item.duration} ${resources.getString(R.string.mins)}"
        }

    }
}
