/*
 * Turns a link string into one of a fixed set of in-app destinations and then opens that
 * destination from the given activity. navigateToDeepLinkDestination first has
 * deepLinkDestinationFactory classify the URL by host, path and query, falling back to
 * defaultPage, and then dispatches on the resulting DeepLinkDestination. Destinations that need
 * data first are handed to a ProgressDialogFragment with success and failure lambdas, built by the
 * small factory functions further down, which open a screen or show a toast or dialog. Apart from
 * the injected AppPreference, whose trainer id and fitness-tracker flags feed both parsing and
 * navigation, the object holds no state. getDeepLinkFor builds links in the path shape the factory
 * recognises.
 */
package com.seltafen.fitness.utils.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import com.seltafen.fitness.R
import com.seltafen.fitness.explore.ExploreListActivity
import com.seltafen.fitness.explore.HomeExploreListFragment
import com.seltafen.fitness.explore.MealScheduleDetailsActivity
import com.seltafen.fitness.explore.ProgramScheduleDetailsActivity
import com.seltafen.fitness.groupClasses.activities.GroupClassActivity
import com.seltafen.fitness.healthActivity.AppTrackerPopup
import com.seltafen.fitness.modules.explore.ExploreItemCell
import com.seltafen.fitness.modules.reminder.ReminderManager
import com.seltafen.fitness.reminder.ReminderActivity
import com.seltafen.fitness.support.extension.showLongToast
import com.seltafen.fitness.ui.contract.FragmentNavigation
import com.seltafen.fitness.ui.core.BaseActivity
import com.seltafen.fitness.ui.home.HomeActivity
import com.seltafen.fitness.ui.userprofile.connectedapp.ConnectedAppFragment
import com.seltafen.fitness.ui.userprofile.profileQuestionnaire.ProfileQuestionnaireFragment
import com.seltafen.fitness.ui.userprofile.trackmeasurements.MeasurementTargetFragment
import com.seltafen.fitness.utils.openAppPageInPlayStore
import com.seltafen.fitness.utils.openDeviceNotificationSettings
import com.seltafen.fitness.utils.startBrowserInternalWithUrl
import com.seltafen.fitness.utils.startCompletePurchaseActivityForResult
import com.seltafen.fitness.utils.startHomeActivity
import com.seltafen.fitness.utils.startLiveSessionActivity
import com.seltafen.fitness.utils.startOnBoardingActivity
import com.seltafen.fitness.utils.startPlanPurchaseActivity
import com.seltafen.fitness.views.ProgressDialogFragment
import com.seltafen.repository.core.UserRepository
import com.seltafen.repository.data.ExploreConfig
import com.seltafen.repository.data.ExploreTabType
import com.seltafen.repository.platform.data.domain.config.tab.HomeTabType
import com.seltafen.repository.prefs.AppPreference
import com.seltafen.repository.util.GCLaunchSource
import android.content.Context
import androidx.fragment.app.Fragment
import com.seltafen.fitness.support.common.Resource
import com.seltafen.fitness.ui.FitbitResultActivity
import com.seltafen.fitness.ui.checkin.view.CheckInDetailFragment
import com.seltafen.fitness.ui.checkin.view.EditCheckInFragment
import com.seltafen.fitness.ui.googlefit.GoogleFitApi
import com.seltafen.fitness.views.DialogPopup
import com.seltafen.repository.components.BookingWrap
import com.seltafen.repository.components.CheckInWrap
import com.seltafen.repository.components.PackWrap
import com.seltafen.repository.fitbit.FitBitApiManager
import com.seltafen.repository.model.payment.PaymentPrePayCheckResponse
import com.seltafen.repository.model.payment.PrePayStatus
import com.seltafen.repository.platform.data.common.Repo
import com.seltafen.repository.platform.data.domain.checkin.IFDCheckInRepo
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.GetTokenResult
import com.google.firebase.auth.FirebaseAuth

import org.koin.core.KoinComponent
import org.koin.core.inject

/**
 * Being a KoinComponent is what lets the singleton object use inject() for its preference field
 * without a constructor.
 */
object DeepLinkNavigator : KoinComponent {

    /**
     * Lazily injected on first access; its trainerId is matched against the link host and reused
     * to build the subscription URL, and its Google Fit and Fitbit flags decide the connected-apps
     * flow.
     */
    private val appPreference: AppPreference by inject()

