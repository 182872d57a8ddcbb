package com.branoro.bugu.entity.resp

/**
 * AuthToken
 */
data class AuthTokenResp(
        val authToken: String
)
