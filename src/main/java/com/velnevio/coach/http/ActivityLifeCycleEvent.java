package com.velnevio.coach.http;

/**
 * Lifecycle stages a screen emits into its lifecycleSubject. HttpUtil.toSubscribe ends a request
 * when DESTROY arrives.
 */
public enum ActivityLifeCycleEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
