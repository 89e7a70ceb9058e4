// Stand-in for the WeChat voice SDK's recording states.
package com.qq.wx.voice.recognizer;

public enum VoiceRecordState {
    Start, Recording, Complete, Canceling, Canceled
}
