/*
 * Gson type token that lets Gson parse JSON into a GameInfo object.
 */
package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.info.GameInfo
import com.google.gson.reflect.TypeToken

class GameInfoTypeToken : TypeToken<GameInfo>()
