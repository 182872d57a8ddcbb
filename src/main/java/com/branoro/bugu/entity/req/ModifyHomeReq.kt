/*
 * Pairs a home name with its home group id, both non-null.
 */
package com.branoro.bugu.entity.req

data class ModifyHomeReq( val name: String,
                          //家庭id
                           val homegroupId: String)
