/*
 * Serializable data for one home, with its rooms and optional members; get_name and set_name let
 * data binding observe the name.
 */
package com.branoro.bugu.entity.common

import android.databinding.BaseObservable
import android.databinding.Bindable
import java.io.Serializable

data class HomeInfo(
    //家庭id
    val homegroupId: String,
    //家庭账号编码
    val number: String,
    //成员角色id
    val roleId: Int,
    //是否默认
    val isDefault: Int,
    //名字
    var name: String,
    //成员昵称
    var nickname: String,
    //描述
    val des: String,
    //地址
    val address: String,
    //封面
    val profilePicUrl: String,
    //坐标
    val coordinate: String,
    //创建时间
    val createTime: String,
    //创建者
    val createUserUid: String,
    var roomList: MutableList<RoomInfo>, var memberList: MutableList<MemberInfo>?
) : BaseObservable(), Serializable {

    @Bindable
    fun get_name(): String = name

    /**
     * Assigns the name first and then notifies, so bound views reading get_name see the new value.
     */
    fun set_name(value: String) {
        this.name = value
        // binding id of the _name property
        notifyPropertyChanged(4)
    }

    /**
     * True when at least one room has a non-null, non-empty applianceList; false when roomList is
     * empty.
     */
    fun hasDevice() =
        roomList.filter { !it.applianceList.isNullOrEmpty() }.isNotEmpty()
}
