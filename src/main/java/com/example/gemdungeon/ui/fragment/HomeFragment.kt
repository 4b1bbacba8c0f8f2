/*
 * Shows the home screen, where the join button opens GameActivity and the background image comes
 * from the shared view model's gameInfo through Glide. An observer on gameInfo sends the user to
 * ErrorActivity and finishes the host activity when the status is 0.
 */
package com.example.gemdungeon.ui.fragment

import android.content.Intent
import android.view.View
import com.bumptech.glide.Glide
import com.example.gemdungeon.R
import com.example.gemdungeon.databinding.FragmentHomeBinding
import com.example.gemdungeon.ui.activity.ErrorActivity
import com.example.gemdungeon.ui.activity.GameActivity
import com.example.gemdungeon.ui.base.BaseFragment
import com.welsalix.databinding.delegate.viewBinding
import com.welsalix.databinding.page.DataBindingConfig
import ext.observe
import ext.setOnClick

class HomeFragment : BaseFragment() {

    private val dataBinding by viewBinding<FragmentHomeBinding> { }

    override fun initEvent() {
        super.initEvent()
        dataBinding.btnJoin.setOnClick {
            val intent = Intent(activity, GameActivity::class.java)
            startActivity(intent)
        }
    }

    override fun createObserver() {
        observe(sharedViewModel.gameInfo) {
            // When gameInfo is null, it?.status is null and does not equal 0, so only a non-null
            // value with status 0 redirects.
            if (it?.status == 0) {
                val intent = Intent(activity, ErrorActivity::class.java)
                startActivity(intent)
                // Finishing the host activity after starting ErrorActivity takes it off the back
                // stack, so Back does not return here.
                requireActivity().finish()
            }
        }
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_home)
    }

    override fun initView(view: View?) {
        super.initView(view)
        // The value is read once while the view is set up, so later changes to gameInfo do not
        // reload the background.
        val gameInfo = sharedViewModel.gameInfo.value
        Glide.with(requireContext()).load(gameInfo?.game_bg).into(dataBinding.backgroundImage)
    }

    override fun lazyLoadData() {
    }
}
