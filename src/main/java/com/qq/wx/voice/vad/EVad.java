/*
 * Wraps a native voice activity detector behind a handle, where 0 means no detector. Init creates
 * one and returns 1 on failure, AddData feeds samples, and Reset and AddData return 1 when no
 * handle exists.
 */
package com.qq.wx.voice.vad;

public class EVad {
	private EVadNative nativeVad = null;

	private long handle = 0;

	public EVad() {
		nativeVad = new EVadNative();
	}

	public int AddData(byte[] data, int length) {
		short[] newData = new short[length / 2];
		for (int i = 0; i < length; i += 2) {
			// Two bytes form one sample, low byte first: the bytes 0x34 then 0x12 give 0x1234.
			newData[i / 2] = (short) (((data[i + 1] & 0XFF) << 8) | (data[i] & 0XFF));
		}
		return AddData(newData, length / 2);
	}

	public int Init(int sampleRate, int numChannels, float maxSilenceSeconds,
			int maxUtteranceSeconds, int minSpeechFrames) {
		if (handle != 0) {
			Release();
		}
		handle = nativeVad.Init(sampleRate, numChannels, maxSilenceSeconds,
				maxUtteranceSeconds, minSpeechFrames);
		if (0 == handle)
			return 1;
		return 0;
	}

	public int Release() {
		if (handle == 0) {
			return 0;
		}
		int result = nativeVad.Release(handle);
		handle = 0;
		return result;
	}

	public int Reset() {
		if (handle == 0) {
			return 1;
		}
		return nativeVad.Reset(handle);
	}

	public int AddData(short[] data, int sampleNumber) {
		if (handle == 0) {
			return 1;
		}
		return nativeVad.AddData(handle, data, sampleNumber);
	}
}
