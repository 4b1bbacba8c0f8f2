/*
 * Gives Gson the UserInfo type so refreshed user data can be parsed.
 */
package com.example.gemdungeon.ui.fragment

import com.example.gemdungeon.info.UserInfo
import com.google.gson.reflect.TypeToken

class UserInfoTypeToken : TypeToken<UserInfo>()
