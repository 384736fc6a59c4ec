/*
 * Contract for an error that exposes a display message and a numeric code.
 */
package app.exception;

/**
 * 提示信息
 */
public interface ErrorInfo {
    public String getMessage();

    public int getCode();
}
