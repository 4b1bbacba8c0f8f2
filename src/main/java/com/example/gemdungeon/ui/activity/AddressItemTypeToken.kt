package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.AddressItemBean
import typeref.TypeRef

/**
 * Subclassing TypeRef captures the nullable AddressItemBean type for Gson parsing.
 */
internal class AddressItemTypeToken : TypeRef<AddressItemBean?>()
