/*
 * Callbacks a home view model uses to drive its view: panels, device pages and the selected home.
 */
package com.branoro.bugu.ui.main.home

import com.branoro.bugu.entity.common.HomeInfo

interface HomeNavigator{

    fun showHomeStretch()

    fun showRoomStretch()

    fun hideHomeStretch()

    fun hideRoomStretch()

    fun switchDevicePage(position: Int)

    fun getCurrentHome():HomeInfo?

    fun changeHome(homeInfo: HomeInfo)

}
