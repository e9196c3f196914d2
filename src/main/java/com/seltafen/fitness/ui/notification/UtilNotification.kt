/*
 * String key constants for a notification's id, body, title, channel id and redirect URI, shared
 * at package level.
 */
package com.seltafen.fitness.ui.notification

const val KEY_NOTIFICATION_ID = "key_notification_id"
const val KEY_NOTIFICATION_BODY = "key_notification_body"
const val KEY_NOTIFICATION_TITLE = "key_notification_title"
const val KEY_NOTIFICATION_CHANNEL_ID = "key_notification_channel_id"
const val KEY_NOTIFICATION_REDIRECT_URI = "key_notification_redirect_uri"
