/*
 * Lets the user pick a province, city, district and, for SERVICE addresses, a street, one level
 * per page, and returns the picks as result extras. Preselected areas and the address type arrive
 * through injected fields, and the pages are built only once the view model's loadFinish turns
 * true. Each pick reaches the activity as an AreaEvent on RxBus, and initRxBus writes it into the
 * LiveData for its level. The observers in initDataObserver then label the tab and either open the
 * next page with its parent set or finish with the result. Tab taps and back presses step back by
 * clearing the deeper LiveData values.
 */
package com.branoro.bugu.ui.common.areaSelect

import android.app.Activity
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.branoro.appbase.databingBase.DataBindingActivity
import com.branoro.baselib.bus.RxBus
import com.branoro.baselib.bus.RxSubscriptions
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.adapter.MyFragmentPagerAdapter
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.databinding.ActivityAreaSelectBinding
import com.branoro.bugu.entity.common.Area
import com.branoro.bugu.entity.event.AreaEvent
import com.branoro.bugu.widget.tablayout.IndicatorDrawable
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmField

/**
 * @description 地区选择
 */
@Route(path = "/common/selectArea")
class AreaSelectActivity : DataBindingActivity<ActivityAreaSelectBinding, AreaSelectVM>() {

    /**
     * These are the caller's earlier picks. When province, city and district are all non-null,
     * initView opens on the deepest level instead of the first page.
     */
    @Autowired(name = "province")
    @JvmField
    var province: Area? = null//已选的省

    @Autowired(name = "city")
    @JvmField
    var city: Area? = null//已选的市

    @Autowired(name = "district")
    @JvmField
    var district: Area? = null//已选的区

    @Autowired(name = "street")
    @JvmField
    var street: Area? = null//已选的街道

    /**
     * initParam replaces null with RECEIVE. SERVICE adds a fourth street page, while RECEIVE
     * finishes as soon as a district is picked.
     */
    @Autowired(name = "addressType")
    @JvmField
    var addressType: AddressType? = null

    /**
     * These hold the picks made on this screen and are fed by RxBus events. A null value marks the
     * level as cleared and resets its tab label to not_choose. Result extras prefer these values
     * and fall back, level by level, to the injected fields.
     */
    private val mProvince = MutableLiveData<Area>()
    private val mCity = MutableLiveData<Area>()
    private val mDistrict = MutableLiveData<Area>()
    private val mStreet = MutableLiveData<Area>()

    /**
     * Kept so onDestroy can remove this same subscription from RxSubscriptions.
     */
    private lateinit var mSubscription: Disposable
    /**
     * Pages are in level order: 0 province, 1 city, 2 district. Index 3, the street page, exists
     * only when addressType is SERVICE.
     */
    private val fragments = arrayListOf<AreaListFragment>()

    override fun initContentView(): Int {
        return R.layout.activity_area_select
    }

    override fun initVariableId(): Int {
        return 15
    }

    /**
     * getViewModel dereferences addressType with !!, so this default must already be in place when
     * it runs.
     */
    override fun initParam() {
        if (addressType == null) addressType = AddressType.RECEIVE
    }

    override fun getViewModel(): AreaSelectVM {
        return AreaSelectVM(BuguApplication.instance(), addressType!!)
    }

