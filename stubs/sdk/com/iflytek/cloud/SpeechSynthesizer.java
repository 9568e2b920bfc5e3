// Stand-in for the iFlytek speech SDK: steps through the text on the main looper (begin, progress, completed); pause/resume/stop keep state.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the iFlytek SDK, this stub plays no audio and never calls onBufferProgress; it only posts
 * timed callbacks on the main looper, advancing a fifth of the text (rounded up) every 500 ms, so
 * 12 characters report 3, 6, 9 and 12.
 */
public class SpeechSynthesizer {
	/** 成功 */
	private static final int SUCCESS = 0;
	/** 每段文字的朗读时间 */
	private static final long STEP_MILLIS = 500;
	/** 一段文字分几步读完 */
	private static final int STEPS = 5;

	private static SpeechSynthesizer synthesizer;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();
	private String text = "";
	private SynthesizerListener listener;
	private int pos;
	private boolean speaking;
	private boolean paused;

	private final Runnable begin = new Runnable() {
		@Override
		public void run() {
			listener.onSpeakBegin();
			if (!paused) {
				handler.removeCallbacks(step);
				handler.postDelayed(step, STEP_MILLIS);
			}
		}
	};

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			int len = text.length();
			int beginPos = pos;
			pos = Math.min(len, pos + Math.max(1, (len + STEPS - 1) / STEPS));
			listener.onSpeakProgress(len == 0 ? 100 : pos * 100 / len, beginPos, pos);
			if (pos < len) {
				handler.postDelayed(step, STEP_MILLIS);
			} else {
				speaking = false;
				listener.onCompleted(null);
			}
		}
	};

	private SpeechSynthesizer() {
	}

	public static SpeechSynthesizer createSynthesizer(Context context, final InitListener initListener) {
		synthesizer = new SpeechSynthesizer();
		if (initListener != null) {
			synthesizer.handler.post(new Runnable() {
				@Override
				public void run() {
					// Always reports success here, where the SDK passes its own error code.
					initListener.onInit(SUCCESS);
				}
			});
		}
		return synthesizer;
	}

	/** 当前的合成对象（destroy后为null） */
	public static SpeechSynthesizer getSynthesizer() {
		return synthesizer;
	}

	/** key为"params"、value为null时清空所有参数 */
	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	public String getParameter(String key) {
		return params.get(key);
	}

	/** 开始朗读；正在朗读时先停止当前的 */
	public int startSpeaking(String text, SynthesizerListener listener) {
		handler.removeCallbacks(begin);
		handler.removeCallbacks(step);
		this.text = text == null ? "" : text;
		this.listener = listener;
		pos = 0;
		speaking = true;
		paused = false;
		handler.post(begin);
		return SUCCESS;
	}

	/** 朗读中（含暂停中）为true */
	public boolean isSpeaking() {
		return speaking;
	}

	public void pauseSpeaking() {
		if (speaking && !paused) {
			paused = true;
			handler.removeCallbacks(step);
			listener.onSpeakPaused();
		}
	}

	public void resumeSpeaking() {
		if (speaking && paused) {
			paused = false;
			listener.onSpeakResumed();
			handler.removeCallbacks(step);
			handler.postDelayed(step, STEP_MILLIS);
		}
	}

	public void stopSpeaking() {
		handler.removeCallbacks(begin);
		handler.removeCallbacks(step);
		speaking = false;
		paused = false;
	}

	public boolean destroy() {
		stopSpeaking();
		if (synthesizer == this) {
			synthesizer = null;
		}
		return true;
	}
}
