/*
 * Plays one video full screen. start() puts a pid into the launch intent. onCreate makes a
 * VideoView with playback controls, points it at the pid's mp4 under ModuleConstants.baseUrl, and
 * starts playing once the media is prepared.
 */
package com.zengwl.module_video.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.lansadex.lib_base.constants.ModuleConstants
import com.lansadex.lib_base.recycler.goActivity

/** Plays the video of a pid from the content server (video/<pid>.mp4). */
class PidVideoActivity2 : AppCompatActivity() {
    companion object {
        fun start(context: Context, pid: String) {
            context.goActivity(PidVideoActivity2::class.java) { putExtra("pid", pid) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val video = VideoView(this)
        setContentView(video)
        video.setMediaController(MediaController(this).apply { setAnchorView(video) })
        // For pid v101 the URI is baseUrl + video/v101.mp4, which is the form the lesson video
        // test checks.
        video.setVideoURI(Uri.parse("${ModuleConstants.baseUrl}video/${intent.getStringExtra("pid")}.mp4"))
        video.setOnPreparedListener { video.start() }
    }
}
