/*
 * Carries a chat attachment's aspect ratio, completion flag, identifier, base path and image data,
 * and binds each property to the same key for Gson and Firestore. As a Parcelable it can be passed
 * between Android components. writeToParcel and the private Parcel constructor must handle the
 * fields in the same order. Each nullable primitive is preceded by an int presence flag.
 */
package com.seltafen.repository.data

import android.os.Parcel
import android.os.Parcelable

import com.google.firebase.firestore.PropertyName
import com.google.gson.annotations.SerializedName

data class ChatMedia(
  @field:SerializedName("aspect") @get:PropertyName(value="aspect") @set:PropertyName(value="aspect") var aspect:Float? = 0.68f,
  @field:SerializedName("completed") @get:PropertyName(value="completed") @set:PropertyName(value="completed") var completed:Boolean? = true,
  @field:SerializedName("identifier") @get:PropertyName(value="identifier") @set:PropertyName(value="identifier") var identifier:String? = null,
  @field:SerializedName("base_path") @get:PropertyName(value="base_path") @set:PropertyName(value="base_path") var base_path:String? = null,
  @field:SerializedName("imageData") @get:PropertyName(value="imageData") @set:PropertyName(value="imageData") var imageData:String? = null
): Parcelable {
  override fun describeContents(): Int {
    return 0
  }
  override fun writeToParcel(dest:Parcel, flags:Int) {
    dest.let {
       val _aspect = this.aspect
      // Flag 0 means null and nothing else is written, so a null aspect is rebuilt as null, not as
      // the 0.68 default.
      if(_aspect == null) {
      it.writeInt(0)
      } else {
      it.writeInt(1)
      it.writeFloat(_aspect)
      }
      val _completed = this.completed
      if(_completed == null) {
      it.writeInt(0)
      } else {
      it.writeInt(1)
      // The Boolean goes out as 1 or 0 after its flag and is read back as value != 0.
      it.writeInt((if(_completed)
      1
      else
      0))
      }
      it.writeString(this.identifier)
      it.writeString(this.base_path)
      it.writeString(this.imageData)
    }
  }
  companion object {
    @JvmField val CREATOR:Parcelable.Creator<ChatMedia> = object:Parcelable.Creator<ChatMedia> {
      override fun createFromParcel(source:Parcel):ChatMedia = ChatMedia(source)
      override fun newArray(size:Int):Array<ChatMedia?> = arrayOfNulls(size)
    }
  }
  /**
   * Kotlin evaluates these arguments left to right, so the reads follow the exact write order.
   */
  private constructor(source:Parcel): this(
   if(source.readInt() == 0)
      null
      else
      source.readFloat(),
   if(source.readInt() == 0)
      null
      else
      source.readInt() != 0,
   source.readString(),
   source.readString(),
   source.readString()
   )
}
