/*
 * Enumerates the kinds of top-bar item, from chat and now-playing to the right-edge spacer and
 * media search.
 */
package com.lanmetra.widgets.topBar

enum class TopBarItemType
{
    Unknown, Chat, NowPlaying, AccountMenu, RightEdgeSpacer, MediaSearch
}
