/*
 * Wraps the single integer mark_code as a Parcelable; the parcel carries nothing but that one int.
 */
package com.example.gemdungeon.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep


@Keep
data class RiskResponseBean(val mark_code: Int) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(mark_code)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RiskResponseBean> {
        override fun createFromParcel(parcel: Parcel): RiskResponseBean {
            // Reads back the one int that writeToParcel wrote.
            return RiskResponseBean(parcel.readInt())
        }

        override fun newArray(size: Int): Array<RiskResponseBean?> {
            return arrayOfNulls(size)
        }
    }
}
