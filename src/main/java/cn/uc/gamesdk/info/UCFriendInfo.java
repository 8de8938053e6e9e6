package cn.uc.gamesdk.info;

/**
 * 好友信息
 */
public class UCFriendInfo {
}
