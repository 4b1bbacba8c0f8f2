package com.example.gemdungeon.ui.activity

import com.example.gemdungeon.info.GameInfo
import typetoken.TypeReference

/**
 * Keeps the GameInfo type at runtime for Gson deserialization.
 */
class GameInfoTypeToken : TypeReference<GameInfo>()
