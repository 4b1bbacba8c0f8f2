/*
 * Models a risk-check response that kotlinx.serialization can decode, with defaults filling in
 * absent fields, and that can also pass through an Android Parcel. The outer bean writes its three
 * scalar fields and then hands the optional nested Data to its own writeToParcel. The read side
 * must therefore consume the same sequence.
 */
package com.example.gemdungeon.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class CheckRiskResponseBean(
    val requestId: String = "",
    val code: Int = 0,
    val message: String = "",
    val data: Data? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(requestId)
        out.writeInt(code)
        out.writeString(message)
        // A marker int comes before the nested object: 0 for null, and 1 when Data's three strings
        // follow. createFromParcel reads this marker before deciding whether to parse Data.
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CheckRiskResponseBean> {
        override fun createFromParcel(parcel: Parcel): CheckRiskResponseBean {
            return CheckRiskResponseBean(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CheckRiskResponseBean?> {
            return arrayOfNulls(size)
        }
    }

    @Serializable
    @Keep
    data class Data(
        val tags: String = "",
        val score: String = "",
        val extend: String = ""
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(tags)
            out.writeString(score)
            out.writeString(extend)
        }

        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }
}
