package com.branoro.bugu.entity.resp

/**
 * 激活添加设备到家庭成功返回数据
 */
class AddDeviceToHomeResp
