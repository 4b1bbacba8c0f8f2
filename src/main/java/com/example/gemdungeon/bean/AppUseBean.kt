/*
 * Holds one app's usage record and flattens it into an Android Parcel so it can be passed between
 * components. writeToParcel and CREATOR.createFromParcel must handle the six fields in the same
 * order.
 */
package com.example.gemdungeon.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * @describe : app点击使用历史记录表
 */
@Keep
data class AppUseBean(
    val appName: String,
    val useCount: Int,
    val useTime: String,
    val packageName: String,
    val firstOpenTime: String,
    val lastUsedTime: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the fields in constructor order, and the reading side depends on this exact sequence.
     * Adding or reordering a field needs the same change in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(appName)
        out.writeInt(useCount)
        out.writeString(useTime)
        out.writeString(packageName)
        out.writeString(firstOpenTime)
        out.writeString(lastUsedTime)
    }

    companion object CREATOR : Parcelable.Creator<AppUseBean> {
        override fun createFromParcel(parcel: Parcel): AppUseBean {
            return AppUseBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AppUseBean?> {
            return arrayOfNulls(size)
        }
    }
}
