/*
 * Plays a bundled guide video full screen with a media3 ExoPlayer. The launcher passes a VideoItem
 * under "data". initContent builds the player, attaches it to the player view and, when the item
 * is present, points it at the android.resource URI of the item's videoResId. Because
 * playWhenReady is set, playback starts once preparation completes. onPause records whether
 * playback was requested and pauses, onResume restarts only in that case, and onDestroy releases
 * the player.
 */
package com.evsaza.jsoul.ui.mine.guide

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import cn.zennelia.base.base.BaseActivity
import com.evsaza.jsoul.databinding.GuideVideoPlayFragmentBinding

class GuideVideoPlayFragment : BaseActivity<GuideVideoPlayFragmentBinding>() {
    companion object GuideVideoPlayLauncher {
        fun start(context: Context, videoItem: VideoItem) {
            val intent = Intent(context, GuideVideoPlayFragment::class.java)
            intent.putExtra("data", videoItem)
            context.startActivity(intent)
        }
    }

    private var videoItem: VideoItem? = null;
    /**
     * Set in onPause from playWhenReady, so a video the user had paused stays paused after
     * returning.
     */
    private var playOnResume = false

    private fun initPlayer() {
        binding.playView.player = ExoPlayer.Builder(this).build()
        binding.playView.player?.apply {
            addListener(object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)

                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)

                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)

                }
            })
            // Playback stops at the end of the video instead of looping.
            repeatMode = Player.REPEAT_MODE_OFF
            playWhenReady = true
        }
    }

    override fun initContent(savedInstanceState: Bundle?) {
        videoItem = intent.getParcelableExtra("data")
        initPlayer();
        binding.playView.player?.stop();
        if (videoItem != null) {
            val url = Uri.parse(
                "android.resource://${packageName}/${videoItem?.videoResId.toString()}"
            )
            binding.playView.player?.setMediaItem(MediaItem.fromUri(url))
            binding.playView.player?.prepare()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the view's reference after release keeps the view from holding a released
        // player.
        binding.playView.player?.release();
        binding.playView.player = null
    }

    override fun onPause() {
        super.onPause()
        binding.playView.onPause()
        // Read before pause(), because pause sets playWhenReady to false and reading afterwards
        // would always give false.
        playOnResume = binding.playView.player?.playWhenReady == true
        binding.playView.player?.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.playView.onResume();
        // Resumes only if playback was wanted at pause time.
        if (playOnResume) {
            binding.playView.player?.play()
        }
    }
}
