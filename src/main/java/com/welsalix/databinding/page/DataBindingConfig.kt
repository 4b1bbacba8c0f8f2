package com.welsalix.databinding.page

/**
 * 页面的数据绑定配置：页面内容所用的布局
 */
class DataBindingConfig(val layoutId: Int)
