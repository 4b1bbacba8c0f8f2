/*
 * Pairs a text string with a Long value and parcels them as a string followed by a 64-bit long.
 */
package com.example.gemdungeon.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep


@Keep
data class TimeBean(val text: String, val value: Long) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeLong(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeBean> {
        override fun createFromParcel(parcel: Parcel): TimeBean {
            // Must read the string and then the long, matching writeToParcel; reading them in
            // another order would misread the bytes.
            return TimeBean(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<TimeBean?> {
            return arrayOfNulls(size)
        }
    }
}
