/*
 * Plain holder for the text of an exit message.
 */
package app.dialog;

public class ExitMessage {

    public String content;

}
