/*
 * Four download kinds, each with an int code that toString returns as text, so PRODUCT prints 2.
 */
package com.gu8.hjttk.download.breakdownload;

/**下载版本的枚举
 * 户型版
 * 商品版
 * 相册版
 * 样板房版
 */
public enum DownloadSort{
    HOUSE(1),PRODUCT(2),ALBUMN(3),DESIGN(4);
    private int value;
    DownloadSort(int value) {
        this.value = value;
    }
    @Override
    public String toString() {
        return String.valueOf(value);
    }
    public int getValue() {
        return value;
    }
}
