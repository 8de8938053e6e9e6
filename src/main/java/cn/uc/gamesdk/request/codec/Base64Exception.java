/*
 * Checked exception that keeps its cause, such as the decoder's IllegalArgumentException.
 */
package cn.uc.gamesdk.request.codec;

/**
 * Base64解码失败
 */
public class Base64Exception extends Exception {
    private static final long serialVersionUID = 1L;

    public Base64Exception(String message, Throwable cause) {
        super(message, cause);
    }
}
