package app.rensaro.control;

/**
 * Name and path of a page file; this class only holds them and has no logic.
 */
public class PageFileInfo {
    public String fileName;
    public String filePath;
    /** The offline book's title, and the password of its archive. */
    public String title;
    public String password;
}
