/*
 * Pairs a text string with an Int value and flattens them into a Parcel, string first and then
 * int.
 */
package com.example.gemdungeon.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep


@Keep
data class StatusBean(val text: String, val value: Int) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeInt(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatusBean> {
        override fun createFromParcel(parcel: Parcel): StatusBean {
            // Reads in the same order, string then int. The !! cannot fail on data from
            // writeToParcel, since the non-null text never writes null.
            return StatusBean(
                parcel.readString()!!,
                parcel.readInt())
        }

        override fun newArray(size: Int): Array<StatusBean?> {
            return arrayOfNulls(size)
        }
    }
}
