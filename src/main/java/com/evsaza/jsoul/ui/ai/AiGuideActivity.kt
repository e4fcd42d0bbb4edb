/*
 * Plays a bundled intro video for one AI feature and then opens that feature. The launcher passes
 * a raw resource id and a type key, and the id becomes an android.resource URI used both for the
 * cover frame and for playback. Playback starts only when the play button is tapped, and the
 * listener brings the cover and button back when the clip ends or fails. The start button can save
 * the type key through AIFragment.setGuideState so AIFragment skips this screen next time, then
 * opens the feature matching the type and finishes.
 */
package com.evsaza.jsoul.ui.ai

import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import cn.jsoul.jsoul.R
import cn.zennelia.base.base.BaseActivity
import cn.zennelia.base.common.setNoRepeatClick
import com.bumptech.glide.Glide
import com.evsaza.jsoul.databinding.AiGuideActivityBinding

class AiGuideActivity : BaseActivity<AiGuideActivityBinding>() {

    companion object Launcher {

        /**
         * type must be FACE, TRANS, MEETING or MANAGEMENT for the start button to open anything.
         * Any other value only closes the screen.
         */
        fun start(context: Context, type: String, videoId: Int) {

            val intent = Intent(context, AiGuideActivity::class.java)
            intent.putExtra("videoId", videoId)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }
    }

    private var type: String = ""

    override fun initContent(savedInstanceState: Bundle?) {

        type = intent.getStringExtra("type") ?: ""
        val videoId = intent.getIntExtra("videoId", 0)

        // The player must exist before the play button can set a media item on it. Nothing is
        // loaded yet, so the cover frame shows first.
        initPlayer()

        binding.playerView.player?.stop()

        val videoUri = Uri.parse("android.resource://$packageName/$videoId")
        loadVideoThumbnail(videoUri)

        binding.ivPlay.setNoRepeatClick {

            binding.ivPlay.visibility = View.GONE
            binding.coverImage.visibility = View.GONE

            // initPlayer set playWhenReady, so prepare alone starts playback.
            binding.playerView.player?.setMediaItem(MediaItem.fromUri(videoUri))
            binding.playerView.player?.prepare()

        }

        binding.startUseButton.setNoRepeatClick {

            // If the box is unticked, nothing is saved and the guide shows again on the next tap.
            if (binding.neverCheckBox.isChecked) {
                AIFragment.setGuideState(type, 1)
            }

            when (type) {
                "FACE" -> {
                    SparkChainNavigator.openLanguageSelectorType0(this)
                }

                "TRANS" -> {

                    SparkChainNavigator.openLanguageSelectorType1(this)
                }

                "MEETING" -> {
                    SparkChainNavigator.openLanguageSelectorType2(this)
                }

                "MANAGEMENT" -> {
                    SparkChainNavigator.openLocalFileList(this)
                }
            }

            finish()
        }
    }

    // getVideoThumbnail
    fun loadVideoThumbnail(videoUri: Uri) {
        // Uses the retriever's default frame as the cover. Any exception while reading the URI
        // shows a plain white cover instead.
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(this, videoUri)
            val bitmap = retriever.frameAtTime
            retriever.release()
            Glide.with(this).load(bitmap).into(binding.coverImage)
        } catch (e: Exception) {
            e.printStackTrace()
            Glide.with(this).load(R.color.white).into(binding.coverImage)
        }
    }

    private fun initPlayer() {

        binding.playerView.player = ExoPlayer.Builder(this).build()
        binding.playerView.player?.apply {
                addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        super.onIsPlayingChanged(isPlaying)

                    }

                    override fun onPlaybackStateChanged(playbackState: Int) {
                        super.onPlaybackStateChanged(playbackState)

                        // Showing the cover and play button again lets the user replay. Repeat
                        // mode is off, so the clip ends instead of looping.
                        if (playbackState == Player.STATE_ENDED) {
                            binding.ivPlay.visibility = View.VISIBLE
                            binding.coverImage.visibility = View.VISIBLE
                        }
                    }

                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        binding.ivPlay.visibility = View.VISIBLE
                        binding.coverImage.visibility = View.VISIBLE
                    }
                })

                repeatMode = Player.REPEAT_MODE_OFF
                playWhenReady = true
            }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releasing frees the player's resources, and setting it to null detaches it from the
        // PlayerView.
        binding.playerView.player?.release()
        binding.playerView.player = null
    }

    override fun onPause() {
        super.onPause()
        binding.playerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.playerView.onResume()
    }
}
