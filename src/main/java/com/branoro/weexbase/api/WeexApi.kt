/*
 * Declares an empty interface, so implementers take on no members.
 */
package com.branoro.weexbase.api

interface WeexApi {

}
