/*
 * One membership privilege: an int enjoy value and a string id. toString gives, for example,
 * "enjoy:1,pId:abc", and a null id prints as null.
 */
package cn.uc.gamesdk.info;

/**
 * 会员权限对象
 * 
 * 
 */
public class PrivilegeInfo {

	/**
	 * 是否享受服务
	 */
	private int enjoy;
	
	/**
	 * 权限id
	 */
	private String pId;

	public int getEnjoy() {
		return enjoy;
	}

	public void setEnjoy(int enjoy) {
		this.enjoy = enjoy;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}
	
	@Override
	public String toString() {
		return "enjoy:"+enjoy+",pId:"+pId;
	}
}
