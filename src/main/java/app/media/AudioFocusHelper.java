/*
 * Requests and abandons transient audio focus for the music stream through the system
 * AudioManager, turning any exception into a false result.
 */
package app.media;

import android.content.Context;
import android.media.AudioManager;

public class AudioFocusHelper {


    //获取焦点
    public static boolean requestFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        try {
            Logger2.debug("start request music_stream focus");
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // True only when focus is granted; a denied request or any other result code gives
            // false.
            return audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        } catch (Exception e) {
            return false;
        }
    }

    //释放焦点
    public static boolean abandonFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        try {
            Logger2.debug("start abandon audio focus");
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // The returned status code is ignored, so true only means no exception was thrown; the
            // listener should be the one passed to requestFocus.
            audioManager.abandonAudioFocus(listener);
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
