// Stand-in for the SparkChain speech SDK's RTASRCallbacks (vendor SDK, not served by any registry).
package com.iflytek.sparkchain.core.rtasr;

public interface RTASRCallbacks {
    void onResult(RTASR.RtAsrResult result, Object usrContext);

    void onError(RTASR.RtAsrError error, Object usrContext);

    void onBeginOfSpeech();

    void onEndOfSpeech();
}
