/*
 * A button that records and plays one voice note, acting on each tap according to its state. The
 * state is held in recorder, player and filePath: a recorder means recording, a player means
 * playing, no file means the next tap records, and a file means it plays. ticker reports elapsed
 * seconds every second until release removes it. release frees both media objects and, unless told
 * to keep it, deletes the note. setListener must be called before the first tap, because every
 * path reports to the listener.
 */
package com.braratia.votesdk.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.braratia.votesdk.utils.AppFileDirManager;

import java.io.File;

/**
 * Voice note button: a tap records, the next stops; once a note exists a tap plays it or stops
 * the playing. It reports to its RecodeVoiceListener, each second while recording or playing.
 */
public class RecodeVoiceButton extends Button implements View.OnClickListener {

	public interface RecodeVoiceListener {
		void onRecodeing(int recTime);

		void onRecodeSuccess(String filePath, int recTime);

		void onRecodeStart();

		void onRecodeFailure();

		void onPlayStart();

		void onPlayStop();

		void onPlaying(int playTime);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private RecodeVoiceListener listener;
	private MediaRecorder recorder;
	private MediaPlayer player;
	private String filePath;
	private long startTime;
	/**
	 * Length of the note in milliseconds; 0 once the note is deleted.
	 */
	private int duration;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			// Whole seconds since startTime, which is reset at the start of both recording and
			// playing; the non-null recorder tells the two states apart.
			int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
			if (recorder != null) {
				listener.onRecodeing(seconds);
			} else {
				listener.onPlaying(seconds);
			}
			handler.postDelayed(this, 1000);
		}
	};

	public RecodeVoiceButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setListener(RecodeVoiceListener listener) {
		this.listener = listener;
	}

	/** Takes an existing note (of a restored form). */
	public void setFilePath(String path, int durationMs) {
		this.filePath = path;
		this.duration = durationMs;
	}

	/** Length of the note in milliseconds. */
	public int getDuration() {
		return duration;
	}

	@Override
	public void onClick(View view) {
		// The checks follow the state order: stop a recording first, then stop playback, otherwise
		// record when there is no note or play the existing one.
		if (recorder != null) {
			stopRecord();
		} else if (player != null) {
			stopPlay(false);
		} else if (filePath == null) {
			startRecord();
		} else {
			startPlay();
		}
	}

	private void startRecord() {
		// Each recording gets a new file in the votes folder, named from the current millisecond
		// time.
		filePath = new File(AppFileDirManager.getInstance().getVoteFileRootDir(), "rec_" + System.currentTimeMillis() + ".amr").getPath();
		recorder = new MediaRecorder();
		try {
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(filePath);
			recorder.prepare();
			recorder.start();
		} catch (Exception e) {
			// release(false) deletes the partial file and clears filePath, so the next tap tries
			// to record again.
			release(false);
			listener.onRecodeFailure();
			return;
		}
		startTime = SystemClock.elapsedRealtime();
		listener.onRecodeStart();
		handler.postDelayed(ticker, 1000);
	}

	private void stopRecord() {
		// Measured in milliseconds from startTime; the listener gets whole seconds, so 4500 ms
		// reports 4.
		duration = (int) (SystemClock.elapsedRealtime() - startTime);
		try {
			recorder.stop();
			release(true);
			listener.onRecodeSuccess(filePath, duration / 1000);
		} catch (RuntimeException e) {
			// nothing was recorded
			release(false);
			listener.onRecodeFailure();
		}
	}

	private void startPlay() {
		player = new MediaPlayer();
		try {
			player.setDataSource(filePath);
			player.prepare();
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// When playback ends, stopPlay(false) keeps the note, so a later tap plays it
					// again.
					stopPlay(false);
				}
			});
			player.start();
		} catch (Exception e) {
			// release(true) frees the player but keeps the note; no listener call is made on this
			// failure.
			release(true);
			return;
		}
		startTime = SystemClock.elapsedRealtime();
		listener.onPlayStart();
		handler.postDelayed(ticker, 1000);
	}

	/** Stops the playing; with clear the note is deleted too, so the next tap records anew. */
	public void stopPlay(boolean clear) {
		boolean playing = player != null;
		// Inverting the flag means clear deletes the file, while a plain stop keeps it. onPlayStop
		// fires only if something was playing.
		release(!clear);
		if (playing) {
			listener.onPlayStop();
		}
	}

	/** Releases the recorder and the player. */
	public void reset() {
		release(true);
	}

	/** Stops the ticks, releases recorder and player; without keep the note is deleted. */
	private void release(boolean keep) {
		// The ticks are removed first, so no tick can run against a released recorder or player.
		handler.removeCallbacks(ticker);
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		if (player != null) {
			player.release();
			player = null;
		}
		if (!keep && filePath != null) {
			new File(filePath).delete();
			filePath = null;
			duration = 0;
		}
	}
}
