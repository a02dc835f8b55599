/*
 * Contract for speaking text at an adjustable speed; TextSpeakerProxy implements it over Android's
 * TextToSpeech, and destory ends use of the speaker.
 */
package com.obtelor.android.project.readKids.tts;

/**
 * A speech synthesizer that reads text aloud.
 */
public interface TextSpeaker {

	/**
	 * Starts reading the text; false when it could not be queued.
	 */
	boolean startSpeak(String text, SynthesizerListener synthesizerListener);

	void stopSpeak();

	void destory();

	/**
	 * Speed from 0 to 100; 50 is the normal rate.
	 */
	void setSpeakSpeed(int speed);

	int getSpeakSpeed();
}
