/*
 * TextSpeakerProxy calls it from utterance callbacks: true on done, false on error.
 */
package com.obtelor.android.project.readKids.tts;

/**
 * Told when the text has been spoken to its end (success true) or speaking failed.
 */
public interface SynthesizerListener {
	void onSpeakCompleted(boolean success);
}
