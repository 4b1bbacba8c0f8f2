/*
 * Holds one reward entry as an immutable value that Android can flatten into a Parcel and rebuild.
 * writeToParcel and CREATOR handle the fields by position, so they must list them in the same
 * order.
 */
package com.example.gemdungeon.bean

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep


@Keep
data class RewardBean(val rewardKey: String = "", val rewardIcon: String = "", val rewardName: String = "",
    val rewardPrice: Double = 0.0, val icon_wheel_coin: String = "") : Parcelable {

    /**
     * Writes four strings and one double in constructor order, with rewardPrice fourth;
     * createFromParcel reads this exact sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(rewardKey)
        out.writeString(rewardIcon)
        out.writeString(rewardName)
        out.writeDouble(rewardPrice)
        out.writeString(icon_wheel_coin)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardBean> {
        override fun createFromParcel(parcel: Parcel): RewardBean {
            // The !! holds for parcels written by writeToParcel, because the non-null fields never
            // write a null string.
            return RewardBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RewardBean?> {
            return arrayOfNulls(size)
        }
    }
}
