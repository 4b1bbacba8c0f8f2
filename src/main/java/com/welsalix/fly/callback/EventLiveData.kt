/*
 * Counts setValue calls and compares each delivery with the count taken at observe time.
 */
package com.welsalix.fly.callback

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 事件 LiveData：观察者只收到开始观察之后设置的值，不会收到观察之前已有的值
 */
class EventLiveData<T> : MutableLiveData<T>() {

    private var version = 0

    override fun setValue(value: T?) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val startVersion = version
        // LiveData replays the current value on subscribe. With version 2 at that moment,
        // startVersion is 2 and the replay is dropped; the next setValue makes it 3, and that
        // value passes.
        super.observe(owner) { value -> if (version > startVersion) observer.onChanged(value) }
    }
}
