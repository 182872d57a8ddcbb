/*
 * Immutable request pairing a home group id with a login account; both are required and non-null.
 */
package com.branoro.bugu.entity.req

data class AddMemberReq(val homegroupId: String, val loginAccount: String) {
}
