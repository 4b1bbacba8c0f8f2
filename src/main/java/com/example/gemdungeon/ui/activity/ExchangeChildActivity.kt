package com.example.gemdungeon.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.tornebex.common.ext.stringCallback
import com.tornebex.common.ext.loadImage
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.StringUtils
import com.example.gemdungeon.R
import com.example.gemdungeon.bean.AddressItemBean
import com.example.gemdungeon.bean.ExChangeItemBean
import com.example.gemdungeon.bean.ExchangeBean
import com.example.gemdungeon.databinding.FragmentExchangeBinding
import com.example.gemdungeon.info.UserInfo
import com.example.gemdungeon.ui.base.BaseActivity
import com.example.gemdungeon.utils.DialogHelper
import com.example.gemdungeon.utils.EventTracker
import com.example.gemdungeon.utils.repository.DataRepository
import com.google.gson.Gson
import com.kongzue.dialogx.dialogs.PopTip
import com.welsalix.databinding.delegate.lazyDataBinding
import com.welsalix.databinding.page.DataBindingConfig
import com.welsalix.fly.integration.gson.GsonFactory
import app.user.UserCache
import ext.observe
import ext.onClick
import com.google.gson.reflect.TypeToken

/**
 * Screen for exchanging one goods item: the user picks a quantity and a delivery address,
 * confirms, and the exchange record is submitted.
 */
class ExchangeChildActivity : BaseActivity() {

    private val dataBinding: FragmentExchangeBinding by lazyDataBinding { }
    private var addressId : String? = null
    private var userInfo: UserInfo? = null
    private var goodsName: String? = null
    private var exchangeId: String? = null
    /**
     * The minus and plus buttons keep this between 1 and 1000; only typed text can move it outside
     * that range.
     */
    private var count: Int = 1
    /**
     * Stays 0.0 until the goods response arrives, so totals worked out before then show zero.
     */
    private var price: Double = 0.0


    companion object {
        const val EXTRA_EXCHANGE_FRAGMENT = "EXCHANGE_FRAGMENT"
        const val EXTRA_EXCHANGE_ID = "EXCHANGE_ID"
        const val EXTRA_EXCHANGE_NAME = "EXCHANGE_NAME"
    }

