/*
 * Declares an empty class with no members, constructor parameters or annotations, so it holds no
 * state.
 */
package com.branoro.bugu.entity.db

class DevicePlugin
