/*
 * Immutable settings for one log level. Its values are set only in the constructor and there are
 * no setters, so a config never changes after it is built.
 */
package cn.uc.gamesdk.log;

/**
 * 一个级别日志的保存天数，以及是否同时清理内部存储目录
 */
public class LogConfig
{
	private LogLevel level;
	private int keepDays;
	private boolean internal;

	public LogConfig(LogLevel level, int keepDays, boolean internal)
	{
		this.level = level;
		this.keepDays = keepDays;
		this.internal = internal;
	}

	public LogLevel getLevel()
	{
		return level;
	}

	public int getKeepDays()
	{
		return keepDays;
	}

	public boolean isInternal()
	{
		return internal;
	}
}
