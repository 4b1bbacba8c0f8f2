/*
 * Holds user, game and selected-address LiveData for observers that share one ViewModel instance.
 * Each one is created on first access and exposed as mutable, so any holder can post new values.
 */
package com.example.gemdungeon.domain.event

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.example.gemdungeon.bean.AddressBean
import com.example.gemdungeon.info.GameInfo
import com.example.gemdungeon.info.UserInfo

class SharedViewModel : ViewModel() {
    private val userInfoLiveData by lazy { MutableLiveData<UserInfo>() }
    private val addressSelectLiveData by lazy { MutableLiveData<AddressBean>() }
    private val gameInfoLiveData by lazy { MutableLiveData<GameInfo>() }

    val addressSelect: MutableLiveData<AddressBean> get() = addressSelectLiveData
    val gameInfo: MutableLiveData<GameInfo> get() = gameInfoLiveData
    val userInfo: MutableLiveData<UserInfo> get() = userInfoLiveData
}
