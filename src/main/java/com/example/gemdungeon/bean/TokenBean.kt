/*
 * Carries three strings and an Int expires_in as a Parcelable, written and read in declaration
 * order.
 */
package com.example.gemdungeon.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep


@Keep
data class TokenBean(val createtime: String, val expiretime: String, val expires_in: Int, val token: String) : Parcelable {

    /**
     * Writes string, string, int, string; adding a field means editing both this method and
     * createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(createtime)
        out.writeString(expiretime)
        out.writeInt(expires_in)
        out.writeString(token)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TokenBean> {
        override fun createFromParcel(parcel: Parcel): TokenBean {
            // Each !! would throw NullPointerException on a null string slot, but writeToParcel
            // never writes null.
            return TokenBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!)
        }

        /**
         * Returns a sized array of nulls that the framework fills with rebuilt instances.
         */
        override fun newArray(size: Int): Array<TokenBean?> {
            return arrayOfNulls(size)
        }
    }
}
