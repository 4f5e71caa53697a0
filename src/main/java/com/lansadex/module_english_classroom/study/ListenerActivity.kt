/*
 * Plays one listening lesson and shows it in two tabs, each a ListenerPage given its tab index and
 * the same EnglishListenAndRead. initView reads the "data" extra, builds the pager and tabs, loads
 * link2 into a single MediaPlayManager when it is present, and wires the buttons and seek bar to
 * that player. The player's prepared and time-update callbacks then feed duration and position
 * back into the labels and seek bar. onDestroy releases the player, so initView must have assigned
 * the lateinit field before that.
 */
package com.lansadex.module_english_classroom.study

import com.lansadex.lib_base.adapter.AdapterUtils
import com.lansadex.lib_base.app.BaseActivity
import com.lansadex.lib_base.app.BaseViewModel
import com.lansadex.lib_base.recycler.putData
import com.lansadex.lib_base.utils.DateTimeUtils
import com.lansadex.lib_base.utils.MediaPlayManager
import com.lansadex.module_english_classroom.EnglishListenAndRead
import com.lansadex.module_english_classroom.databinding.EcActivityListenerBinding
import com.lansadex.module_english_classroom.page.ListenerPage
import com.google.android.material.tabs.TabLayoutMediator

class ListenerActivity :
    BaseActivity<BaseViewModel, EcActivityListenerBinding>(EcActivityListenerBinding::inflate) {

    private lateinit var media: MediaPlayManager

    override fun initView() {
        // The cast throws if the extra is missing or of another type, so callers must put an
        // EnglishListenAndRead under "data".
        val data = intent.getSerializableExtra("data") as EnglishListenAndRead
        val tabData = listOf("原文", "译文")
        binding.viewpager.adapter = AdapterUtils.createViewPagerAdapter(this, tabData.size) { position ->
            ListenerPage().putData {
                putInt("index", position)
                putSerializable("data", data)
            }
        }

        TabLayoutMediator(binding.tab, binding.viewpager) { tab, position ->
            tab.text = tabData[position]
        }.attach()

        binding.ivBack.setOnClickListener {
            finish()
        }

        media = MediaPlayManager()

        data.link2?.let { media.setup(it) }

        binding.audioSeekBar.setOnSeekBarChangeListener(media)
        binding.ivPlay.setOnClickListener {
            // The icon's selected state is flipped here on each tap, alongside playOrPause, rather
            // than read from the player.
            it.isSelected = !it.isSelected
            media.playOrPause()
        }
        binding.ivFastForward.setOnClickListener {
            media.fastForward(10)
        }
        binding.ivRewind.setOnClickListener {
            media.rewind(10)
        }
        binding.tvSpeed.setOnClickListener {
            // The speed cycles 1.0x, 1.5x, 2.0x and back to 1.0x, keyed on the label text; any
            // other label leaves the speed unchanged.
            when (binding.tvSpeed.text) {
                "1.0x" -> {
                    media.playbackSpeed = 1.5f
                    binding.tvSpeed.text = "1.5x"
                }

                "1.5x" -> {
                    media.playbackSpeed = 2f
                    binding.tvSpeed.text = "2.0x"
                }

                "2.0x" -> {
                    media.playbackSpeed = 1f
                    binding.tvSpeed.text = "1.0x"
                }
            }
        }
        // The seek bar's max comes from the reported duration, and progress comes from the time
        // updates, so both must be in the same unit; toInt drops any fraction.
        media.onPreparedListener = {
            binding.tvTotalDuration.text = with(DateTimeUtils) { it.toTime() }
            binding.audioSeekBar.max = it.toInt()
        }
        media.onTimeUpdateListener = {
            binding.tvCurrentDuration.text = with(DateTimeUtils) { it.toTime() }
            binding.audioSeekBar.progress = it.toInt()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        media.release()
    }

}
