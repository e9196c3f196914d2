/*
 * Carries a list of photo models through an Android Parcel: writeToParcel writes the count and
 * then each photo, and CREATOR reads them back in that same order.
 */
package com.seltafen.fitness.modules.checkin.models

import android.os.Parcel
import android.os.Parcelable

data class ProgressFragmentBundle(val imagesList: List<PhotoModel>) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // The count tells the reader how many entries follow; an empty list writes just zero.
    parcel.writeInt(imagesList.size)
    imagesList.forEach {
      parcel.writeParcelable(it, flags)
    }
  }

  companion object CREATOR : Parcelable.Creator<ProgressFragmentBundle> {
    override fun createFromParcel(parcel: Parcel): ProgressFragmentBundle {
      val imagesList = mutableListOf<PhotoModel?>()
      val size = parcel.readInt()
      repeat(size) {
        imagesList.add(parcel.readParcelable(ProgressFragmentBundle::class.java.classLoader))
      }
      return ProgressFragmentBundle(imagesList as List<PhotoModel>)
    }

    override fun newArray(size: Int): Array<ProgressFragmentBundle?> = arrayOfNulls(size)
  }
}
