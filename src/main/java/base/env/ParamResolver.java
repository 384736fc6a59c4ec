package base.env;

/**
 * Resolves the value of a named environment parameter (used to fill parameter placeholders).
 */
public interface ParamResolver {

    /** The value of {@code name} ({@code extra}: an optional argument), or null when unknown. */
    String resolve(String name, String extra);
}
