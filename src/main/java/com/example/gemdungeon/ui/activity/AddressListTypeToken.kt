/*
 * Gson type token letting fromJson rebuild a generic List<AddressItemBean>.
 */
package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.AddressItemBean
import com.google.gson.reflect.TypeToken

class AddressListTypeToken : TypeToken<List<AddressItemBean>>()
