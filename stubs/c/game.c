/* Stand-in for the game's native library libgame.so (the game and its cocos2d-x engine, C++, not rebuilt): each
 * native method of dpsg4android writes what it received to the app's log (tag "game"), so that a run or a test sees
 * what reached the game; getAppID and getAppKey answer the environment variables GP_APP_ID and GP_APP_KEY. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define FN(name) JNIEXPORT void JNICALL Java_com_sydanex_zljz_guopan_dpsg4android_##name

typedef struct {
    JNIEnv *env;
    char text[2048];
    const char *sep;
} Call;

static Call begin(JNIEnv *env, const char *name) {
    Call call = {env, "", " "};
    snprintf(call.text, sizeof call.text, "%s", name);
    return call;
}

static void str(Call *call, jstring value) {
    const char *chars = value ? (*call->env)->GetStringUTFChars(call->env, value, NULL) : NULL;
    size_t used = strlen(call->text);
    snprintf(call->text + used, sizeof call->text - used, "%s%s", call->sep, chars ? chars : "null");
    if (chars) {
        (*call->env)->ReleaseStringUTFChars(call->env, value, chars);
    }
    call->sep = ",";
}

static void num(Call *call, jint value) {
    size_t used = strlen(call->text);
    snprintf(call->text + used, sizeof call->text - used, "%s%d", call->sep, (int) value);
    call->sep = ",";
}

static void end(Call *call) {
    JNIEnv *env = call->env;
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, call->text));
}

static void say(JNIEnv *env, const char *name) {
    Call call = begin(env, name);
    end(&call);
}

FN(Destorynotification)(JNIEnv *env, jclass cls) { say(env, "Destorynotification"); }

FN(PayResultGP)(JNIEnv *env, jclass cls) { say(env, "PayResultGP"); }

FN(PlayLoginAnim)(JNIEnv *env, jclass cls) { say(env, "PlayLoginAnim"); }

FN(SdkLogout)(JNIEnv *env, jclass cls) { say(env, "SdkLogout"); }

FN(StartGuide)(JNIEnv *env, jclass cls) { say(env, "StartGuide"); }

FN(SetGameLocation)(JNIEnv *env, jclass cls, jint location) {
    Call call = begin(env, "SetGameLocation");
    num(&call, location);
    end(&call);
}

FN(setIpAddress)(JNIEnv *env, jclass cls, jstring address) {
    Call call = begin(env, "setIpAddress");
    str(&call, address);
    end(&call);
}

FN(SetAccountExtraInfo)(JNIEnv *env, jclass cls, jstring versionName, jstring deviceModel, jstring extraInfo1,
        jstring extraInfo2, jint gameLocation, jint loginLocation) {
    Call call = begin(env, "SetAccountExtraInfo");
    str(&call, versionName);
    str(&call, deviceModel);
    str(&call, extraInfo1);
    str(&call, extraInfo2);
    num(&call, gameLocation);
    num(&call, loginLocation);
    end(&call);
}

FN(SetAccountInfo)(JNIEnv *env, jclass cls, jint unionId, jstring userId, jstring unionString, jint bodyId,
        jstring userName, jstring unionString1, jstring unionString2) {
    Call call = begin(env, "SetAccountInfo");
    num(&call, unionId);
    str(&call, userId);
    str(&call, unionString);
    num(&call, bodyId);
    str(&call, userName);
    str(&call, unionString1);
    str(&call, unionString2);
    end(&call);
}

static jstring fromEnvironment(JNIEnv *env, const char *call, const char *name) {
    const char *value = getenv(name);
    say(env, call);
    return (*env)->NewStringUTF(env, value ? value : "");
}

JNIEXPORT jstring JNICALL Java_com_sydanex_zljz_guopan_dpsg4android_getAppID(JNIEnv *env, jclass cls) {
    return fromEnvironment(env, "getAppID", "GP_APP_ID");
}

JNIEXPORT jstring JNICALL Java_com_sydanex_zljz_guopan_dpsg4android_getAppKey(JNIEnv *env, jclass cls) {
    return fromEnvironment(env, "getAppKey", "GP_APP_KEY");
}
