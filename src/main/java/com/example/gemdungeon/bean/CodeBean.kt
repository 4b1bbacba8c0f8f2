/*
 * Carries the mobile and event values for a verification-code request. It is serializable through
 * kotlinx.serialization with empty-string defaults and parcelable for Android.
 */
package com.example.gemdungeon.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * @describe : 获取验证码参数实体类
 */
@Serializable
@Keep
data class CodeBean(
    val mobile: String = "",
    val event: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order here must match the two reads in createFromParcel: mobile first, then event.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mobile)
        out.writeString(event)
    }

    companion object CREATOR : Parcelable.Creator<CodeBean> {
        override fun createFromParcel(parcel: Parcel): CodeBean {
            return CodeBean(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CodeBean?> {
            return arrayOfNulls(size)
        }
    }
}
