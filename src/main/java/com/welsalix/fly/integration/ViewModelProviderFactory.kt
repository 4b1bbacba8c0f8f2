/*
 * Builds view models by reflection, passing the factory's fixed args to the first public
 * constructor whose parameters accept them in order.
 */
package com.welsalix.fly.integration

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * 以 [args] 为构造参数创建 ViewModel：选用参数个数相同、每个参数类型都接受对应值的构造器
 */
class ViewModelProviderFactory(private vararg val args: Any?) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // getConstructors returns constructors in no set order, so when several accept the args
        // the one chosen is not fixed.
        val constructor = modelClass.constructors.firstOrNull { constructor ->
            val types = constructor.parameterTypes
            types.size == args.size && types.indices.all { accepts(types[it], args[it]) }
        } ?: throw IllegalArgumentException("${modelClass.name} has no constructor for ${args.size} argument(s)")
        return modelClass.cast(constructor.newInstance(*args))!!
    }

    private fun accepts(type: Class<*>, value: Any?): Boolean = when {
        // A null fits any non-primitive parameter but never a primitive one.
        value == null -> !type.isPrimitive
        // A primitive parameter is matched by its boxed type, so an Int parameter accepts the
        // value 5.
        type.isPrimitive -> type.kotlin.javaObjectType.isInstance(value)
        else -> type.isInstance(value)
    }
}
