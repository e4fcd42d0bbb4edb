/*
 * Connects the RTASR real-time recognizer to a Flutter MethodChannel. start replaces any previous
 * recognizer, sets source and target languages and starts it with the channel as user context.
 * writeAudio then feeds audio while running is true. The callbacks turn errors and results into
 * maps and post them to the main thread as "onRtAsrError" or "onRtAsrResult" calls on that
 * channel. running is shared between the callbacks and the caller and is cleared by an error, a
 * status 3 result, stop, commit or a failed start.
 */
package app.speech;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.iflytek.sparkchain.core.rtasr.RTASR;
import com.iflytek.sparkchain.core.rtasr.RTASRCallbacks;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;

public class RtAsrSession {

    public RTASR recognizer;
    public boolean running = false;
    /**
     * Flutter channel methods must be invoked on the platform main thread, so every callback posts
     * through this handler.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public RTASRCallbacks callbacks = new RTASRCallbacks() {

        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
        }

        void sendError(MethodChannel channel, HashMap<String, Object> map) {
            channel.invokeMethod("onRtAsrError", map);
        }

        @Override
        public void onError(RTASR.RtAsrError error, Object usrContext) {

            int errCode = error.getCode();
            String errMsg = error.getErrMsg();
            String sid = error.getSid();
            // Cleared before posting, so writeAudio drops further audio at once.
            running = false;

            HashMap<String, Object> map = new HashMap<>();
            map.put("code", errCode);
            map.put("msg", errMsg);
            map.put("sid", sid);
            map.put("type", "error");
            // The user context is the channel given to recognizer.start in start, so the cast
            // assumes that object.
            MethodChannel ch = (MethodChannel) usrContext;
            mainHandler.post(() -> sendError(ch, map));
        }

        void sendResult(MethodChannel channel, HashMap<String, Object> map) {
            channel.invokeMethod("onRtAsrResult", map);
        }

        @Override
        public void onResult(RTASR.RtAsrResult result, Object usrContext) {
            String data = result.getData();
            String rawResult = result.getRawResult();
            int status = result.getStatus();
            String sid = result.getSid();
            // src, dst and transStatus come from the translation part of the result, next to the
            // recognized text.
            String src = result.getTransResult().getSrc();
            String dst = result.getTransResult().getDst();
            int transStatus = result.getTransResult().getStatus();
            MethodChannel ch = (MethodChannel) usrContext;
            HashMap<String, Object> map = new HashMap<>();
            map.put("data", data);
            map.put("rawResult", rawResult);
            map.put("status", status);
            map.put("src", src);
            map.put("dst", dst);
            map.put("sid", sid);
            map.put("transStatus", transStatus);
            map.put("type", "result");

            Log.e("AI_LOG", "target is " + map.toString());

            mainHandler.post(() -> sendResult(ch, map));
            // A status of 3 clears running, so later audio is dropped; the result itself has
            // already been posted.
            if (status == 3) {
                running = false;
            }

        }
    };

    /**
     * Same effect as stop; the recognizer object is kept, not cleared.
     */
    public void commit() {
        Log.e("AI_LOG", "rtasr commit");
        if (recognizer != null) {
            recognizer.stop();
            running = false;
        }
    }

    public void createRecognizer(String appid) {
        recognizer = new RTASR(appid);
        recognizer.registerCallbacks(callbacks);
    }

    public int start(MethodChannel ch, String lang, String lang2, String domain, String appid) {
        // Stops any previous recognizer first; createRecognizer then replaces it with a new one
        // registered with the same callbacks.
        stop();
        createRecognizer(appid);
        recognizer.transType("normal");
        recognizer.transStrategy(2);
        recognizer.lang(lang);
        Log.e("AI_LOG", "rtasr lang to " + lang2);
        recognizer.targetLang(lang2);

        // Set before starting and reset on a nonzero return code, so audio is accepted only after
        // a start that returned 0.
        running = true;
        int ret = recognizer.start(ch);
        if (ret != 0) {
            running = false;
        }
        return ret;
    }

    public void stop() {
        Log.e("AI_LOG", "rtasr stop");
        if (recognizer != null) {
            recognizer.stop();
            running = false;
        }
    }

    public void writeAudio(byte[] buffer) {
        // Before any start, running is false, so the null recognizer is never used; the buffer is
        // cloned so the caller may reuse it after this returns.
        if (running)
            recognizer.write(buffer.clone());
    }
}
