/*
 * Shows one level of an area picker as a list. newInstance packs the level, address type, parent
 * area and optional area list into the arguments, and initParam reads them back. getViewModel then
 * builds an AreaListVM from them, which starts loading at once. Once the view exists, a divider is
 * added between rows, and setParent lets the caller point the list at a new parent area and
 * reload.
 */
package com.branoro.bugu.ui.common.areaSelect

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branoro.appbase.databingBase.DataBindingFragment
import com.branoro.appbase.widget.recyclerView.RecyclerViewDivider
import com.branoro.bugu.BuguApplication
import com.branoro.bugu.R
import com.branoro.bugu.common.enumType.AddressType
import com.branoro.bugu.databinding.FragmentAreaListBinding
import com.branoro.bugu.entity.common.Area

class AreaListFragment : DataBindingFragment<FragmentAreaListBinding, AreaListVM>() {
    companion object {

        fun newInstance(
            areaType: AreaType,
            addressType: AddressType,
            parent: Area?,
            areaList: ArrayList<Area>?
        ): AreaListFragment {
            val bundle = Bundle()
            // All four values are stored as Serializable; parent and areaList may be null and are
            // read back as null.
            bundle.putSerializable("mType", areaType)
            bundle.putSerializable("addressType", addressType)
            bundle.putSerializable("parent", parent)
            bundle.putSerializable("areaList", areaList)
            return AreaListFragment().apply {
                arguments = bundle
            }
        }
    }

    private lateinit var type: AreaType
    private lateinit var addressType: AddressType
    private var parent: Area? = null
    private var areaList: List<Area>? = null

    override fun initParam() {
        // These casts to AreaType and AddressType are non-null, so arguments missing either key
        // make them throw; newInstance always supplies both.
        type = arguments?.getSerializable("mType") as AreaType
        addressType = arguments?.getSerializable("addressType") as AddressType
        parent = arguments?.getSerializable("parent") as Area?
        areaList = arguments?.getSerializable("areaList") as ArrayList<Area>?
    }

    override fun initContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): Int {
        return R.layout.fragment_area_list
    }

    override fun initVariableId(): Int {
        return 15
    }

    override fun getViewModel(): AreaListVM? {
        // Uses the fields set in initParam, so it relies on initParam having run first; the view
        // model begins loading in its own init block.
        return AreaListVM(BuguApplication.instance(), type, addressType, parent, areaList)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The divider is added only while attached to an activity, which supplies the context for
        // the divider color.
        activity?.let {
            binding.rv.addItemDecoration(
                RecyclerViewDivider(
                    it,
                    RecyclerView.VERTICAL,
                    2,
                    ContextCompat.getColor(it, R.color.colorDivider)
                )
            )
        }
    }

    fun setParent(parent: Area?) {
        this.parent = parent
        // The reload goes through the view model directly; if vm is null nothing is loaded, and
        // the stored parent is kept only in this fragment.
        vm?.getData(parent)
    }
}
