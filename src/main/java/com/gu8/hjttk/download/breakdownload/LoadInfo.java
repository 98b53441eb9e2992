/*
 * Plain holder for a download job's thread count, source URL and target, with getters, setters and
 * a toString for logging; nothing here checks the values.
 */
package com.gu8.hjttk.download.breakdownload;

public class LoadInfo {

	// 线程数
	private int thread_size;

	private String url;
	private String target;
	@Override
	public String toString() {
		return "LoadInfo{" +
				"thread_size=" + thread_size +
				", url='" + url + '\'' +
				", target='" + target + '\'' +
				'}';
	}

	public LoadInfo(int thread_size, String url, String target) {
		this.thread_size = thread_size;
		this.url = url;
		this.target = target;
	}

	public LoadInfo() {
	}

	public int getThread_size() {
		return thread_size;
	}
	public void setThread_size(int thread_size) {
		this.thread_size = thread_size;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getTarget() {
		return target;
	}
	public void setTarget(String target) {
		this.target = target;
	}
}
