// Stand-in for the WeChat voice SDK's listener.
package com.qq.wx.voice.recognizer;

public interface VoiceRecognizerListener {
    void onGetResult(VoiceRecognizerResult result);

    void onGetError(int errorCode);

    void onVolumeChanged(int volume);

    void onGetVoiceRecordState(VoiceRecordState state);

    void onGetVoicePackage(byte[] data, String format);
}
