package com.obtelor.android.project.readKids.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.SeekBar;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.ui.controller.TextToSpeechActivityController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TextToSpeechActivityTest {

    @Test
    public void speaksTheTextAtTheChosenSpeedAndShutsDownOnClose() {
        ActivityController<TextToSpeechActivity> c = Robolectric.buildActivity(TextToSpeechActivity.class,
                TextToSpeechActivity.createIntent(RuntimeEnvironment.getApplication(), "Hello class")).setup();
        TextToSpeechActivity a = c.get();
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ShadowTextToSpeech shadow = shadowOf(tts);
        shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Hello class", ((EditText) a.findViewById(R.id.et_tts_text)).getText().toString());

        ((SeekBar) a.findViewById(R.id.sb_speed)).setProgress(80);
        assertEquals(80, ((TextToSpeechActivityController) a.controller).getSpeakSpeed());
        a.findViewById(R.id.btn_speak).performClick();
        assertEquals("Hello class", shadow.getLastSpokenText());

        c.destroy();
        assertTrue(shadow.isShutdown());
    }
}
