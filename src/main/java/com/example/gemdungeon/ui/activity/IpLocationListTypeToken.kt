/*
 * Gson type token that lets Gson parse a JSON array into a List of IpLocationBean.
 */
package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.IpLocationBean
import com.google.gson.reflect.TypeToken

class IpLocationListTypeToken : TypeToken<List<IpLocationBean>>()
