/*
 * Stand-in for the native game (libgame.so, not part of this repository). Each native method of
 * net.selroria.xapi.xapi that the Java side calls logs its name and arguments through
 * android.util.Log with the tag "game", so a run shows what the game received.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

#define TEXT_SIZE 2048

static void logi(JNIEnv *env, const char *format, ...)
{
    char line[2 * TEXT_SIZE + 256];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, line));
}

/* Copies a Java string into buf (TEXT_SIZE bytes). */
static const char *text(JNIEnv *env, jstring s, char *buf)
{
    if (s == NULL) return "null";
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(buf, TEXT_SIZE, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
    return buf;
}

#define XAPI(name) JNICALL Java_net_selroria_xapi_xapi_##name

JNIEXPORT void XAPI(nativeBuyCallBack)(JNIEnv *env, jobject self, jstring transactionId)
{ char t[TEXT_SIZE]; logi(env, "nativeBuyCallBack(%s)", text(env, transactionId, t)); }

JNIEXPORT void XAPI(nativeonBuyCancelCallBack)(JNIEnv *env, jobject self, jint channelId, jstring orderId)
{ char t[TEXT_SIZE]; logi(env, "nativeonBuyCancelCallBack(%d, %s)", channelId, text(env, orderId, t)); }

JNIEXPORT void XAPI(nativeonContinueCallBack)(JNIEnv *env, jobject self, jint itemId)
{ logi(env, "nativeonContinueCallBack(%d)", itemId); }

JNIEXPORT jint XAPI(nativeBackButton)(JNIEnv *env, jobject self)
{ logi(env, "nativeBackButton()"); return 1; }

JNIEXPORT void XAPI(nativeShutdown)(JNIEnv *env, jobject self)
{ logi(env, "nativeShutdown()"); }

JNIEXPORT void XAPI(nativeAlertCallback)(JNIEnv *env, jobject self, jint purpose)
{ logi(env, "nativeAlertCallback(%d)", purpose); }

JNIEXPORT void XAPI(nativeAlertBatteryLow)(JNIEnv *env, jobject self)
{ logi(env, "nativeAlertBatteryLow()"); }

JNIEXPORT void XAPI(nativeNotifyPushRegId)(JNIEnv *env, jobject self, jstring regId)
{ char t[TEXT_SIZE]; logi(env, "nativeNotifyPushRegId(%s)", text(env, regId, t)); }

JNIEXPORT void XAPI(onKakaoAuthChanged)(JNIEnv *env, jobject self, jint errorCode, jstring accessToken,
        jstring refreshToken, jint canceled)
{
    char a[TEXT_SIZE], r[TEXT_SIZE];
    logi(env, "onKakaoAuthChanged(%d, %s, %s, %d)", errorCode, text(env, accessToken, a),
         text(env, refreshToken, r), canceled);
}

JNIEXPORT void XAPI(onKakaoUnregister)(JNIEnv *env, jobject self, jint success, jint canceled)
{ logi(env, "onKakaoUnregister(%d, %d)", success, canceled); }

JNIEXPORT void XAPI(onKakaoLogout)(JNIEnv *env, jobject self, jint success, jint canceled)
{ logi(env, "onKakaoLogout(%d, %d)", success, canceled); }

JNIEXPORT void XAPI(onKakaoLocalUser)(JNIEnv *env, jobject self, jint success, jstring info, jint secret)
{ char t[TEXT_SIZE]; logi(env, "onKakaoLocalUser(%d, %s, %d)", success, text(env, info, t), secret); }

JNIEXPORT void XAPI(onKakaoLocalUid)(JNIEnv *env, jobject self, jstring info)
{ char t[TEXT_SIZE]; logi(env, "onKakaoLocalUid(%s)", text(env, info, t)); }

JNIEXPORT void XAPI(onKakaoFriends)(JNIEnv *env, jobject self, jint success, jstring info, jint blocked)
{ char t[TEXT_SIZE]; logi(env, "onKakaoFriends(%d, %s, %d)", success, text(env, info, t), blocked); }
