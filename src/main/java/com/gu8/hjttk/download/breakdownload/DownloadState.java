package com.gu8.hjttk.download.breakdownload;

/**
 * Values for the state column.
 */
public class DownloadState {
    /**
     * 下载时状态编号
     * 正在下载时为111111
     * 暂停下载时为222222
     * 正在等待时为333333
     * 下载成功时为444444
     * 下载失败或出现错误时为555555
     */
    public static final int Loading = 111111;
    public static final int Pause = 222222;
    public static final int Wait = 333333;
    public static final int Finish = 444444;
    public static final int Fail = 555555;
}
