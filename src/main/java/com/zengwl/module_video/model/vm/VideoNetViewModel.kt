package com.zengwl.module_video.model.vm

import com.lansadex.lib_base.app.BaseViewModel

/** The view model of the video screens. */
class VideoNetViewModel : BaseViewModel()
