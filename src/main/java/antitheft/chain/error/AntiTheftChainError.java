/*
 * Declares an error as an integer code paired with a message.
 */
package antitheft.chain.error;

public interface AntiTheftChainError {
    public int getErrorCode();
    public String getMessage();
}
