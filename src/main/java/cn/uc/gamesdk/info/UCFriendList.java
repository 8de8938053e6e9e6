package cn.uc.gamesdk.info;

import java.util.ArrayList;

public class UCFriendList {
	private int status;
	private int totalCount = 0;
	/**
	 * The list stays null until it is set, and totalCount is not derived from it.
	 */
	private ArrayList<UCFriendInfo> entityList = null;

	/**
	 * 获取请求状态码
	 * 
	 * @return status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 设置请求状态码
	 * 
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 获取好友列表大小
	 * 
	 * @return totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * 设置好友列表大小
	 * 
	 * @param totalCount
	 *            the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * 获取好友信息列表
	 * 
	 * @return entityList
	 */
	public ArrayList<UCFriendInfo> getEntityList() {
		return entityList;
	}

	/**
	 * 设定好友信息列表
	 * 
	 * @param entityList
	 *            the entityList to set
	 */
	public void setEntityList(ArrayList<UCFriendInfo> entityList) {
		this.entityList = entityList;
	}

}
