/*
 * Stand-in for the native client library (libcmmlib) that APPSelection's native methods live in:
 * it answers the names of the configuration sections of the meeting (conf) and the main (pt) app.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_belrozo_cmmlib_APPSelection_getConfSectionnameImpl(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "huihui_conf");
}

JNIEXPORT jstring JNICALL
Java_com_belrozo_cmmlib_APPSelection_getPtSectionnameImpl(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "huihui_pt");
}
