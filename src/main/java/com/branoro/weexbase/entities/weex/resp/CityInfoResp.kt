/*
 * Response with a status and nullable name, city number, country and province fields.
 */
package com.branoro.weexbase.entities.weex.resp

data class CityInfoResp(val status: Int, val chName: String?, val cityNo: String?, val countryName: String?, val enName: String?, val provinceName: String?)
