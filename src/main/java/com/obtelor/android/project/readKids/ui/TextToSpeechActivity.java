/*
 * Takes the text passed in through createIntent, shows it in an editable field, and reads aloud
 * whatever the field holds when the speak button is pressed. Every speech action goes through the
 * controller supplied by the base activity. At creation the synthesizer is initialised with the
 * default speaker mode. The seek bar reads and writes the speaking speed. onDestroy stops speech
 * and then releases the synthesizer. A failed init and a speak call that does not start both show
 * the same unavailable toast.
 */
package com.obtelor.android.project.readKids.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.tts.InitListener;
import com.obtelor.android.project.readKids.tts.SynthesizerListener;
import com.obtelor.android.project.readKids.ui.controller.TextToSpeechActivityController;

/**
 * Reads a text aloud: the text from the intent in a field, a speak button and a speed control.
 */
public class TextToSpeechActivity extends BaitaiBaseActivity {

	/**
	 * The extra key shared by createIntent and onCreate; both must use it for the text to arrive.
	 */
	private static final String EXTRA_TEXT = "text";

	private TextToSpeechActivityController ttsController;
	private EditText et_text;

	public static Intent createIntent(Context context, String text) {
		Intent intent = new Intent(context, TextToSpeechActivity.class);
		intent.putExtra(EXTRA_TEXT, text);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tts);
		// The base activity's controller must be a TextToSpeechActivityController here, or this
		// cast throws ClassCastException.
		ttsController = (TextToSpeechActivityController) controller;
		((TextView) findViewById(R.id.head_center_tv)).setText(R.string.tts_title);
		et_text = (EditText) findViewById(R.id.et_tts_text);
		// An intent without the extra yields null here.
		et_text.setText(getIntent().getStringExtra(EXTRA_TEXT));

		final Button speak = (Button) findViewById(R.id.btn_speak);
		ttsController.initSpeechSynthesizer(new InitListener() {
			@Override
			public void onInit(boolean success) {
				if (!success) {
					showToast(R.string.tts_unavailable);
				}
			}
		}, ttsController.getDefaultSpeakerMode());

		SeekBar sb_speed = (SeekBar) findViewById(R.id.sb_speed);
		sb_speed.setMax(100);
		// The initial progress is set before the listener is attached, so this starting value is
		// not written back through setSpeakSpeed.
		sb_speed.setProgress(ttsController.getSpeakSpeed());
		sb_speed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress runs from 0 to the max of 100 set above, and every change, not only the
				// user's, goes straight to the controller.
				ttsController.setSpeakSpeed(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});

		speak.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at click time, so edits made after launch are what gets
				// spoken; the completion callback ignores its result.
				boolean started = ttsController.textToSpeech(et_text.getText().toString(),
						new SynthesizerListener() {
							@Override
							public void onSpeakCompleted(boolean success) {
							}
						});
				if (!started) {
					showToast(R.string.tts_unavailable);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Speech is stopped before the speaker is destroyed, and both happen before the base
		// class's teardown.
		ttsController.stopSpeak();
		ttsController.destorySpeaker();
		super.onDestroy();
	}
}
