/*
 * One process-wide player wraps a single android.media.MediaPlayer together with the name of what
 * it plays. It has three states: no player (stopped), playing, and loaded but not playing
 * (paused). Every play, pause and stop ends with TopBarMenus.invalidate, so the top bar is rebuilt
 * for the new state. showNowPlaying reads the stored name.
 */
package com.lanmetra.thechurchapp.media

import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import com.lanmetra.widgets.topBar.TopBarMenus
import com.subsplashconsulting.s_4KHQ4V.R

/**
 * The app's one player. Each change of state rebuilds the top bar, so NowPlaying comes and goes.
 */
class MediaPlayer private constructor()
{
    companion object
    {
        // Created once, when the class is first loaded.
        private val instance = MediaPlayer()

        @JvmStatic
        fun getInstance(): MediaPlayer = instance
    }

    private var player: android.media.MediaPlayer? = null
    private var name: String? = null

    /**
     * With no player loaded, both this and isPaused are false.
     */
    fun isPlaying(): Boolean = player?.isPlaying == true

    // A player that is loaded but not playing counts as paused.
    fun isPaused(): Boolean = player?.isPlaying == false

    fun play(context: Context, uri: Uri, name: String)
    {
        // Any earlier player is released first, so at most one plays at a time.
        player?.release()
        player = android.media.MediaPlayer.create(context, uri).apply { start() }
        // Kept for showNowPlaying's dialog.
        this.name = name
        TopBarMenus.invalidate()
    }

    fun pause()
    {
        // The player and name stay in place, so isPaused becomes true.
        player?.pause()
        TopBarMenus.invalidate()
    }

    fun stop()
    {
        // Everything is dropped: afterwards isPlaying and isPaused are both false and the name is
        // null.
        player?.release()
        player = null
        name = null
        TopBarMenus.invalidate()
    }

    fun showNowPlaying(context: Context?)
    {
        // With no context, no dialog is shown.
        if (context == null) return
        // After a stop the name is null, so the dialog shows only its title.
        AlertDialog.Builder(context).setTitle(R.string.nowplaying_button).setMessage(name).show()
    }
}
