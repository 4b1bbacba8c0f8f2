/*
 * Keeps one ViewModelStore for the whole process so every screen gets the same SharedViewModel,
 * and offers a helper that moves a view below the status bar.
 */
package com.example.gemdungeon.ui.base

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.example.gemdungeon.domain.event.SharedViewModel
import com.gyf.immersionbar.ImmersionBar

/**
 * 应用级 ViewModel：整个进程只有一个 ViewModelStore，所有页面拿到的是同一个 [SharedViewModel]
 */
object AppViewModels : ViewModelStoreOwner {

    private val store = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = store

    val sharedViewModel: SharedViewModel by lazy {
        // NewInstanceFactory builds SharedViewModel with its no-argument constructor; afterwards
        // the store returns that one instance.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(SharedViewModel::class.java)
    }
}

/**
 * 让 [view] 让出状态栏的高度：顶部内边距加上状态栏高度，固定高度（含 0）的视图高度也加上同样的值
 */
internal fun fillStatusBar(view: View) {
    val statusBarHeight = ImmersionBar.getStatusBarHeight(view.context)
    val params = view.layoutParams
    // MATCH_PARENT and WRAP_CONTENT heights are negative and left alone; a fixed 48 px under a 24
    // px status bar becomes 72 px.
    if (params != null && params.height >= 0) {
        params.height += statusBarHeight
        view.layoutParams = params
    }
    // Padding is added, not set, so a second call on the same view pads it again.
    view.setPadding(view.paddingLeft, view.paddingTop + statusBarHeight, view.paddingRight, view.paddingBottom)
}
