/*
 * Address record that can be passed between Android components as a Parcelable, with hand-written
 * writing and reading of its six fields.
 */
package com.example.gemdungeon.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class AddressBean(
    val receive_name: String = "",
    val receive_tel: String = "",
    val receive_address: String = "",
    val default_status: Int = 0,
    var id: String = "",
    var address_id: String = ""
) : Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel. Swapping two writes
     * would put values into the wrong properties.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(receive_name)
        out.writeString(receive_tel)
        out.writeString(receive_address)
        out.writeInt(default_status)
        out.writeString(id)
        out.writeString(address_id)
    }

    companion object CREATOR : Parcelable.Creator<AddressBean> {
        /**
         * Each !! throws a NullPointerException if the parcel yields a null string. writeToParcel
         * never writes null, because every string property is non-null.
         */
        override fun createFromParcel(parcel: Parcel) = AddressBean(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AddressBean?> {
            return arrayOfNulls(size)
        }
    }

}
