// Stand-in for the SparkChain speech SDK's real-time recogniser RTASR (a vendor cloud service, not
// served by any registry and not reachable here). It runs a session without recognising speech: a
// worker thread reports an interim result (status 1) for each audio buffer written, saying how much
// audio has arrived, and the final result (status 3) on stop(); writing before start() reports an error.
package com.iflytek.sparkchain.core.rtasr;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RTASR {
    public static class RtAsrError {
        private final int code;
        private final String errMsg;
        private final String sid;

        RtAsrError(int code, String errMsg, String sid) {
            this.code = code;
            this.errMsg = errMsg;
            this.sid = sid;
        }

        public int getCode() { return code; }
        public String getErrMsg() { return errMsg; }
        public String getSid() { return sid; }
    }

    public static class TransResult {
        private final String src;
        private final String dst;
        private final int status;

        TransResult(String src, String dst, int status) {
            this.src = src;
            this.dst = dst;
            this.status = status;
        }

        public String getSrc() { return src; }
        public String getDst() { return dst; }
        public int getStatus() { return status; }
    }

    public static class RtAsrResult {
        private final String data;
        private final int status;
        private final String sid;
        private final TransResult transResult;

        RtAsrResult(String data, int status, String sid, TransResult transResult) {
            this.data = data;
            this.status = status;
            this.sid = sid;
            this.transResult = transResult;
        }

        public String getData() { return data; }
        public String getRawResult() { return "{\"data\":\"" + data + "\",\"status\":" + status + "}"; }
        public int getStatus() { return status; }
        public String getSid() { return sid; }
        public TransResult getTransResult() { return transResult; }
    }

    private static int sessions;
    private final String appId;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private RTASRCallbacks callbacks;
    private String transType, lang, targetLang;
    private int transStrategy;
    private Object usrContext;
    private String sid;
    private long bytes;

    public RTASR(String appId) {
        this.appId = appId;
    }

    public void registerCallbacks(RTASRCallbacks callbacks) { this.callbacks = callbacks; }
    public void transType(String type) { this.transType = type; }
    public void transStrategy(int strategy) { this.transStrategy = strategy; }
    public void lang(String lang) { this.lang = lang; }
    public void targetLang(String lang) { this.targetLang = lang; }

    /**
     * Always returns 0 and opens a new sid (appId plus a counter shared by all instances), whereas
     * the SDK returns a nonzero code when a session cannot start; transType and transStrategy are
     * stored but change nothing in the results here.
     */
    public int start(Object usrContext) {
        this.usrContext = usrContext;
        this.sid = appId + "-" + (++sessions);
        this.bytes = 0;
        worker.execute(() -> { if (callbacks != null) callbacks.onBeginOfSpeech(); });
        return 0;
    }

    public void write(byte[] data) {
        worker.execute(() -> {
            if (callbacks == null) return;
            if (sid == null) {
                callbacks.onError(new RtAsrError(10001, "write before start", null), usrContext);
                return;
            }
            bytes += data.length;
            callbacks.onResult(result(1), usrContext);
        });
    }

    public void stop() {
        worker.execute(() -> {
            if (callbacks == null || sid == null) return;
            callbacks.onEndOfSpeech();
            callbacks.onResult(result(3), usrContext);
            sid = null;
        });
    }

    private RtAsrResult result(int status) {
        String text = bytes + " bytes of " + lang + " audio";
        return new RtAsrResult(text, status, sid, new TransResult(text, targetLang + ": " + text, status));
    }
}
