/*
 * Streams an Ogg-wrapped Speex file to the speaker. readPacket rebuilds packets from each page's
 * segment table; play checks the header packet, skips the comment and extra headers, then decodes
 * each audio packet to 16-bit samples for a streaming AudioTrack. decode owns the input stream for
 * one playback, and setPaused(true) from another thread ends it after the current packet.
 */
package com.obtelor.android.project.readKids.speex;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Plays an Ogg Speex file (as speexenc writes it, narrowband) through Speex and an AudioTrack.
 */
public class SpeexDecoder {
	private final File file;
	private volatile boolean paused = false;

	private DataInputStream in;
	/**
	 * Segment table of the current Ogg page and the next entry to use; starting empty makes the
	 * first readPacket read a page header.
	 */
	private byte[] laces = new byte[0];
	private int lace;
	/** The granule position of the last page once it is read: the file's sample count. */
	private long end = Long.MAX_VALUE;

	public SpeexDecoder(File file, SpeexPlayerListener listener) {
		this.file = file;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/** Decodes and plays the file until its end or setPaused(true); throws on a missing or corrupt file. */
	public void decode() throws Exception {
		try {
			in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
			play();
		} finally {
			paused = true;
			if (in != null) {
				in.close();
			}
		}
	}

	private void play() throws IOException {
		// Header packet, then the comment packet and any extra headers
		byte[] header = readPacket();
		// The first packet must be at least 80 bytes long and start with the eight-byte Speex
		// signature.
		if (header == null || header.length < 80
				|| !new String(header, 0, 8, StandardCharsets.ISO_8859_1).equals("Speex   ")) {
			throw new IOException("Not a Speex file: " + file);
		}
		ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
		int rate = h.getInt(36);
		if (h.getInt(40) != 0) {
			throw new IOException("Not narrowband Speex: " + file);
		}
		int frames = Math.max(1, h.getInt(64));
		// Using i <= count reads the comment packet plus each extra header; with no extra headers
		// exactly one packet is skipped.
		for (int i = 0; i <= h.getInt(68); i++) {
			readPacket();
		}

		Speex speex = new Speex();
		// Locking Speex.class lets only one decoder use Speex at a time; a second decode waits
		// until the first has finished playing.
		synchronized (Speex.class) {
			speex.init();
			try {
				// Example: frame size 160 and 2 frames per packet give 320 samples and 640 bytes.
				short[] pcm = new short[speex.getFrameSize() * frames];
				byte[] out = new byte[pcm.length * 2];
				AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, rate,
						AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
						Math.max(out.length, AudioTrack.getMinBufferSize(rate,
								AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)),
						AudioTrack.MODE_STREAM);
				track.play();
				try {
					byte[] packet;
					long written = 0;
					while (!paused && (packet = readPacket()) != null) {
						int n = speex.decode(packet, pcm, packet.length);
						if (n < 0) {
							throw new IOException("Corrupt Speex data: " + file);
						}
						// Trims the final packet to the file's sample count: with end 1000 and 960
						// written, a 160-sample frame writes only 40.
						n = (int) Math.max(0, Math.min(n, end - written));
						written += n;
						// Little-endian 16-bit PCM: sample 0x1234 becomes bytes 0x34 then 0x12.
						for (int i = 0; i < n; i++) {
							out[2 * i] = (byte) pcm[i];
							out[2 * i + 1] = (byte) (pcm[i] >> 8);
						}
						track.write(out, 0, 2 * n);
					}
				} finally {
					track.stop();
					track.release();
				}
			} finally {
				speex.close();
			}
		}
	}

	/** Reads the next Ogg packet, or returns null at the end of the file. */
	private byte[] readPacket() throws IOException {
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		while (true) {
			if (lace == laces.length) {
				int b = in.read();
				// End of file between packets ends playback; inside a packet the readFully below
				// throws EOFException.
				if (b < 0 && packet.size() == 0) {
					return null;
				}
				byte[] page = new byte[26];
				in.readFully(page);
				if (b != 'O' || page[0] != 'g' || page[1] != 'g' || page[2] != 'S') {
					throw new IOException("Not an Ogg page in " + file);
				}
				// Header flag value 4 marks the last page; the granule position that follows
				// becomes end.
				if ((page[4] & 4) != 0) {
					end = ByteBuffer.wrap(page).order(ByteOrder.LITTLE_ENDIAN).getLong(5);
				}
				laces = new byte[page[25] & 0xff];
				in.readFully(laces);
				lace = 0;
				continue;
			}
			int len = laces[lace++] & 0xff;
			byte[] data = new byte[len];
			in.readFully(data);
			packet.write(data, 0, len);
			// A lacing value under 255 closes the packet: a 600-byte packet uses 255, 255 and 90.
			if (len < 255) {
				return packet.toByteArray();
			}
		}
	}
}
