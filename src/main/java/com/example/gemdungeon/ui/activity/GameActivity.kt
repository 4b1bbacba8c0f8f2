/*
 * A shell for GameFragment: its layout supplies game_container, and initView fills it with one
 * fragment.
 */
package com.example.gemdungeon.ui.activity

import android.view.View
import com.example.gemdungeon.R
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.ui.fragment.GameFragment
import com.welsalix.databinding.page.DataBindingConfig

/**
 * 游戏页：承载 GameFragment（H5 游戏与抽奖）
 */
class GameActivity : BaseActivity() {

    override fun getDataBindingConfig() = DataBindingConfig(R.layout.activity_game)

    override fun initView(view: View?) {
        super.initView(view)
        // After a restore the fragment manager has brought the fragment back already.
        if (supportFragmentManager.findFragmentById(R.id.game_container) == null) {
            // commit() runs later on the main thread, so the fragment is not attached yet when
            // initView returns.
            supportFragmentManager.beginTransaction().add(R.id.game_container, GameFragment()).commit()
        }
    }
}