    /**
     * The parse result passed from deepLinkDestinationFactory to navigateToDeepLinkDestination;
     * each subtype carries only the values its navigation branch reads.
     */
    private sealed class DeepLinkDestination {
        // "restore" yields (true, false), "no-restore" yields (false, true), and the defaultPage
        // fallback yields (false, false).
        data class HomePage(val restore: Boolean, val noRestore: Boolean) : DeepLinkDestination()
        // A null list means no "ids" query was given and the purchase screen opens without a
        // filter.
        data class PlanListPage(val planIdList: ArrayList<String>?) : DeepLinkDestination()
        data class PlanDetailPage(val planId: String) : DeepLinkDestination()
        data class PlanPurchasePage(val packPurchaseUrl: String) : DeepLinkDestination()
        // A null id makes the join branch do nothing, because it only acts inside
        // bookingDocId?.also.
        data class LiveSessionJoinPage(val bookingDocId: String?) : DeepLinkDestination()
        // A null id makes the handler load the latest live session instead of looking one up.
        data class LiveSessionDetailPage(val bookingDocId: String?) : DeepLinkDestination()
        // A null id means a new check-in is to be added; canEdit defaults to false so a bare id
        // opens read-only.
        data class CheckInPage(val checkInId: String?, val canEdit: Boolean = false) : DeepLinkDestination()
        data class BrowserPage(val url: String) : DeepLinkDestination()
        object OnBoardingPage : DeepLinkDestination()
        object DeviceNotificationSettingsPage : DeepLinkDestination()
        object MeasurementTargetPage : DeepLinkDestination()
        object ManageSubscription : DeepLinkDestination()
        object AppUpdatePage : DeepLinkDestination()
        object RatePage : DeepLinkDestination()
        object ConnectedDevicesPage : DeepLinkDestination()
        object ChatPage : DeepLinkDestination()
        object ProfileDetailPage : DeepLinkDestination()
        // Null for a bare "/explore" link, otherwise the last path segment, which can be an empty
        // string.
        data class ExplorePage(val type: String? = null) : DeepLinkDestination()
        data class ExploreProgramSchedulePage(val scheduleId: String) : DeepLinkDestination()
        data class ExploreMealSchedulePage(val scheduleId: String) : DeepLinkDestination()
        data class ExploreProgramCollectionPage(val collectionId: String) : DeepLinkDestination()
        data class ExploreMealCollectionPage(val collectionId: String) : DeepLinkDestination()
        object ReminderPage : DeepLinkDestination()
        // The id may be null; it is still passed as the "bundleClassId" extra.
        data class GroupClassPage(val groupClassId: String? = null) : DeepLinkDestination()
    }

