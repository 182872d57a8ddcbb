/*
 * Lists the share destinations, including copying the link, as enum constants.
 */
package com.branoro.bugu.utils.share

enum class ShareType {
    WECHAT,
    TIMELINE,
    QQ,
    WEIBO,
    COPY_LINK
}