    /**
     * inject runs before super.onCreate, so the autowired fields are set before anything super
     * triggers. The pages are built only after loadFinish reports true, because each fragment is
     * handed provinceList's value.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        initRxBus()
        vm?.loadFinish?.observe(this, Observer {
            if (it == true) {
                initView()
                initDataObserver()
            }
        })
    }

    /**
     * ll's touch listener returns true, consuming every touch on it. A click on rl closes the
     * screen with no result, using the bottom_out animation.
     */
    private fun initView() {
        binding.ll.setOnTouchListener { _, _ -> true }
        binding.rl.setOnClickListener {
            finish()
            overridePendingTransition(-1, R.anim.bottom_out)
        }
        // Every page receives the same provinceList value. Pages 1 to 3 also receive the
        // preselected province, city and district as their starting parents.
        fragments.apply {
            add(AreaListFragment.newInstance(AreaType.PROVINCE, addressType!!, null, vm?.provinceList?.value as ArrayList<Area>))
            add(AreaListFragment.newInstance(AreaType.CITY, addressType!!, province, vm?.provinceList?.value as ArrayList<Area>))
            add(AreaListFragment.newInstance(AreaType.DISTRICT, addressType!!, city, vm?.provinceList?.value as ArrayList<Area>))
            if (addressType == AddressType.SERVICE) {
                add(AreaListFragment.newInstance(AreaType.STREET, addressType!!, district, vm?.provinceList?.value as ArrayList<Area>))
            }
        }
        val adapter = MyFragmentPagerAdapter(supportFragmentManager, fragments)
        binding.vp.adapter = adapter
        binding.tab.setupWithViewPager(binding.vp)
        for (i in 0 until fragments.size) {
            val tab = binding.tab.getTabAt(i)
            tab?.setCustomView(R.layout.item_area_tab)
            // Only taps on tabs before the current page act. For example, on page 3 a tap on tab 1
            // nulls mDistrict and mStreet, whose observers reset those labels, and then shows page
            // 1. The tapped level's own value is kept.
            tab?.customView?.findViewById<LinearLayout>(R.id.ll_tab)?.setOnClickListener {
                //只响应当前页之前的标签
                if (i >= binding.vp.currentItem) {
                    return@setOnClickListener
                }
                //清除选区提示
                when (i) {
                    0 -> {
                        mCity.value = null
                        mDistrict.value = null
                        mStreet.value = null
                        binding.vp.currentItem = 0
                    }
                    1 -> {
                        mDistrict.value = null
                        mStreet.value = null
                        binding.vp.currentItem = 1
                    }
                    2 -> {
                        mStreet.value = null
                        binding.vp.currentItem = 2
                    }
                }
            }
        }
        binding.tab.getChildAt(0).background = IndicatorDrawable(binding.tab.getChildAt(0))
        // Restoring needs all three of province, city and district; with any one missing, every
        // tab shows not_choose. For SERVICE, street alone decides between page 3 and page 2. With
        // street null, page 2 opens and the street tab gets a null text.
        if (province != null && city != null && district != null) {
            //初始化选区
            binding.tab.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tv)?.text = province?.name
            binding.tab.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tv)?.text = city?.name
            binding.tab.getTabAt(2)?.customView?.findViewById<TextView>(R.id.tv)?.text = district?.name
            if (addressType == AddressType.SERVICE) {
                binding.tab.getTabAt(3)?.customView?.findViewById<TextView>(R.id.tv)?.text = street?.name
            }
            if (addressType == AddressType.SERVICE &&
                    street != null) {
                // The parents are set from the preselected chain so each level's list starts under
                // its stored parent.
                fragments[1].setParent(province)
                fragments[2].setParent(city)
                fragments[3].setParent(district)
                binding.vp.currentItem = 3
            } else {
                fragments[1].setParent(province)
                fragments[2].setParent(city)
                binding.vp.currentItem = 2
            }
        } else {
            //初始化数据
            for (i in 0 until fragments.size) {
                binding.tab.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv)?.setText(R.string.not_choose)
            }
        }
    }

    /**
     * Each AreaEvent goes into the LiveData for its type, which means the subscription is live
     * before any page exists. LiveData.setValue must run on the main thread, so events have to be
     * delivered there.
     */
    private fun initRxBus() {
        mSubscription = RxBus.toObservable(AreaEvent::class.java)
                .subscribe {
                    when (it.type) {
                        AreaType.PROVINCE -> mProvince.value = it.area
                        AreaType.CITY -> mCity.value = it.area
                        AreaType.DISTRICT -> mDistrict.value = it.area
                        AreaType.STREET -> mStreet.value = it.area
                    }
                }
        RxSubscriptions.add(mSubscription)
    }

    /**
     * The observers are registered only after initView has filled fragments, so the fixed indices
     * used below exist.
     */
    private fun initDataObserver() {
        // A province pick labels tab 0, opens page 1 and makes the province that page's parent.
        mProvince.observe(this, Observer {
            if (it != null) {
                //set value
                binding.tab.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tv)?.text = it.name
                binding.vp.currentItem = 1
                fragments[1].setParent(it)
            } else {
                binding.tab.getTabAt(0)?.customView?.findViewById<TextView>(R.id.tv)?.setText(R.string.not_choose)
            }
        })
        // A city pick does the same one level down, opening page 2 with the city as its parent.
        mCity.observe(this, Observer {
            if (it != null) {
                //set value
                binding.tab.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tv)?.text = it.name
                binding.vp.currentItem = 2
                //update next level
                fragments[2].setParent(it)
            } else {
                binding.tab.getTabAt(1)?.customView?.findViewById<TextView>(R.id.tv)?.setText(R.string.not_choose)
            }
        })
        mDistrict.observe(this, Observer {
            if (it != null) {
                //set value
                binding.tab.getTabAt(2)?.customView?.findViewById<TextView>(R.id.tv)?.text = it.name
                // For RECEIVE the district is the last level, so the screen finishes with three
                // extras. A level not re-picked falls back to its injected value; for example, if
                // only the district was changed, the result carries the injected province and
                // city.
                if (addressType == AddressType.RECEIVE) {
                    val intent = Intent()
                    intent.putExtra("province", mProvince.value ?: province)
                    intent.putExtra("city", mCity.value ?: city)
                    intent.putExtra("district", mDistrict.value ?: district)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    overridePendingTransition(-1, R.anim.bottom_out)
                } else {
                    // Any other type continues to the street page, which index 3 assumes exists.
                    binding.vp.currentItem = 3
                    fragments[3].setParent(it)
                }
            } else {
                binding.tab.getTabAt(2)?.customView?.findViewById<TextView>(R.id.tv)?.setText(R.string.not_choose)
            }
        })
        mStreet.observe(this, Observer {
            if (it != null) {
                //set value
                binding.tab.getTabAt(3)?.customView?.findViewById<TextView>(R.id.tv)?.text = it.name
                // The street is the deepest level, so all four areas are returned, each with the
                // same fallback to its injected value.
                val intent = Intent()
                intent.putExtra("province", mProvince.value ?: province)
                intent.putExtra("city", mCity.value ?: city)
                intent.putExtra("district", mDistrict.value ?: district)
                intent.putExtra("street", mStreet.value ?: street)
                setResult(Activity.RESULT_OK, intent)
                finish()
                overridePendingTransition(-1, R.anim.bottom_out)
            } else {
                binding.tab.getTabAt(3)?.customView?.findViewById<TextView>(R.id.tv)?.setText(R.string.not_choose)
            }
        })
    }

    /**
     * Back clears the level of the page being left and shows the previous page. For example, on
     * page 2 it nulls mDistrict and shows page 1. On page 0 the screen closes with no result set.
     */
    override fun onBackPressed() {
        when (binding.vp.currentItem) {
            0 -> {
                finish()
                overridePendingTransition(-1, R.anim.bottom_out)
            }
            1 -> {
                mCity.value = null
                binding.vp.currentItem = 0
            }
            2 -> {
                mDistrict.value = null
                binding.vp.currentItem = 1
            }
            3 -> {
                mStreet.value = null
                binding.vp.currentItem = 2
            }
        }
    }

    /**
     * The subscription is removed before super.onDestroy so no further AreaEvent reaches this
     * screen's LiveData.
     */
    override fun onDestroy() {
        RxSubscriptions.remove(mSubscription)
        super.onDestroy()
    }

    companion object {
        const val SELECT_AREA_REQUEST_CODE = 200
    }
}
