/*
 * Serializable type with a fixed serialVersionUID of 1 and no fields.
 */
package cn.uc.gamesdk.info;

import java.io.Serializable;

/**
 * 扩展信息
 */
public class ExInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
