/*
 * Its one callback receives an integer update frequency from the server.
 */
package cn.uc.gamesdk.request;

/**
 * 接收服务端下发的更新频率
 */
public interface UpdateListener {
	public void onUpdateFreq(int updateFreq);
}
