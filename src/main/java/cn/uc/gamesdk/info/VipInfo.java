/*
 * Membership record with status, grade, validity start and end strings, a list of PrivilegeInfo
 * and an error flag. Nothing here parses or checks the dates; they are stored as given.
 */
package cn.uc.gamesdk.info;

import java.util.ArrayList;

/**
 * 会员信息对象
 * 
 * 
 */
public class VipInfo {

	/**
	 * 会员返回的状态
	 */
	private int status;

	/**
	 * 会员等级
	 */
	private int grade;

	/**
	 * 会员开通时间
	 */
	private String validFrom;

	/**
	 * 会员结束时间
	 */
	private String validTo;

	/**
	 * 会员所享受的权限
	 */
	private ArrayList<PrivilegeInfo> privilegeList;
	
	/**
	 * 获取会员信息时是否出错
	 */
	private boolean error;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getGrade() {
		return grade;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public String getValidTo() {
		return validTo;
	}

	public void setValidTo(String validTo) {
		this.validTo = validTo;
	}

	public ArrayList<PrivilegeInfo> getPrivilegeList() {
		return privilegeList;
	}

	public void setPrivilegeList(ArrayList<PrivilegeInfo> privilegeList) {
		this.privilegeList = privilegeList;
	}
	
	/**
	 * No setter exists for error, so on objects built only through this class it stays false.
	 */
	public boolean isError() {
		return error;
	}
	
	@Override
	public String toString() {
		// The list prints through ArrayList.toString, which calls each PrivilegeInfo.toString,
		// giving for example "privilegeList:[enjoy:1,pId:a]". An unset list prints as null.
		return "status:"+status+",grade:"+grade+",validFrom:"+validFrom+",validTo:"+validTo+",privilegeList:"+privilegeList;
	}

}
