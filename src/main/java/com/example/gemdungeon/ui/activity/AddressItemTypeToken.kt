package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.AddressItemBean
import com.google.gson.reflect.TypeToken

/**
 * Subclassing TypeToken captures the nullable AddressItemBean type for Gson parsing.
 */
internal class AddressItemTypeToken : TypeToken<AddressItemBean?>()
