// Stand-in for the video-parse SDK's VideoThirdModleUpdate: the Base64 JSON of a CUSTOM parse result,
// naming the site (source) whose own parser must finish the job.
package com.miteto.zhongduomei.videoparsesdk.parseurl.bean;

public class VideoThirdModleUpdate {
    private String source;

    public String getSource() {
        return source;
    }
}
