package com.obtelor.android.project.readKids.speex;

public interface SpeexPlayerListener {

	/**
	 * SpeexPlayer calls it with the file path when there is no decoder or decoding throws.
	 */
	public void playerStoped(String filePath);
}