    /**
     * Only a known host is routed inside the app; any other host goes to defaultPage with
     * isDeepLink false, which always returns BrowserPage.
     */
    private fun deepLinkDestinationFactory(url: String): DeepLinkDestination {
        // authority is compared as a whole string, so the accepted values must match it exactly.
        val uri = Uri.parse(url)
        val host = uri.authority

        // One accepted host is built from the stored trainer id, so each trainer's own web address
        // is treated as an in-app link.
        if (host == "sample.coachapp.example" ||
            host == "start.coachapp.example" ||
            host == "${appPreference.trainerId}.coachapp.example" ||
            host == "studio-one.coachapp.example" ||
            host == "home"
        ) {
            // Links on the "home" authority carry the route in the first segment,
            // web links under a prefix such as /app/ carry it in the second one
            val pathSegment = when {
                // For example a "home" link with path "/restore" gives "restore", while a web link
                // "/app/checkin?ref=x" skips these three checks and gives "checkin" from the
                // second segment.
                uri.authority == "home" -> uri.pathSegments.getOrNull(0)
                // These three routes sit directly in the first segment of web links, so they are
                // matched there before the second-segment fallback.
                uri.pathSegments.getOrNull(0) == "packs" -> "packs"
                uri.pathSegments.getOrNull(0) == "explore" -> "explore"
                uri.pathSegments.getOrNull(0) == "reminders" -> "reminders"
                else -> uri.pathSegments.getOrNull(1)
            }
            // Each route name maps to one destination; an unknown name on a known host still goes
            // through defaultPage, so "/app/unknown" opens the home screen while "/blog/x" opens
            // the browser.
            return when (pathSegment) {
                "restore" -> DeepLinkDestination.HomePage(true, false)
                "no-restore" -> DeepLinkDestination.HomePage(false, true)
                "packs" -> {
                    // The "ids" query wins over a path id: "/packs?ids=a,b" gives the list [a, b]
                    // even when a plan id follows in the path.
                    val ids = uri.getQueryParameter("ids")
                    if (ids != null) {
                        // split always returns at least one element, so "ids=" produces a list
                        // holding one empty string, not an empty list.
                        val array = ArrayList(ids.split(","))
                        DeepLinkDestination.PlanListPage(array)
                    } else {
                        // With no query, "/packs/abc" opens plan "abc" and a bare "/packs" opens
                        // the unfiltered list.
                        val planId = uri.pathSegments.getOrNull(1)
                        if (planId != null) DeepLinkDestination.PlanDetailPage(planId)
                        else DeepLinkDestination.PlanListPage(null)
                    }
                }
                "purchase" -> DeepLinkDestination.PlanPurchasePage(url)
                "video-call" -> DeepLinkDestination.LiveSessionDetailPage(uri.getQueryParameter("id"))
                "join-video-call" -> DeepLinkDestination.LiveSessionJoinPage(uri.getQueryParameter("id"))
                "onboarding" -> DeepLinkDestination.OnBoardingPage
                "checkin" -> {
                    // A check-in link without any query means adding a new check-in; with a query,
                    // "ref" names the check-in and any non-blank "edit" value asks for edit mode,
                    // so "?ref=abc&edit=1" gives (abc, true) and "?ref=abc&edit=" gives (abc,
                    // false).
                    if (uri.query.isNullOrBlank()) {
                        DeepLinkDestination.CheckInPage(null)
                    } else {
                        val id = uri.getQueryParameter("ref")
                        val canEdit =
                            uri.getQueryParameter("edit").isNullOrBlank().not()
                        DeepLinkDestination.CheckInPage(id, canEdit)
                    }
                }
                "enable-push-notification" -> DeepLinkDestination.DeviceNotificationSettingsPage
                "manage-subscription" -> DeepLinkDestination.ManageSubscription
                "update-app" -> DeepLinkDestination.AppUpdatePage
                "rate" -> DeepLinkDestination.RatePage
                "chat" -> DeepLinkDestination.ChatPage
                "profile-detail" -> DeepLinkDestination.ProfileDetailPage
                "connected-apps" -> DeepLinkDestination.ConnectedDevicesPage
                "measurement-targets" -> DeepLinkDestination.MeasurementTargetPage
                "explore" -> {
                    when {
                        // Order matters: the specific program and collection paths are tested
                        // before the generic "explore/" test below, which would otherwise catch
                        // them all; "/explore/workout/program/abc" gives a program schedule with
                        // id "abc", and an id is empty when no last segment exists.
                        uri.path?.contains("workout/program") == true -> DeepLinkDestination.ExploreProgramSchedulePage(uri.lastPathSegment ?: "")
                        uri.path?.contains("nutrition/program") == true -> DeepLinkDestination.ExploreMealSchedulePage(uri.lastPathSegment ?: "")
                        uri.path?.contains("workout/collection") == true -> DeepLinkDestination.ExploreProgramCollectionPage(uri.lastPathSegment ?: "")
                        uri.path?.contains("nutrition/collection") == true -> DeepLinkDestination.ExploreMealCollectionPage(uri.lastPathSegment ?: "")
                        // The final "explore/" test alone already covers the three before it;
                        // "/explore/workout" gives type "workout", while a bare "/explore" has no
                        // "explore/" and falls to the untyped page.
                        uri.path?.contains("explore/workout") == true || uri.path?.contains("explore/nutrition") == true || uri.path?.contains("explore/resources") == true || uri.path?.contains("explore/") == true -> DeepLinkDestination.ExplorePage(uri.lastPathSegment ?: "")
                        else -> DeepLinkDestination.ExplorePage()
                    }
                }
                "reminders" -> DeepLinkDestination.ReminderPage
                "groupClass" -> DeepLinkDestination.GroupClassPage(uri.getQueryParameter("groupClassId"))
                else -> defaultPage(url)
            }
        } else {
            // An external host never becomes an app destination, whatever its path.
            return defaultPage(url, false)
        }
    }

