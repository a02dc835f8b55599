/*
 * Owns one TextSpeaker, built by initSpeechSynthesizer. That call must run before any other
 * speaker call, since the field starts null. Calling it again stops and destroys the previous
 * speaker before making a new TextSpeakerProxy.
 */
package com.obtelor.android.project.readKids.ui.controller;

import android.app.Activity;

import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.tts.InitListener;
import com.obtelor.android.project.readKids.tts.SynthesizerListener;
import com.obtelor.android.project.readKids.tts.TextSpeaker;
import com.obtelor.android.project.readKids.tts.TextSpeakerProxy;

import java.util.Locale;

public class TextToSpeechActivityController extends BaseController {

	private TextSpeaker textSpeaker;
	
	public TextToSpeechActivityController(Activity context) {
		super(context);
	}
	
	/**
	 * 初始化语音合成器<br>
	 * @param initListener
	 * @param speakMode
	 */
	public void initSpeechSynthesizer(InitListener initListener,
			int speakMode) {
		if (textSpeaker != null) {
			textSpeaker.stopSpeak();
			textSpeaker.destory();
		}
		textSpeaker = new TextSpeakerProxy(mContext,
				initListener, speakMode);
	}
	
	/**
	 * 执行文字转语音<br>
	 * @param text
	 * @param synthesizerListener
	 * @return
	 */
	public boolean textToSpeech(String text,
			SynthesizerListener synthesizerListener) {
		// Returns whatever startSpeak reports; synthesizerListener goes straight to the speaker.
		return textSpeaker.startSpeak(text, synthesizerListener);
	}
	
	public void stopSpeak() {
		textSpeaker.stopSpeak();
	}
	
	public void destorySpeaker() {
		textSpeaker.destory();
	}
	
	/**
	 * 获取默认合成器<br>
	 * @return
	 */
	public int getDefaultSpeakerMode() {
		// Maps the UI language to a speaker mode for initSpeechSynthesizer: a code ending in zh
		// gives 0, ja gives 1, and anything else gives 2.
		Locale locale = BeemApplication.getContext().getResources()
				.getConfiguration().locale;
		String lang = locale.getLanguage();
		if (lang.endsWith("zh")) {
			return 0;
		}
		if (lang.endsWith("ja")) {
			return 1;
		}
		return 2;
	}
	
	public void setSpeakSpeed(int value) {
		textSpeaker.setSpeakSpeed(value);
	}
	
	public int getSpeakSpeed() {
		return textSpeaker.getSpeakSpeed();
	}
}
