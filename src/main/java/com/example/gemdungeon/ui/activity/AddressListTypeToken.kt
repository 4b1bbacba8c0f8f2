package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.AddressItemBean
import reflect.TypeHolder

/**
 * A concrete subclass keeps the List<AddressItemBean> argument past erasure so Gson gets the full
 * element type.
 */
class AddressListTypeToken : TypeHolder<List<AddressItemBean>>()
