/*
 * Serializable payment request data: target server, amount, continuous-pay flag, role id, name and
 * grade, custom info, notify URL and the CP's own transaction number. All accessors store and
 * return values as given, with no checks.
 */
package cn.uc.gamesdk.info;

import java.io.Serializable;

/**
 * 
 * <PRE>
 * 支付信息
 */
public class PaymentInfo implements Serializable {
	private static final long serialVersionUID = -3281688484071457175L;

	/**
	 * Defaults are serverId 0, continuous pay allowed and amount 0.00. The string fields stay null
	 * until set.
	 */
	private int serverId = 0;
	private boolean allowContinuousPay = true;
	private float amount = 0.00f;
	private String roleId;
	private String roleName;
	private String grade;
	private String customInfo;
	/**
	 * Unlike GameParamInfo.getServerName, no getter here turns null into an empty string, so
	 * callers see null for unset fields.
	 */
	private String notifyUrl;
	private String transactionNumCP;

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public boolean isAllowContinuousPay() {
		return allowContinuousPay;
	}

	public void setAllowContinuousPay(boolean allowContinuousPay) {
		this.allowContinuousPay = allowContinuousPay;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getCustomInfo() {
		return customInfo;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	/**
	 * 支付完成通知url地址
	 * 
	 * @param notifyUrl
	 */
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public String getTransactionNumCP() {
		return transactionNumCP;
	}
}
