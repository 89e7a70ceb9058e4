// Stand-in for the WeChat voice SDK's recognizer, which can't be had here. It plays microphone
// and recognizer together: start() begins a recording (state Start, then volume levels), stop()
// ends it (state Complete) and hands back as the recognized words the utterance its microphone
// heard, which is the system property "voice.utterance" (none gives an empty result); cancel()
// goes through Canceling to Canceled. Every callback comes on the main thread, as the SDK's do.
package com.qq.wx.voice.recognizer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class VoiceRecognizer {

    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();

    private final Handler main = new Handler(Looper.getMainLooper());
    private VoiceRecognizerListener listener;
    private boolean recording;

    public static VoiceRecognizer shareInstance() {
        return INSTANCE;
    }

    public void setSilentTime(int millis) {
    }

    public void setVrDomain(int domain) {
    }

    public void setResultType(int type) {
    }

    public void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    /** 0: ready. */
    public int init(Context context, String appId) {
        return 0;
    }

    /** Starts recording: 0, or -1 while a recording runs already. */
    public int start() {
        if (recording) {
            return -1;
        }
        recording = true;
        final VoiceRecognizerListener l = listener;
        main.post(new Runnable() {
            public void run() {
                l.onGetVoiceRecordState(VoiceRecordState.Start);
                l.onVolumeChanged(utterance().isEmpty() ? 0 : 60);
            }
        });
        return 0;
    }

    /** Ends the recording and recognizes what was heard. */
    public int stop() {
        if (!recording) {
            return -1;
        }
        recording = false;
        final VoiceRecognizerListener l = listener;
        final VoiceRecognizerResult result = new VoiceRecognizerResult();
        String heard = utterance();
        if (!heard.isEmpty()) {
            result.words.add(new VoiceRecognizerResult.Word(heard));
        }
        main.post(new Runnable() {
            public void run() {
                l.onGetVoiceRecordState(VoiceRecordState.Complete);
                l.onGetResult(result);
            }
        });
        return 0;
    }

    /** Drops the recording: 0, or -1 when none runs. */
    public int cancel() {
        if (!recording) {
            return -1;
        }
        recording = false;
        final VoiceRecognizerListener l = listener;
        main.post(new Runnable() {
            public void run() {
                l.onGetVoiceRecordState(VoiceRecordState.Canceling);
                l.onGetVoiceRecordState(VoiceRecordState.Canceled);
            }
        });
        return 0;
    }

    private static String utterance() {
        return System.getProperty("voice.utterance", "").trim();
    }
}
