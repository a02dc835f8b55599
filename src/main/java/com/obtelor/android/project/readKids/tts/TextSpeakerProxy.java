/*
 * Wraps the platform TextToSpeech engine. The constructor starts the engine and chooses the
 * locale; startSpeak installs a fresh progress listener and speaks with flush; speed is mapped so
 * that 50 is the engine's normal rate.
 */
package com.obtelor.android.project.readKids.tts;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * TextSpeaker over Android's TextToSpeech. The speak mode picks the language: 0 Chinese,
 * 1 Japanese, anything else the device's.
 */
public class TextSpeakerProxy implements TextSpeaker {

	private TextToSpeech tts;
	/**
	 * Kept between 1 and 100 by setSpeakSpeed and read on every startSpeak.
	 */
	private int speed = 50;
	/**
	 * Gives each utterance its own id, such as tts1, then tts2.
	 */
	private int utterance;

	public TextSpeakerProxy(Context context, final InitListener initListener, int speakMode) {
		final Locale locale = speakMode == 0 ? Locale.CHINESE
				: speakMode == 1 ? Locale.JAPANESE : Locale.getDefault();
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {

			@Override
			public void onInit(int status) {
				boolean ok = status == TextToSpeech.SUCCESS;
				if (ok) {
					// The locale is applied only after a successful init; a failed init still
					// informs the listener, with false.
					tts.setLanguage(locale);
				}
				if (initListener != null) {
					initListener.onInit(ok);
				}
			}
		});
	}

	@Override
	public boolean startSpeak(String text, final SynthesizerListener synthesizerListener) {
		// Replaces the previous listener, so only the latest call's SynthesizerListener hears
		// completions; QUEUE_FLUSH also drops anything still queued.
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {

			@Override
			public void onStart(String utteranceId) {
			}

			@Override
			public void onDone(String utteranceId) {
				if (synthesizerListener != null) {
					synthesizerListener.onSpeakCompleted(true);
				}
			}

			@Override
			public void onError(String utteranceId) {
				if (synthesizerListener != null) {
					synthesizerListener.onSpeakCompleted(false);
				}
			}
		});
		// Example: speed 50 gives 1.0, 100 gives 2.0, 25 gives 0.5, and the minimum 1 gives 0.02.
		tts.setSpeechRate(speed / 50f);
		return tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts" + (++utterance)) == TextToSpeech.SUCCESS;
	}

	@Override
	public void stopSpeak() {
		tts.stop();
	}

	@Override
	public void destory() {
		// After shutdown this engine cannot speak again; a new proxy is needed.
		tts.shutdown();
	}

	@Override
	public void setSpeakSpeed(int speed) {
		// a rate of 0 is not allowed
		this.speed = Math.max(1, Math.min(100, speed));
	}

	@Override
	public int getSpeakSpeed() {
		return speed;
	}
}
