package com.seltafen.repository.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The renewal of a subscription purchase; nothing of it is read on the device.
 */
@Parcelize
class PurchasesRecurrence : Parcelable
