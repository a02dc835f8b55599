/*
 * Java binding to the native "speex" library: init loads it, then opens the codec at compression
 * 1.
 */
package com.obtelor.android.project.readKids.speex;

class Speex {
	private static final int DEFAULT_COMPRESSION = 1;

	/**
	 * 初使化，分配内存
	 */
	public void init() {
		load();
		// The native open needs the library loaded by the previous line.
		open(DEFAULT_COMPRESSION);
	}

	/**
	 * 装载Speex库
	 */
	private void load() {
		try {
			System.loadLibrary("speex");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public native int open(int compression);

	public native int getFrameSize();

	public native int decode(byte encoded[], short lin[], int size);

	public native int encode(short lin[], int offset, byte encoded[], int size);

	public native void close();
}
