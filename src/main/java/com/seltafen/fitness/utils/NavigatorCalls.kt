/*
 * Top-level wrappers that forward their arguments to the same-named extension on Activity or
 * Context. They serve call sites that pass the receiver as an ordinary first parameter.
 */
package com.seltafen.fitness.utils

import android.app.Activity
import android.content.Context
import com.seltafen.fitness.ui.workout.socialshare.SocialShareInfo

/**
 * The Navigator and AppUtils extensions for callers that pass the receiver as the first argument.
 */
fun startSocialShareActivity(activity: Activity, socialShareInfo: SocialShareInfo) =
    activity.startSocialShareActivity(socialShareInfo)

fun openAppPageInPlayStore(activity: Activity) = activity.openAppPageInPlayStore()

fun startBrowserWithUrl(activity: Activity, url: String) = activity.startBrowserWithUrl(url)

/**
 * When the caller gives no mime type, it defaults to "application/pdf".
 */
fun openDocumentChooser(activity: Activity, documentPath: String, mimeType: String = "application/pdf") =
    activity.openDocumentChooser(documentPath, mimeType)

fun startCompletePurchaseActivityForResult(activity: Activity, webViewUrl: String) =
    activity.startCompletePurchaseActivityForResult(webViewUrl)

fun isAppInstalled(context: Context, packageName: String) = context.isAppInstalled(packageName)