    override fun initParams(data: Bundle?) {
        exchangeId = data?.getInt(EXTRA_EXCHANGE_ID).toString()
        goodsName = data?.getString(EXTRA_EXCHANGE_NAME)
    }

    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.fragment_exchange)
    }

    override fun initView(rootView: View?) {
        fillStatus(dataBinding.exchangeFragmentTop)
        userInfo = UserCache.getUserInfo()
        // The two requests run independently, and either one may finish first.
        requestAddressList()
        requestGoodsInfo()
    }

    override fun initEvent() {
        dataBinding.exchangeFragmentBtnBack.onClick {
            finish()
        }

        // Both address rows open the same picker and pass along the current addressId.
        dataBinding.exchangeFragmentRlAddressEmpty.onClick {
            val intent = Intent(this, AddressActivity::class.java)
            val bundle = Bundle()
            bundle.putString("ADDRESS_FROM", EXTRA_EXCHANGE_FRAGMENT)
            bundle.putString("USER_ADDRESS_ID", addressId)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        dataBinding.exchangeFragmentRlAddressSelect.onClick {
            val intent = Intent(this, AddressActivity::class.java)
            val bundle = Bundle()
            bundle.putString("ADDRESS_FROM", EXTRA_EXCHANGE_FRAGMENT)
            bundle.putString("USER_ADDRESS_ID", addressId)
            intent.putExtras(bundle)
            startActivity(intent)
        }

        // Goods, address and quantity are checked in that order, and the request is sent only from
        // the confirmation dialog.
        dataBinding.exchangeFragmentBtnSave.onClick {
            if(StringUtils.isEmpty(exchangeId)){
                PopTip.show("商品不存在")
                return@onClick
            }

            if(StringUtils.isEmpty(addressId)){
                PopTip.show("请选择收货地址")
                return@onClick
            }

            // The buttons and empty text never leave count at 0, so only a typed "0" reaches this
            // check.
            if(count == 0){
                PopTip.show("请选择兑换数量")
                return@onClick
            }

            DialogHelper.showConfirmDialog(
                this, "提示", "确认要进行兑换吗?兑换成功后金币将无法退回", "那算了",
                "确定兑换",
                ensureCallback = {
                    requestExchange()
                    true
                }
            )

        }

        dataBinding.exchangeFragmentLessNumber.onClick {
            if (count <= 1){
                PopTip.show("不能再减啦")
            }else{
                // setText fires afterTextChanged, which reads count back from the field and
                // refreshes both totals.
                count--
                dataBinding.exchangeFragmentNumber.setText(count.toString())
                dataBinding.exchangeFragmentNumber.setSelection(dataBinding.exchangeFragmentNumber.text.length) // 设置光标在最后显示
            }
        }

        dataBinding.exchangeFragmentNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // For example, price 12.5 and text "3" give "共3件" and "￥37.5". Empty text resets count
            // to 1 and shows the unit price, but leaves the field empty.
            override fun afterTextChanged(s: Editable?) {
                if (dataBinding.exchangeFragmentNumber.text.isNotEmpty()) {
                    count = dataBinding.exchangeFragmentNumber.text.toString().toInt()
                    dataBinding.exchangeFragmentCountDown.text = "共" + dataBinding.exchangeFragmentNumber.text + "件"
                    val countValue = price * count
                    dataBinding.exchangeFragmentValue.text = "￥" + countValue
                    dataBinding.exchangeFragmentCountDownValue.text = "￥" + countValue
                } else {
                    count = 1
                    dataBinding.exchangeFragmentCountDown.text = "共" + count + "件"
                    dataBinding.exchangeFragmentValue.text = "￥" + price
                    dataBinding.exchangeFragmentCountDownValue.text = "￥" + price

                }
            }

        })

        dataBinding.exchangeFragmentAddNumber.onClick {
            // At 999 the check still passes and count becomes 1000; after that the button is
            // blocked.
            if (count > 999){
                PopTip.show("不能再加啦")
            }else{
                count++
                dataBinding.exchangeFragmentNumber.setText(count.toString())
                dataBinding.exchangeFragmentNumber.setSelection(dataBinding.exchangeFragmentNumber.text.length) // 设置光标在最后显示
            }
        }

    }

    override fun initData() {

    }

    override fun createObserver() {
        // Any emission shows the selected-address row and replaces whatever requestAddressList
        // filled in.
        observe(sharedViewModel.addressSelect) {
            addressId = it?.id
            dataBinding.exchangeFragmentRlAddressSelect.visibility = View.VISIBLE
            dataBinding.exchangeFragmentRlAddressEmpty.visibility = View.GONE
            dataBinding.exchangeFragmentName.text = it?.receive_name
            dataBinding.exchangeFragmentMobile.text = it?.receive_tel
            dataBinding.exchangeFragmentArea.text = it?.receive_address;
            dataBinding.exchangeFragmentIsDefault.visibility = if(it?.default_status == 1) View.VISIBLE else View.GONE
        }
    }

    private fun requestGoodsInfo(){
        if(StringUtils.isEmpty(exchangeId)){
            PopTip.show("暂无商品id")
            return
        }

        DataRepository.getInstance().getExchangeGood(
            exchangeId!!, stringCallback {
                setOnResult {
                    if (it.isSuccess) {
                        val exChangeItemBean = it.data?.let {
                            // Malformed data is logged and treated as null.
                            try {
                                GsonFactory.gson().fromJson<ExChangeItemBean>(
                                    it,
                                    object : TypeToken<ExChangeItemBean>() {}.type
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                        val data = exChangeItemBean

                        dataBinding.exchangeFragmentGoodsName.text = data?.name
                        dataBinding.exchangeFragmentContent.text = data?.content
                        dataBinding.exchangeFragmentValue.text = "¥" + data?.exchange_value
                        dataBinding.exchangeFragmentCountDownValue.text = "¥" +data?.exchange_value
                        dataBinding.exchangeFragmentImage.loadImage(data?.image_url)
                        // Set after the labels are filled; later quantity edits multiply by this
                        // value. Data that is missing or fails to parse keeps the current price.
                        price = data?.exchange_value ?: price
                    }
                }
            }
        )
    }

    private fun requestAddressList() {
        DataRepository.getInstance().queryAddressCondition(
            stringCallback {
                setOnResult {

                    // The address is shown only when both isSuccess and code 200 hold. Otherwise
                    // the empty row invites the user to pick one.
                    if (it.isSuccess && it.code == 200) {
                        // The TypeToken subclass hands Gson the AddressItemBean type.
                        val data = Gson().fromJson<AddressItemBean>(it.data, AddressItemTypeToken().type)
                        addressId = data?.id
                        dataBinding.exchangeFragmentRlAddressSelect.visibility = View.VISIBLE
                        dataBinding.exchangeFragmentRlAddressEmpty.visibility = View.GONE
                        dataBinding.exchangeFragmentName.text = data?.receive_name
                        dataBinding.exchangeFragmentMobile.text = data?.receive_tel
                        dataBinding.exchangeFragmentArea.text = data?.receive_address
                        dataBinding.exchangeFragmentIsDefault.visibility = if(data?.default_status == 1) View.VISIBLE else View.GONE
                    } else {
                        dataBinding.exchangeFragmentRlAddressSelect.visibility = View.GONE
                        dataBinding.exchangeFragmentRlAddressEmpty.visibility = View.VISIBLE
                    }
                }
            }
        )
    }


    private fun requestExchange(){

        // Repeats the null checks, because this runs later, from the dialog callback.
        if(exchangeId == null || addressId == null){
            return
        }

        val exChangeBean = ExchangeBean(exchangeId!!,addressId!!,count)
        DataRepository.getInstance().addRecord(
            exChangeBean,stringCallback {
                setOnResult {
                    if(it.isSuccess){
                        // A non-empty server message replaces the default text, and then no
                        // purchase event is tracked. Only the default path records it, with the
                        // current count.
                        if(it.msg.isNotEmpty()){
                            ToastUtils.showShort(it.msg)
                        }else{
                            ToastUtils.showShort("申请兑换成功\n平台审核后会进行发货，请耐心等待")
                            EventTracker.trackPurchase(
                                "gift",  goodsName!!,  exchangeId!!, count, "wechat", "￥", true, 1)
                        }
                    }
                }
            }
        )

    }
}
