/*
 * Stand-in for the native library "myway" that bg.vd.slowvid.callsvid loads; the real one is not
 * available. fslowvid copies infileName to outfileName unchanged and returns 0, or -1 when either
 * file can't be opened. args, fractions and reverse are ignored.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT jint JNICALL Java_bg_vd_slowvid_callsvid_fslowvid(JNIEnv *env, jobject self,
		jstring args, jstring fractions, jstring reverse, jstring infileName, jstring outfileName)
{
	const char *inName = (*env)->GetStringUTFChars(env, infileName, NULL);
	const char *outName = (*env)->GetStringUTFChars(env, outfileName, NULL);
	FILE *in = fopen(inName, "rb");
	FILE *out = in ? fopen(outName, "wb") : NULL;
	int result = -1;
	if (out) {
		char buf[8192];
		size_t n;
		while ((n = fread(buf, 1, sizeof buf, in)) > 0)
			fwrite(buf, 1, n, out);
		fclose(out);
		result = 0;
	}
	if (in)
		fclose(in);
	(*env)->ReleaseStringUTFChars(env, infileName, inName);
	(*env)->ReleaseStringUTFChars(env, outfileName, outName);
	return result;
}
