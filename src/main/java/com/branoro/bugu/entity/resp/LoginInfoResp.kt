/*
 * Kotlin data classes that hold a login response: ids, a key, an MData block with token password
 * info and an employee-style user record, and a separate UserInfo record. MUserInfo and UserInfo
 * extend BaseObservable and add underscore-prefixed @Bindable properties. These read and write the
 * plain constructor fields and call notifyPropertyChanged, so bound views refresh. Because copy()
 * builds a new instance, a copy starts with no registered callbacks.
 */
package com.branoro.bugu.entity.resp

import android.databinding.BaseObservable
import android.databinding.Bindable

data class LoginInfoResp constructor(
    val iotUserId: Long,
    val uid: String,
    val key: String,
    val mdata: MData,
    val userInfo: UserInfo
) {

    /**
     * accessToken is a var, so the token can be replaced in place after the response is built.
     */
    data class MData constructor(
        val tokenPwdInfo: TokenPwdInfo,
        val userInfo: MUserInfo,
        var accessToken: String// 用户登录的用户令牌accesstoken
    ) {

        data class TokenPwdInfo constructor(
            val tokenPwd: String,
            val expiredDate: Long,
            val createDate: Long
        )

        data class MUserInfo constructor(
            val sourceId: String,
            val empId: String,
            val address: String,
            val gender: String,
            var mobile: String,
            val extras: String?,
            val nameEn: String?,  // 人员英文名
            val employeeNumber: String?,
            val headPhoto: String?,
            val uid: String,
            val name: String?,
            val email: String?
        ) : BaseObservable() {
            /**
             * Binding code should go through _mobile, because assigning mobile directly changes
             * the same value but sends no change notification.
             */
            @get:Bindable
            var _mobile: String
                get() = mobile
                set(value) {
                    mobile = value
                    // This is the same id, 17, that UserInfo._mobile uses.
                    notifyPropertyChanged(17)
                }
        }
    }

    // 用户信息
    data class UserInfo constructor(
        val uid: String,
        var headImgUrl: String?,
        val mail: String?,
        var birthday: String?,
        val phone: String?,
        var sex: String?,
        var isWeixin: Int = 0,
        var isQq: Int = 0,
        val phone2: String?,
        val phone3: String?,
        val registerTime: String?,
        val cardid: String?,
        val homeCode: String?,
        var nickName: String,
        var name: String?,
        val userId: Long,
        var age: Int?,
        val mipUser: String?,
        var brand: Int?,  // 品牌
        var account: String?,
        val homeName: String?,// 社区名称
        val signature: String?,// 个人签名
        var mobile: String
    ) : BaseObservable() {

        /**
         * Every wrapper below stores into its constructor field and then notifies with its own
         * fixed id. Only these seven properties notify, so other vars such as name, age, brand and
         * account change silently.
         */
        @get:Bindable
        var _headImgUrl: String?
            get() = headImgUrl
            set(value) {
                headImgUrl = value
                notifyPropertyChanged(19)
            }

        @get:Bindable
        var _birthday: String?
            get() = birthday
            set(value) {
                birthday = value
                notifyPropertyChanged(21)
            }

        @get:Bindable
        var _nickName: String
            get() = nickName
            set(value) {
                nickName = value
                notifyPropertyChanged(1)
            }

        @get:Bindable
        var _mobile: String
            get() = mobile
            set(value) {
                mobile = value
                notifyPropertyChanged(17)
            }

        @get:Bindable
        var _sex: String?
            get() = sex
            set(value) {
                sex = value
                notifyPropertyChanged(11)
            }

        /**
         * isWeixin and isQq hold 0 when the constructor is called without them.
         */
        @get:Bindable
        var _isWeixin: Int
            get() = isWeixin
            set(value) {
                isWeixin = value
                notifyPropertyChanged(8)
            }

        @get:Bindable
        var _isQq: Int
            get() = isQq
            set(value) {
                isQq = value
                notifyPropertyChanged(5)
            }

    }

}
