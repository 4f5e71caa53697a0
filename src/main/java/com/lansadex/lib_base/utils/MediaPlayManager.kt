/*
 * setup releases any earlier player and starts asynchronous preparation. A play call before
 * preparation only sets playWhenReady, which the prepared listener then acts on. While audio
 * plays, a main-thread ticker reports the position every 500 ms. Seeks and speed changes are
 * ignored until prepared is true, and release resets the player and both flags.
 */
package com.lansadex.lib_base.utils

import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import com.lansadex.lib_base.constants.ModuleConstants

/**
 * Plays one audio url with android.media.MediaPlayer and reports its duration and position; as
 * the seek bar's listener it seeks where the user drags.
 */
class MediaPlayManager : SeekBar.OnSeekBarChangeListener {
    private var player: MediaPlayer? = null
    private var prepared = false
    /**
     * Set by play before preparation finishes and cleared by pause and release, so a pause while
     * loading cancels the pending start.
     */
    private var playWhenReady = false
    private val handler = Handler(Looper.getMainLooper())

    var onPreparedListener: ((Long) -> Unit)? = null
    var onTimeUpdateListener: ((Long) -> Unit)? = null

    /**
     * The value is kept even when nothing is playing. play applies it again after start, because
     * applySpeed acts only on a playing player.
     */
    var playbackSpeed = 1f
        set(value) {
            field = value
            applySpeed()
        }

    private val ticker = object : Runnable {
        override fun run() {
            player?.takeIf { prepared }?.let { onTimeUpdateListener?.invoke(it.currentPosition.toLong()) }
            // The ticker reschedules itself only while playing, so after a pause or completion it
            // reports the position once more and the loop stops.
            if (player?.isPlaying == true) handler.postDelayed(this, 500)
        }
    }

    /** Prepares [url]; a path without a scheme is one on the content server (ModuleConstants.baseUrl). */
    fun setup(url: String) {
        release()
        player = MediaPlayer().apply {
            setOnPreparedListener {
                prepared = true
                onPreparedListener?.invoke(it.duration.toLong())
                if (playWhenReady) play()
            }
            // Running the ticker on completion gives listeners the final position.
            setOnCompletionListener { ticker.run() }
            // If the data source cannot be set, the failure is logged and the player never becomes
            // prepared, so play only records playWhenReady.
            runCatching {
                setDataSource(if ("://" in url) url else ModuleConstants.baseUrl + url)
                prepareAsync()
            }.onFailure { LoggerUtils.d("音频加载失败: $url $it") }
        }
    }

    /** Starts playback, or as soon as the audio is prepared; does nothing before setup. */
    fun play() {
        val player = player ?: return
        if (!prepared) {
            playWhenReady = true
            return
        }
        player.start()
        applySpeed()
        // Removing any queued tick first keeps a single ticker loop after repeated play calls.
        handler.removeCallbacks(ticker)
        ticker.run()
    }

    private fun pause() {
        playWhenReady = false
        player?.takeIf { prepared && it.isPlaying }?.pause()
    }

    fun playOrPause() = if (player?.isPlaying == true) pause() else play()

    fun fastForward(seconds: Int) = seekBy(seconds * 1000)

    fun rewind(seconds: Int) = seekBy(-seconds * 1000)

    private fun seekBy(millis: Int) {
        val player = player?.takeIf { prepared } ?: return
        // For example, at 3000 ms rewind(5) asks for -2000, which is clamped to 0; a forward jump
        // past the end is clamped to the duration.
        seekTo((player.currentPosition + millis).coerceIn(0, player.duration))
    }

    private fun seekTo(millis: Int) {
        val player = player?.takeIf { prepared } ?: return
        player.seekTo(millis)
        onTimeUpdateListener?.invoke(millis.toLong())
    }

    private fun applySpeed() {
        val player = player?.takeIf { prepared && it.isPlaying } ?: return
        // Failures from setting playbackParams are dropped, and the speed stays as it was.
        runCatching { player.playbackParams = player.playbackParams.setSpeed(playbackSpeed) }
    }

    fun release() {
        handler.removeCallbacks(ticker)
        player?.release()
        player = null
        prepared = false
        playWhenReady = false
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only drags by the user seek. Progress set from code is ignored, so moving the bar from
        // onTimeUpdateListener does not feed back into seeks. progress is taken as milliseconds.
        if (fromUser) seekTo(progress)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
