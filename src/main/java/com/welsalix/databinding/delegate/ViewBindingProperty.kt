package com.welsalix.databinding.delegate

import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty

/**
 * 绑定在页面上的[ViewBinding]属性委托
 */
interface ViewBindingProperty<in R : Any, out T : ViewBinding> : ReadOnlyProperty<R, T>
