/*
 * Serializable address that data binding can observe. The setters of the bindable fields store the
 * new value, then notify bound views. The id and the four area levels are plain fields.
 */
package com.branoro.bugu.entity.common

import android.databinding.BaseObservable
import android.databinding.Bindable

import java.io.Serializable

class Address : BaseObservable(), Serializable {
    var id: Long? = null
    @get:Bindable
    var isdefault: Int = 0
    set(value) {
        field = value
        notifyPropertyChanged(18)
    }
    @get:Bindable
    var name: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(16)
        }
    @get:Bindable
    var mobile: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(9)
        }
    /**
     * Assigning any area level triggers no binding notification, so views bound to this object are
     * not refreshed by these fields.
     */
    var provinceBean: Area? = null
    var cityBean: Area? = null
    var districtBean: Area? = null
    var streetBean: Area? = null
    @get:Bindable
    var address: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(3)
        }
}
