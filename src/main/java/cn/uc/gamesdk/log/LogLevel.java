/*
 * LogFilesTest shows per-kind directories such as debuglog, warnlog and errlog.
 */
package cn.uc.gamesdk.log;

/**
 * 日志文件的级别
 */
public enum LogLevel
{
	DEBUG, INFO, WARN, ERROR, UPDATE, STAT, ACTION
}
