/*
 * Lists the command names dispatched to the implementation and maps a configured name back to its
 * constant.
 */
package cn.uc.gamesdk.iface;

/**
 * 分发给实现jar的命令字；entry.xml以命令名配置
 */
public enum Commands {
	InitSdk, Login, GetSid, Pay, IsUCVip, GetUCVipInfo, EnterUI, EnterUserCenter, Logout, SubmitExtendData,
	NotifyZone, CreateFloatButton, ShowFloatButton, DestroyFloatButton, BindGuest, UPointCharge, ExitSdk;

	/**
	 * @return 名称对应的命令字，未声明的名称返回null
	 */
	public static Commands getCommand(String name) {
		// Linear search with exact, case-sensitive matching: "Login" returns Login, while "login"
		// returns null. Unlike valueOf, this does not throw.
		for (Commands command : values()) {
			if (command.name().equals(name)) {
				return command;
			}
		}
		return null;
	}
}
