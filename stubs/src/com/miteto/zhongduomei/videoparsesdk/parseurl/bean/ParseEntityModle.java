// Stand-in for the video-parse SDK's ParseEntityModle: one parse result, its address and episode list.
package com.miteto.zhongduomei.videoparsesdk.parseurl.bean;

import java.util.List;

public class ParseEntityModle {
    private M3U8Model m3U8Model;
    private List<?> episodeModleList;

    public M3U8Model getM3U8Model() {
        return m3U8Model;
    }

    public void setM3U8Model(M3U8Model m3U8Model) {
        this.m3U8Model = m3U8Model;
    }

    public void setEpisodeModleList(List<?> episodeModleList) {
        this.episodeModleList = episodeModleList;
    }
}
