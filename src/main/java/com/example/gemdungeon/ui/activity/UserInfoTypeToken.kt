/*
 * Gson type token that lets Gson parse JSON into a UserInfo object.
 */
package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.info.UserInfo
import com.google.gson.reflect.TypeToken

class UserInfoTypeToken : TypeToken<UserInfo>()