    /**
     * With isDeepLink true, a first segment of "app", "packs" or "explore" sends an unrecognised
     * route to the home screen; with isDeepLink false, every branch returns BrowserPage.
     */
    private fun defaultPage(url: String, isDeepLink: Boolean = true): DeepLinkDestination {
        val pathSegments = Uri.parse(url).pathSegments
        // The first segment is read here, unlike the second-segment route lookup in the factory.
        val path = pathSegments.getOrNull(0)
        return when {
            path == "app" || path == "packs" || path == "explore" -> {
                if (isDeepLink) {
                    DeepLinkDestination.HomePage(false, false)
                } else {
                    DeepLinkDestination.BrowserPage(url)
                }
            }
            else -> DeepLinkDestination.BrowserPage(url)
        }
    }

    /**
     * Entry point: parsing and every navigation branch run inside one try, so any exception,
     * including a failed FragmentNavigation cast below, is caught and dropped and the user stays
     * on the current screen.
     */
    fun navigateToDeepLinkDestination(url: String, activity: BaseActivity<*, *>) {
        try {
            when (val deepLinkDest = deepLinkDestinationFactory(url)) {
                is DeepLinkDestination.HomePage -> {
                    // Both flags come straight from the parsed HomePage; no other branch reads
                    // them.
                    activity.startHomeActivity(deepLinkDest.restore, deepLinkDest.noRestore)
                }
                is DeepLinkDestination.PlanListPage -> {
                    val ids = deepLinkDest.planIdList
                    // The let runs when ids exist; the elvis branch runs only when the list is
                    // null.
                    ids?.let {
                        activity.startPlanPurchaseActivity(
                            planIdList = it
                        )
                    } ?: activity.startPlanPurchaseActivity()
                }
                is DeepLinkDestination.PlanDetailPage -> handlePlanDetailDeepLinkNavigation(activity, deepLinkDest.planId)
                is DeepLinkDestination.PlanPurchasePage -> {
                    // The whole original URL was kept in the destination so its query can be read
                    // again here.
                    val packUri = Uri.parse(deepLinkDest.packPurchaseUrl)
                    // Both parameter names must be present to run the prepay check; otherwise the
                    // whole link is opened in the complete-purchase screen as it is.
                    if (packUri.queryParameterNames.contains("planId") && packUri.queryParameterNames.contains("priceId")) {
                        val packId = packUri.getQueryParameter("planId") ?: ""
                        val pricingId = packUri.getQueryParameter("priceId") ?: ""
                        handlePackPurchasePrepayCheck(packId, pricingId, activity)
                    } else {
                        activity.startCompletePurchaseActivityForResult(deepLinkDest.packPurchaseUrl)
                    }
                }
                is DeepLinkDestination.LiveSessionJoinPage -> {
                    // A join link with no id performs no navigation at all.
                    deepLinkDest.bookingDocId?.also { handleJoinLiveSessionDeepLinkNavigation(it, activity) }
                }
                is DeepLinkDestination.LiveSessionDetailPage -> handleLiveSessionDeepLinkNavigation(deepLinkDest.bookingDocId, activity)
                DeepLinkDestination.OnBoardingPage -> {
                    // A missing current user also counts as not onboarded, because null != true,
                    // so onboarding starts.
                    if (UserRepository.getCurrentUser()?.isOnboardingComplete() != true) {
                        activity.startOnBoardingActivity()
                    } else {
                        activity.showLongToast(activity.getString(R.string.onboardingLinkError))
                    }
                }
                is DeepLinkDestination.CheckInPage -> handleCheckInDeepLinkNavigation(deepLinkDest.checkInId, activity, deepLinkDest.canEdit)
                DeepLinkDestination.DeviceNotificationSettingsPage -> activity.openDeviceNotificationSettings()
                // The activity must implement FragmentNavigation and host R.id.fl_content;
                // otherwise the cast throws and the outer catch ends navigation.
                DeepLinkDestination.MeasurementTargetPage -> (activity as FragmentNavigation).startFragment(activity, R.id.fl_content, MeasurementTargetFragment.getInstance())
                // Needs a token fetched asynchronously first, so it goes through its own handler.
                DeepLinkDestination.ManageSubscription -> handleManageAppsDeepLinkNavigation(activity)
                DeepLinkDestination.ProfileDetailPage -> (activity as FragmentNavigation).startFragment(activity, R.id.fl_content, ProfileQuestionnaireFragment.getInstance())
                // App update and rating both open the app's store page.
                DeepLinkDestination.AppUpdatePage -> activity.openAppPageInPlayStore()
                DeepLinkDestination.RatePage -> activity.openAppPageInPlayStore()
                DeepLinkDestination.ConnectedDevicesPage -> {
                    handleConnectedAppsDeepLinkNavigation(activity)
                }
                is DeepLinkDestination.BrowserPage -> activity.startBrowserInternalWithUrl(deepLinkDest.url)
                DeepLinkDestination.ChatPage -> {
                    // Inside HomeActivity the chat tab is switched in place; elsewhere
                    // HomeActivity is relaunched with the original link in the "deep_link" extra,
                    // CLEAR_TOP clears activities above an existing HomeActivity, and the current
                    // activity finishes.
                    if (activity is HomeActivity) {
                        activity.navigateToTab(HomeTabType.Chat)
                    } else {
                        val intent = Intent(activity, HomeActivity::class.java)
                        intent.putExtra("deep_link", url)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        activity.startActivity(intent)
                        activity.finish()
                    }
                }
                is DeepLinkDestination.ExploreProgramSchedulePage -> {
                    val intent = Intent(activity, ProgramScheduleDetailsActivity::class.java)
                    // The cell carries only the schedule id and an empty second argument; the
                    // details screen loads the rest.
                    intent.putExtra("explore_item_cell", ExploreItemCell(deepLinkDest.scheduleId, ""))
                    // Started for a result with the list fragment's request code, so the caller
                    // gets the same result handling as when opened from the list.
                    activity.startActivityForResult(intent, HomeExploreListFragment.CODE_FOR_SCHEDULE_DETAIL)
                }
                is DeepLinkDestination.ExploreMealSchedulePage -> {
                    val intent = Intent(activity, MealScheduleDetailsActivity::class.java)
                    intent.putExtra("explore_item_cell", ExploreItemCell(deepLinkDest.scheduleId, ""))
                    activity.startActivityForResult(intent, HomeExploreListFragment.CODE_FOR_SCHEDULE_DETAIL)
                }
                is DeepLinkDestination.ExploreProgramCollectionPage -> {
                    val intent = Intent(activity, ExploreListActivity::class.java)
                    // Workout and nutrition collections differ only in the explore tab key sent
                    // with the collection id.
                    intent.putExtra("explore_type", ExploreConfig(key = ExploreTabType.WORKOUT.value))
                    intent.putExtra("explore_collection_id", deepLinkDest.collectionId)
                    activity.startActivity(intent)
                }
                is DeepLinkDestination.ExploreMealCollectionPage -> {
                    val intent = Intent(activity, ExploreListActivity::class.java)
                    intent.putExtra("explore_type", ExploreConfig(key = ExploreTabType.NUTRITION.value))
                    intent.putExtra("explore_collection_id", deepLinkDest.collectionId)
                    activity.startActivity(intent)
                }
                is DeepLinkDestination.ExplorePage -> {
                    if (activity is HomeActivity) {
                        // Explore links are ignored silently when explore is disabled for the user
                        // or no user is loaded; the type is also written into the activity's own
                        // intent before switching.
                        if (UserRepository.getCurrentUser()?.isExploreEnabled() == true) {
                            activity.intent.putExtra("explore_entry", deepLinkDest.type)
                            activity.navigateToExploreType(deepLinkDest.type)
                        }
                    } else {
                        // Same relaunch as the chat branch: HomeActivity receives the link again
                        // in "deep_link" and the current activity finishes.
                        val intent = Intent(activity, HomeActivity::class.java)
                        intent.putExtra("deep_link", url)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        activity.startActivity(intent)
                        activity.finish()
                    }
                }
                DeepLinkDestination.ReminderPage -> {
                    // When the reminder feature is off, the link does nothing and shows no
                    // message.
                    if(ReminderManager.isFeatureEnabled()) {
                        val intent = Intent(activity, ReminderActivity::class.java)
                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        activity.startActivity(intent)
                    }
                }
                is DeepLinkDestination.GroupClassPage -> {
                    val intent = Intent(activity, GroupClassActivity::class.java)
                    // The launch source marks the screen as opened for class details, with the
                    // class id alongside.
                    intent.putExtra("source", GCLaunchSource.GC_DETAILS.value)
                    intent.putExtra("bundleClassId", deepLinkDest.groupClassId)
                    activity.startActivity(intent)
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The plan and price ids go into the dialog's arguments; the dialog then calls exactly the
     * success or failure lambda passed with them.
     */
    private fun handlePackPurchasePrepayCheck(packId: String, pricingId: String, activity: BaseActivity<*, *>) {
        ProgressDialogFragment.getInstance(Bundle().apply {
            putString("prepay_check_plan", packId)
            putString("prepay_check_pricing", pricingId)
        }, packPurchasePrepayCheckSuccess(activity), packPurchasePrepayCheckFailure(activity))
            .show(activity.supportFragmentManager, ProgressDialogFragment.TAG)
    }

    /**
     * An id is checked against upcoming sessions and opened, or a toast is shown when none
     * matches; without an id the progress dialog loads the latest session.
     */
    private fun handleLiveSessionDeepLinkNavigation(
        bookingDocId: String?,
        activity: BaseActivity<*, *>
    ) {
        if (bookingDocId != null) {
            if (DeepLinkInterActor.getUpComingLiveSessionById(bookingDocId) != null) {
                activity.startLiveSessionActivity(bookingDocId)
            } else activity.showLongToast(activity.getString(R.string.callLinkError))
        } else {
            ProgressDialogFragment.getInstance(
                Bundle().apply {
                    putBoolean("latest_live_session", true)
                }, liveSessionLatestSuccess(activity), liveSessionLatestFailure(activity)
            ).show(activity.supportFragmentManager, ProgressDialogFragment.TAG)
        }
    }

    /**
     * With no signed-in user the chain stops silently; getIdToken(false) lets Firebase return a
     * cached token without forcing a refresh, and only success is handled, so a failed token fetch
     * shows nothing.
     */
    private fun handleManageAppsDeepLinkNavigation(activity: BaseActivity<*, *>) {
        val currentUser = FirebaseAuth.getInstance().currentUser
        val task = currentUser?.getIdToken(false)
        task?.addOnSuccessListener(manageAppsTokenHandler(activity))
    }

    /**
     * The connected-apps screen opens only when a tracker is already enabled; otherwise the user
     * is asked to choose and connect one first.
     */
    private fun handleConnectedAppsDeepLinkNavigation(activity: BaseActivity<*, *>) {
        if (DeepLinkInterActor.isUserActivityTrackerEnabled(
                activity.applicationContext, appPreference.isGoogleFitEnabled(), appPreference.isFitbitEnabled())) {
            (activity as FragmentNavigation).startFragment(
                activity, R.id.fl_content, ConnectedAppFragment.getInstance())
        } else {
            showFitnessApiChoiceDialog(activity)
        }
    }

    /**
     * The raw path segment is sent to the loader, and the same value is reused as the plan id on
     * success.
     */
    private fun handlePlanDetailDeepLinkNavigation(activity: BaseActivity<*, *>, planPath: String) {
        ProgressDialogFragment.getInstance(Bundle().apply {
            putString("pack_path", planPath)
        }, planDetailSuccess(activity, planPath), planDetailFailure(activity))
            .show(activity.supportFragmentManager, ProgressDialogFragment.TAG)
    }

    /**
     * Checks run in order: a session that can be joined now starts in join mode, one that is only
     * upcoming opens normally, and anything else shows the ended-call message.
     */
    private fun handleJoinLiveSessionDeepLinkNavigation(
        bookingDocId: String,
        activity: BaseActivity<*, *>
    ) {
        when {
            DeepLinkInterActor.canJoinLiveSession(bookingDocId) -> {
                activity.startLiveSessionActivity(bookingDocId, true)
            }
            DeepLinkInterActor.getUpComingLiveSessionById(bookingDocId) != null -> {
                activity.startLiveSessionActivity(bookingDocId)
            }
            else -> {
                activity.showLongToast(activity.getString(R.string.callEndedError))
            }
        }
    }

    /**
     * Four outcomes: no id adds a new check-in, a view link loads it read-only, an edit link loads
     * it editable only when editing is allowed, and a refused edit shows the generic error.
     */
    private fun handleCheckInDeepLinkNavigation(checkInId: String?, activity: BaseActivity<*, *>, canEdit: Boolean) {
        if(checkInId.isNullOrBlank()) {
            ProgressDialogFragment.getInstance(Bundle().apply {
                putBoolean("add_check_in", true)
            }, checkInAddSuccess(activity), checkInAddFailure(activity))
                .show(activity.supportFragmentManager, ProgressDialogFragment.TAG)
        } else if(canEdit.not()) {
            ProgressDialogFragment.getInstance(Bundle().apply {
                putString("check_in_doc_id", checkInId)
            }, checkInViewSuccess(activity, canEdit), checkInViewFailure(activity))
                .show(activity.supportFragmentManager, ProgressDialogFragment.TAG)
        } else if(canEdit && DeepLinkInterActor.isCheckInEditAllowed()) {
            ProgressDialogFragment.getInstance(Bundle().apply {
                putString("check_in_doc_id", checkInId)
            }, checkInEditSuccess(activity, canEdit), checkInEditFailure(activity))
                .show(activity.supportFragmentManager, ProgressDialogFragment.TAG)
        } else {
            activity.showLongToast(activity.getString(R.string.txt_error_oops_went_wrong))
        }
    }

    private fun showFitnessApiChoiceDialog(activity: BaseActivity<*, *>) {
        // Each fitness option is offered with its enabled flag from preferences, and the lambdas
        // below run the sign-in for the chosen service.
        AppTrackerPopup
            .setTitle(activity.getString(R.string.connectWearableAlertTitle))
            .setMessage(activity.getString(R.string.connectWearableAlertDesc))
            .isCancellable()
            .setGoogleFitListener(
                appPreference.isGoogleFitEnabled(), googleFitEnabledAction(activity)
            )
            .setFitbitListener(
                appPreference.isFitbitEnabled(), fitbitEnabledAction(
                    activity, activity)
            )
            .setEndActionText(activity.getString(R.string.cancel), fitnessApiCancelAction())
            .show(activity.supportFragmentManager)
    }

    /** A failed load before navigating shows the loader's message. */
    private fun showFailure(activity: BaseActivity<*, *>): (Exception) -> Unit = {
        activity.showLongToast(it.message ?: activity.getString(R.string.txt_error_oops_went_wrong))
    }

    /**
     * A plan that may be bought opens its purchase page; otherwise the reason is shown.
     */
    private fun packPurchasePrepayCheckSuccess(activity: BaseActivity<*, *>): (PaymentPrePayCheckResponse) -> Unit =
        { data ->
            if (data.code == PrePayStatus.OK.value && !data.link.isNullOrBlank()) {
                // The link from the check is opened only when the status equals OK and the link is
                // non-blank; any other response shows a non-cancellable alert with the server
                // message or a fallback text.
                activity.startCompletePurchaseActivityForResult(data.link)
            } else {
                DialogPopup
                    .setTitle(activity.getString(R.string.alert))
                    .setMessage(data.message ?: activity.getString(R.string.activePlanCannotPurchase))
                    .isCancellable(false)
                    .setPositiveButtonText(activity.getString(R.string.okay)) {}
                    .show(activity.supportFragmentManager)
            }
        }

    /**
     * Same toast rule as every failure lambda: the exception message, or the generic error when it
     * has none.
     */
    private fun packPurchasePrepayCheckFailure(activity: BaseActivity<*, *>) = showFailure(activity)

    /**
     * The loaded booking's own id is used to open its live session.
     */
    private fun liveSessionLatestSuccess(activity: BaseActivity<*, *>): (BookingWrap) -> Unit =
        { booking -> activity.startLiveSessionActivity(booking.getId()) }

    /** No upcoming session to open: the same message as a link to an ended session. */
    private fun liveSessionLatestFailure(activity: BaseActivity<*, *>): (Exception) -> Unit =
        { activity.showLongToast(activity.getString(R.string.callLinkError)) }

    /** The pack was found under the path, so its plan page opens. */
    private fun planDetailSuccess(activity: BaseActivity<*, *>, planPath: String): (Resource<PackWrap>) -> Unit =
        { resource ->
            if (resource.isSuccessful() && resource.data() != null) {
                // Opens the purchase screen with the link's path value as the plan id, not an id
                // read from the loaded pack.
                activity.startPlanPurchaseActivity(planId = planPath)
            } else {
                // A missing or unsuccessful resource is wrapped in an Exception carrying the
                // generic text, so showFailure shows that text.
                showFailure(activity)(Exception(activity.getString(R.string.txt_error_oops_went_wrong)))
            }
        }

    private fun planDetailFailure(activity: BaseActivity<*, *>) = showFailure(activity)

    /** A new check-in opens the check-in screen with the camera when one may be added now. */
    private fun checkInAddSuccess(activity: BaseActivity<*, *>): (Boolean) -> Unit = { allowed ->
        if (allowed) {
            (activity as FragmentNavigation).startFragment(
                activity, R.id.fl_content, CheckInDetailFragment.newInstance(shouldOpenCamera = true)
            )
        } else {
            // A refusal reports only the generic error, not a specific reason.
            activity.showLongToast(activity.getString(R.string.txt_error_oops_went_wrong))
        }
    }

    private fun checkInAddFailure(activity: BaseActivity<*, *>) = showFailure(activity)

    /**
     * View and edit share openCheckIn; from the view branch canEdit is always false, and from the
     * edit branch it is always true.
     */
    private fun checkInViewSuccess(activity: BaseActivity<*, *>, canEdit: Boolean): (CheckInWrap) -> Unit =
        { openCheckIn(activity, it, canEdit) }

    private fun checkInViewFailure(activity: BaseActivity<*, *>) = showFailure(activity)

    private fun checkInEditSuccess(activity: BaseActivity<*, *>, canEdit: Boolean): (CheckInWrap) -> Unit =
        { openCheckIn(activity, it, canEdit) }

    private fun checkInEditFailure(activity: BaseActivity<*, *>) = showFailure(activity)

    /** Opens the check-in in the edit screen, editable or read-only as [canEdit] says. */
    private fun openCheckIn(activity: BaseActivity<*, *>, checkIn: CheckInWrap, canEdit: Boolean) {
        // The check-in is reread from the repository by current user id and the loaded check-in's
        // id, so what is shown is the repository copy, not the loaded object.
        val userId = UserRepository.getCurrentUser()?.getId()
        val wrap = userId?.let { (Repo.get() as IFDCheckInRepo).getCheckInWrap(it, checkIn.getId()) }
        // A missing user or an absent stored check-in both end here with the generic error and no
        // navigation.
        if (wrap == null) {
            activity.showLongToast(activity.getString(R.string.txt_error_oops_went_wrong))
            return
        }
        (activity as FragmentNavigation).startFragment(
            activity, R.id.fl_content, EditCheckInFragment.instance(wrap, canEdit)
        )
    }

    /** Opens the trainer's subscription page, signed in with the user's token. */
    private fun manageAppsTokenHandler(activity: BaseActivity<*, *>): OnSuccessListener<GetTokenResult> =
        OnSuccessListener { result ->
            val token = result.token ?: return@OnSuccessListener
            // The host is built from the trainer id, and appendQueryParameter encodes the token
            // before the page opens in the in-app browser.
            activity.startBrowserInternalWithUrl(
                Uri.parse("https://${appPreference.trainerId}.coachapp.example/app/manage-subscription")
                    .buildUpon().appendQueryParameter("token", token).build().toString()
            )
        }

    /**
     * Sign-in runs against the fragment the popup hands in.
     */
    private fun googleFitEnabledAction(activity: BaseActivity<*, *>): (Fragment) -> Unit =
        { GoogleFitApi.signIn(it) }

    /** Opens the Fitbit result screen, then starts the authorisation in the browser. */
    private fun fitbitEnabledAction(context: Context, activity: BaseActivity<*, *>): (Fragment) -> Unit = {
        context.startActivity(Intent(context, FitbitResultActivity::class.java).putExtra("feedback", true))
        FitBitApiManager.startAuthorizationFlowInBrowser(activity)
    }

    /**
     * Cancel adds no action of its own.
     */
    private fun fitnessApiCancelAction(): () -> Unit = {}

    /**
     * Builds a link the factory will parse: "chat" gives ".../app/chat", read from the second
     * segment, while "packs" gets no "app" prefix because the factory matches it in the first
     * segment.
     */
    fun getDeepLinkFor(value: String): String {
        val basePath = when (value) {
            "packs" -> ""
            else -> "app"
        }
        return "https://sample.coachapp.example/${basePath}/$value"
    }
}
