package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.bean.IpLocationBean
import typetoken.TypeReference

/**
 * Keeps the List element type, which erasure would otherwise drop, for Gson.
 */
class IpLocationListTypeToken : TypeReference<List<IpLocationBean>>()
