/*
 * Exposes the app-wide SharedViewModel to fragments and runs createObserver once the framework's
 * view setup has finished.
 */
package com.example.gemdungeon.ui.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.example.gemdungeon.domain.event.SharedViewModel
import com.tornebex.common.ui.fragments.CommonFragment

/**
 * 应用的 Fragment 基类
 *
 * onViewCreated 的顺序：框架的 initParams、initView、initData、initEvent（随后 lazyLoadData），然后 [createObserver]。
 */
abstract class BaseFragment : CommonFragment() {

    /** 全应用共用的 [SharedViewModel] */
    @get:JvmName("sharedViewModelValue")
    val sharedViewModel: SharedViewModel get() = AppViewModels.sharedViewModel

    /**
     * Returns the same instance; the property's getter is renamed on the JVM so it does not clash
     * with this function's signature.
     */
    fun getSharedViewModel(): SharedViewModel = sharedViewModel

    /** 宿主 Activity（已附加时） */
    val hostActivity: FragmentActivity get() = requireActivity()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so the views and the framework setup are in place.
        createObserver()
    }

    /** 注册 LiveData 观察 */
    open fun createObserver() {}

    /** 视图让出状态栏高度 */
    fun fillStatus(view: View) = fillStatusBar(view)
}
