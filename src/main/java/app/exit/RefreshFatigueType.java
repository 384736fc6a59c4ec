/*
 * Subclasses Gson's TypeToken so getType() yields RefreshFatigue, and carries a FatigueManager
 * reference alongside.
 */
package app.exit;

import com.google.gson.reflect.TypeToken;
import com.youku.message.data.entity.RefreshFatigue;

public class RefreshFatigueType extends TypeToken<RefreshFatigue> {
    public final FatigueManager fatigueManager;

    public RefreshFatigueType(FatigueManager fatigueManager) {
        this.fatigueManager = fatigueManager;
    }
}
