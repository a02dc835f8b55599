package com.braratia.votesdk.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.braratia.votesdk.utils.AppFileDirManager;

import java.io.File;

/**
 * Voice note button: a tap starts recording, the next tap stops it; once a note exists a tap plays
 * it or stops the playing. It reports through its RecodeVoiceListener.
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
    private int duration;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
            if (recorder != null) {
                listener.onRecodeing(seconds);
            } else if (player != null) {
                listener.onPlaying(seconds);
            } else {
                return;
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

    /** Takes an existing note (a restored form); a tap then plays it. */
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
        if (listener == null) {
            return;
        }
        if (recorder != null) {
            stopRecord();
        } else if (player != null) {
            stopPlay(false);
        } else if (TextUtils.isEmpty(filePath)) {
            startRecord();
        } else {
            startPlay();
        }
    }

    private void startRecord() {
        File file = new File(AppFileDirManager.getInstance().getVoteFileRootDir(), "rec_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            recorder.release();
            recorder = null;
            listener.onRecodeFailure();
            return;
        }
        filePath = file.getAbsolutePath();
        startTime = SystemClock.elapsedRealtime();
        listener.onRecodeStart();
        handler.postDelayed(ticker, 1000);
    }

    private void stopRecord() {
        handler.removeCallbacks(ticker);
        boolean ok = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
            ok = false;
        }
        recorder.release();
        recorder = null;
        duration = (int) (SystemClock.elapsedRealtime() - startTime);
        if (ok) {
            listener.onRecodeSuccess(filePath, duration / 1000);
        } else {
            new File(filePath).delete();
            filePath = null;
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
                    stopPlay(false);
                }
            });
            player.start();
        } catch (Exception e) {
            player.release();
            player = null;
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        listener.onPlayStart();
        handler.postDelayed(ticker, 1000);
    }

    /**
     * Stops the playing; with clear the note is also deleted, so the next tap records a new one.
     */
    public void stopPlay(boolean clear) {
        handler.removeCallbacks(ticker);
        if (player != null) {
            player.release();
            player = null;
            if (listener != null) {
                listener.onPlayStop();
            }
        }
        if (clear && filePath != null) {
            new File(filePath).delete();
            filePath = null;
            duration = 0;
        }
    }

    /** Releases the recorder and the player. */
    public void reset() {
        handler.removeCallbacks(ticker);
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
