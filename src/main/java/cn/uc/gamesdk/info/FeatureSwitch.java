/*
 * Serializable pair of boolean switches, one for pay history and one for account switching.
 * GameParamInfo copies both into its Bundle form.
 */
package cn.uc.gamesdk.info;

import java.io.Serializable;

/**
 * 功能开关类，可以用来临时关闭某些功能
 *
 */
public class FeatureSwitch implements Serializable{
	private static final long serialVersionUID = 8675494302160746320L;
	
	/**交易记录*/
	private boolean enablePayHistory;
	/**账号切换*/
	private boolean enableUserChange;
	
	public FeatureSwitch(boolean enablePayHistory,boolean enableUserChange){
		this.enablePayHistory = enablePayHistory;
		this.enableUserChange = enableUserChange;
	}
	
	/**
	 * The no-argument default turns pay history on and account switching off. GameParamInfo starts
	 * out with this default.
	 */
	public FeatureSwitch(){
		enablePayHistory = true;
		enableUserChange = false;
	}

	public boolean isEnablePayHistory() {
		return enablePayHistory;
	}

	public void setEnablePayHistory(boolean enablePayHistory) {
		this.enablePayHistory = enablePayHistory;
	}

	public boolean isEnableUserChange() {
		return enableUserChange;
	}

	public void setEnableUserChange(boolean enableUserChange) {
		this.enableUserChange = enableUserChange;
	}
}
