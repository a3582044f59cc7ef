/*
 * Stand-in for the DAQ's native client library (libims), which needs DAQ hardware these
 * machines lack. It implements Store's native methods only, for one simulated guider that
 * starts RUNNING: a pause moves RUNNING to PAUSED and leaves any other state as it is.
 */
#include <jni.h>
#include <string.h>

static const char *state = "RUNNING";

static jobject status(JNIEnv *env, const char *in, const char *out) {
    jclass states = (*env)->FindClass(env, "org/galvirio/ccs/daq/guider/Status$State");
    const char *sig = "Lorg/galvirio/ccs/daq/guider/Status$State;";
    jobject inState = (*env)->GetStaticObjectField(env, states, (*env)->GetStaticFieldID(env, states, in, sig));
    jobject outState = (*env)->GetStaticObjectField(env, states, (*env)->GetStaticFieldID(env, states, out, sig));
    jclass cls = (*env)->FindClass(env, "org/galvirio/ccs/daq/guider/Status");
    jmethodID of = (*env)->GetStaticMethodID(env, cls, "of",
        "(Lorg/galvirio/ccs/daq/guider/Status$State;Lorg/galvirio/ccs/daq/guider/Status$State;)"
        "Lorg/galvirio/ccs/daq/guider/Status;");
    return (*env)->CallStaticObjectMethod(env, cls, of, inState, outState);
}

JNIEXPORT jlong JNICALL Java_org_galvirio_ccs_daq_ims_Store_attach(JNIEnv *env, jclass c, jstring partition) {
    return 1;
}

JNIEXPORT jobject JNICALL Java_org_galvirio_ccs_daq_ims_Store_pauseGuider(JNIEnv *env, jclass c, jlong store,
                                                                          jlong guider, jstring comment) {
    const char *before = state;
    if (strcmp(state, "RUNNING") == 0) {
        state = "PAUSED";
    }
    return status(env, before, state);
}

JNIEXPORT jobject JNICALL Java_org_galvirio_ccs_daq_ims_Store_guiderConfig(JNIEnv *env, jclass c, jlong store,
                                                                           jlong guider) {
    jclass cls = (*env)->FindClass(env, "org/galvirio/ccs/daq/guider/Config");
    jmethodID of = (*env)->GetStaticMethodID(env, cls, "of",
        "(Lorg/galvirio/ccs/daq/guider/Status;)Lorg/galvirio/ccs/daq/guider/Config;");
    return (*env)->CallStaticObjectMethod(env, cls, of, status(env, state, state));
}
