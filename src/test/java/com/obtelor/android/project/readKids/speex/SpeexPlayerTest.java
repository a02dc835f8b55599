/*
 * Plays a small Speex file through SpeexPlayer under Robolectric and watches the PCM it writes to
 * AudioTrack through ShadowAudioTrack's listener, counting the bytes and the loudest sample. The
 * player's callback receives a path. The tests expect nothing reported when playback ends or is
 * stopped, and the file's path when it is missing or cannot be decoded. play() polls isPlay for up
 * to ten seconds, then waits half a second for a reported path.
 */
package com.obtelor.android.project.readKids.speex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class SpeexPlayerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Paths reported by the player's callback; play() takes the first one, or null if none arrives
	 * in time.
	 */
	private final LinkedBlockingQueue<String> stopped = new LinkedBlockingQueue<>();
	private final AtomicInteger bytes = new AtomicInteger();
	private final AtomicInteger peak = new AtomicInteger();
	private SpeexPlayer player;

	/** tone.spx: 0.1 s of 8 kHz sine by sox, speexenc -n: 6 packets of one 160-sample frame,
	 * the last page's granule position 800 (the rest is the encoder's padding). */
	private File tone() throws Exception {
		File f = tmp.newFile("tone.spx");
		try (InputStream in = getClass().getResourceAsStream("/speex/tone.spx")) {
			Files.write(f.toPath(), in.readAllBytes());
		}
		return f;
	}

	/** Plays the file (stopping at the first PCM write if asked) and returns the path reported, if any. */
	private String play(String path, boolean stop) throws Exception {
		player = new SpeexPlayer(path, stopped::add);
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			bytes.addAndGet(data.length);
			for (int i = 0; i < data.length; i += 2) {
				// Rebuilds each little-endian signed 16-bit sample from its two bytes before
				// taking its magnitude.
				int sample = Math.abs((short) ((data[i] & 0xff) | data[i + 1] << 8));
				peak.accumulateAndGet(sample, Math::max);
			}
			if (stop) {
				// Stopping from inside the first write lets stopEndsPlayback check that no further
				// frame reaches the track.
				player.stopPlay();
			}
		});
		player.startPlay();
		for (int i = 0; player.isPlay() && i < 100; i++) {
			Thread.sleep(100);
		}
		return stopped.poll(500, TimeUnit.MILLISECONDS);
	}

	@Test
	public void playsToItsEnd() throws Exception {
		String path = tone().getPath();
		assertEquals(null, play(path, false));
		// 800 samples at 2 bytes each: the encoder's padding past the granule position is never
		// written.
		assertEquals(800 * 2, bytes.get());
		assertTrue("decoded sine is loud", peak.get() > 8000);
		assertEquals(false, player.isPlay());
	}

	@Test
	public void stopEndsPlayback() throws Exception {
		String path = tone().getPath();
		assertEquals(null, play(path, true));
		// Only the first 160-sample frame, 320 bytes, reaches the track before the stop takes
		// hold.
		assertEquals(160 * 2, bytes.get());
	}

	@Test
	public void missingOrCorruptFileIsReported() throws Exception {
		// no file name: there is no decoder, and the player stops and reports all the same
		CountDownLatch told = new CountDownLatch(1);
		SpeexPlayer none = new SpeexPlayer(null, path -> told.countDown());
		// Stopping before any start must leave isPlay false and not throw.
		none.stopPlay();
		assertFalse(none.isPlay());
		none.startPlay();
		assertTrue(told.await(5, TimeUnit.SECONDS));

		String missing = new File(tmp.getRoot(), "none.spx").getPath();
		assertEquals(missing, play(missing, false));
		File corrupt = tone();
		byte[] data = Files.readAllBytes(corrupt.toPath());
		data[28] = 'X'; // the header packet no longer starts with "Speex"
		Files.write(corrupt.toPath(), data);
		assertEquals(corrupt.getPath(), play(corrupt.getPath(), false));
		// Neither the missing file nor the corrupt one produced any PCM.
		assertEquals(0, bytes.get());
	}
}
