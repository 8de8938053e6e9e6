/*
 * LogFilesTest shows that setting ERROR drops debug and warn lines.
 */
package cn.uc.gamesdk;

/**
 * 日志级别；GameLog丢弃序号低于所设级别的日志
 */
public enum UCLogLevel {
	ERROR, WARN, DEBUG
}
