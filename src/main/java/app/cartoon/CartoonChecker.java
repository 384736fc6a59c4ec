/*
 * Answers two checks on a detail-player program, each null-safe: by show category, delegated to
 * the helper class of the same name, and by matching genre tags against a fixed list.
 */
package app.cartoon;

import com.yunos.tv.entity.ProgramRBO;

import java.util.List;

/**
 * Whether a program of the detail player is a cartoon: by the category of its show (anime or
 * children's), or by the genre tags the show carries.
 */
public class CartoonChecker {

    /**
     * Genre tags that mark a program as a cartoon.
     */
    public static final String[] CARTOON_GENRES = new String[]{"动画", "动漫", "卡通", "少儿", "儿歌"};

    /**
     * True when the program's show is filed under the anime or children's category.
     */
    public static boolean isCartoonShow(ProgramRBO program) {
        // This is the helper in app.helper, not this class; it receives the show's category.
        return program != null && app.helper.CartoonChecker.isCartoon(program.getShow_showCategory());
    }

    /**
     * True when one of the genre tags of the program's show is a cartoon genre.
     */
    public static boolean isCartoonProgram(ProgramRBO program) {
        if (program == null) {
            return false;
        }
        List<String> genres = program.getShow_genre();
        if (genres == null) {
            return false;
        }
        for (String genre : genres) {
            if (genre == null) {
                continue;
            }
            for (String cartoonGenre : CARTOON_GENRES) {
                // Containment, not equality: a longer tag that includes one of the listed genres
                // also counts. The first hit returns, so ["x", null, "儿歌精选"] gives true at the
                // third tag.
                if (genre.contains(cartoonGenre)) {
                    return true;
                }
            }
        }
        return false;
    }
}
