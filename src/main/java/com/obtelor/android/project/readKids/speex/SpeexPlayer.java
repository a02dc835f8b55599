package com.obtelor.android.project.readKids.speex;

import java.io.File;

/**
 * 播放实现类
 */
public class SpeexPlayer {
	private String fileName = null;

	private SpeexDecoder speexdec = null;

	boolean isPlay = true;

	SpeexPlayerListener listener;

	public SpeexPlayer(String fileName, SpeexPlayerListener speexPlayerListener) {
		this.fileName = fileName;
		System.out.println(this.fileName);
		listener = speexPlayerListener;
		try {
			// If creation fails, speexdec stays null: run() reports the file as stopped.
			speexdec = new SpeexDecoder(new File(this.fileName), speexPlayerListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startPlay() {
		// 播放线程
		RecordPlayThread rpt = new RecordPlayThread();
		Thread th = new Thread(rpt);
		th.start();
	}

	public boolean isPlay(){
		return speexdec != null && !speexdec.isPaused();
	}
	

	public void stopPlay() {
		// Stopping only sets the decoder's paused flag, which isPlay also reads.
		if (speexdec != null) {
			speexdec.setPaused(true);
		}
	}

	/**
	 * 播放线程
	 */
	class RecordPlayThread extends Thread {
		public void run() {
			try {
				if (speexdec != null) {
					speexdec.decode();
				} else if (listener != null) {
					listener.playerStoped(fileName);
				}
			} catch (Exception t) {
				t.printStackTrace();
				// The listener is told only when there is no decoder or decoding throws; a normal
				// finish is not reported here.
				if(listener != null){
					listener.playerStoped(fileName);
				}
			}
		}
	}
}
