/*
 * LogFilesTest sends error, update and stat lines inside when no card is mounted.
 */
package cn.uc.gamesdk.log;

/**
 * 日志存放位置：外置SD卡或应用内部存储
 */
public enum LogLocation
{
	SDCARD, INTERNAL
}
