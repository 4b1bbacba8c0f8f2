/*
 * Holds a Boolean LiveData for ban status that is created on first access; JvmName avoids a clash
 * with its public getter.
 */
package com.example.gemdungeon.domain.request

import androidx.lifecycle.MutableLiveData
import com.tornebex.common.base.CommonViewModel

/**
 * 轮盘
 */
class WheelViewModel : CommonViewModel() {

    @get:JvmName("banUserLiveDataLazy") private val banUserLiveData by lazy { MutableLiveData<Boolean>() }

    fun getBanUserLiveData(): MutableLiveData<Boolean> = banUserLiveData

}
