// Stand-in for the video-parse SDK's ParseTask: a second-stage parse that can be started and cancelled.
package com.miteto.zhongduomei.videoparsesdk.parseurl;

public abstract class ParseTask {
    public abstract void start();

    public abstract void cancel();
}
