/* JNI glue for rk.speex.Speex over libspeex: one narrowband encoder and decoder. */
#include <jni.h>
#include <speex/speex.h>

#define FN(name) Java_com_obtelor_android_project_readKids_speex_Speex_##name

static int is_open = 0;
static int frame_size;
static SpeexBits ebits, dbits;
static void *enc_state, *dec_state;

JNIEXPORT jint JNICALL FN(open)(JNIEnv *env, jobject obj, jint compression) {
	int quality = compression;
	if (is_open)
		return 0;
	speex_bits_init(&ebits);
	speex_bits_init(&dbits);
	enc_state = speex_encoder_init(&speex_nb_mode);
	dec_state = speex_decoder_init(&speex_nb_mode);
	speex_encoder_ctl(enc_state, SPEEX_SET_QUALITY, &quality);
	speex_decoder_ctl(dec_state, SPEEX_GET_FRAME_SIZE, &frame_size);
	is_open = 1;
	return 0;
}

JNIEXPORT jint JNICALL FN(getFrameSize)(JNIEnv *env, jobject obj) {
	return frame_size;
}

/* Decodes one packet of size bytes into as many frames as lin holds; returns the samples
   decoded, or -1 when the data is corrupt. */
JNIEXPORT jint JNICALL FN(decode)(JNIEnv *env, jobject obj, jbyteArray encoded, jshortArray lin, jint size) {
	jbyte *in = (*env)->GetByteArrayElements(env, encoded, NULL);
	jshort *out = (*env)->GetShortArrayElements(env, lin, NULL);
	int frames = (*env)->GetArrayLength(env, lin) / frame_size, n = 0, r = 0;
	speex_bits_read_from(&dbits, (char *)in, size);
	while (n < frames && (r = speex_decode_int(dec_state, &dbits, out + n * frame_size)) == 0)
		n++;
	(*env)->ReleaseByteArrayElements(env, encoded, in, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, lin, out, 0);
	return r == -2 ? -1 : n * frame_size;
}

/* Encodes size samples of lin from offset, whole frames, into one packet; returns its bytes. */
JNIEXPORT jint JNICALL FN(encode)(JNIEnv *env, jobject obj, jshortArray lin, jint offset, jbyteArray encoded, jint size) {
	jshort frame[frame_size];
	int i, max = (*env)->GetArrayLength(env, encoded), n;
	jbyte *out;
	speex_bits_reset(&ebits);
	for (i = 0; i + frame_size <= size; i += frame_size) {
		(*env)->GetShortArrayRegion(env, lin, offset + i, frame_size, frame);
		speex_encode_int(enc_state, frame, &ebits);
	}
	speex_bits_insert_terminator(&ebits);
	out = (*env)->GetByteArrayElements(env, encoded, NULL);
	n = speex_bits_write(&ebits, (char *)out, max);
	(*env)->ReleaseByteArrayElements(env, encoded, out, 0);
	return n;
}

JNIEXPORT void JNICALL FN(close)(JNIEnv *env, jobject obj) {
	if (!is_open)
		return;
	speex_bits_destroy(&ebits);
	speex_bits_destroy(&dbits);
	speex_encoder_destroy(enc_state);
	speex_decoder_destroy(dec_state);
	is_open = 0;
}
