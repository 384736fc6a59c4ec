/*
 * Delegates to the two checks of app.cartoon.CartoonChecker and is true when either is; the show
 * check runs first, so the program check runs only when it fails.
 */
package common.platform.feature.helper;

import com.yunos.tv.entity.ProgramRBO;

/**
 * Whether a program is a cartoon: its show is filed under the anime / children's category, or one
 * of its genre tags is a cartoon genre.
 */
public final class CartoonChecker {
    private CartoonChecker() {
    }

    public static boolean isCartoon(ProgramRBO program) {
        return app.cartoon.CartoonChecker.isCartoonShow(program)
                || app.cartoon.CartoonChecker.isCartoonProgram(program);
    }
}
