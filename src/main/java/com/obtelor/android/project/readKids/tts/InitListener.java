/*
 * TextSpeakerProxy calls it once the engine reports, after setting the language on success.
 */
package com.obtelor.android.project.readKids.tts;

/**
 * Told once the synthesizer is ready, or that it failed to start.
 */
public interface InitListener {
	void onInit(boolean success);
}
