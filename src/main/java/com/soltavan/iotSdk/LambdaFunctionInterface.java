package com.soltavan.iotSdk;

import com.amazonaws.mobileconnectors.lambdainvoker.LambdaFunction;
import com.soltavan.iotSdk.mode.AddBespokeRequest;
import com.soltavan.iotSdk.mode.BaseResult;
import com.soltavan.iotSdk.mode.DeleteBespokenRequest;
import com.soltavan.iotSdk.mode.ModifyBespokenRequest;
import com.soltavan.iotSdk.mode.QueryBespokenRequest;
import com.soltavan.iotSdk.mode.QueryBespokenResult;
import com.soltavan.iotSdk.mode.RequestHisMap;
import com.soltavan.iotSdk.mode.RequestUpgrade;
import com.soltavan.iotSdk.mode.ResultCheckUpgrade;
import com.soltavan.iotSdk.mode.ResultHisMap;

/**
 * lambda 请求接口
 */

public interface LambdaFunctionInterface {

    /**
     * 设备在线升级版本检测
     * @param requestUpgrade
     * @return
     */
    @LambdaFunction
    ResultCheckUpgrade Midea_Thing_Upgrade_Version_Detection(RequestUpgrade requestUpgrade);

    /**
     * 查询历史地图
     * @param requestHisMap
     * @return
     */
    @LambdaFunction
    ResultHisMap Midea_Query_History_Map(RequestHisMap requestHisMap);

    /**
     * 通过autoid 删除预约
     * @param request
     * @return
     */
    @LambdaFunction
    BaseResult Midea_User_Delete_Auto_By_AutoId(DeleteBespokenRequest request);

    /**
     * 查询设备的预约
     * @param request
     * @return
     */
    @LambdaFunction
    QueryBespokenResult Midea_User_Query_Auto_By_Thing(QueryBespokenRequest request);

    /**
     * 添加预约
     * @param request
     * @return
     */
    @LambdaFunction
    BaseResult Midea_User_Add_Auto_By_Thing(AddBespokeRequest request);

    /**
     * 修改预约信息
     * @param request
     * @return
     */
    @LambdaFunction
    BaseResult Midea_User_Update_Auto_By_AutoId(ModifyBespokenRequest request);



}
