package com.tornebex.common.ext

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/** The same as [context]: the Context of this Fragment, Activity or other LifecycleOwner, or null. */
@JvmName("contextOf")
fun LifecycleOwner.getContext(): Context? = context

/** The same as [context] of [owner]. */
fun getContext(owner: LifecycleOwner): Context? = owner.context
