/*
 * Base item entity holding a business type, an action and extra data, which the other item classes
 * build on. The business type chooses which class the action's raw JSON is parsed into, and
 * together with extra it decides whether two items are equal.
 */
package com.youku.uikit.model.entity.item;

import android.text.TextUtils;
import android.util.Log;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.entity.EAPI;
import com.youku.uikit.model.entity.EAction;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.EScheduleBase;
import com.youku.uikit.model.entity.EToast;

import org.json.JSONObject;

public class EItemBaseData extends EScheduleBase {
    public static final long serialVersionUID = 2000000000000001009L;

    public String bizType;
    public String extraId;
    public EAction action;
    public EExtra extra;
    public int refreshItem;

    public String originalBizType;


    public EItemBaseData() {
    }

    /**
     * Reads only bizType and extraId; a missing key gives an empty string through optString, and
     * malformed JSON is logged, leaving every field null.
     */
    public EItemBaseData(String jsonString) {
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonString);
                bizType = jsonObj.optString("bizType");
                extraId = jsonObj.optString("extraId");
            } catch (Exception e) {
                Log.w("EItemClassicData", "Fail to EItemClassicData with json", e);
            }
        }
    }

    /**
     * Does nothing unless the action carries raw JSON; bizType DIALOG, API or TOAST picks the
     * target class, and any other type leaves the action unparsed.
     */
    public void parseAction() {
        if (this.action != null && this.action.xJsonObject != null) {
            if ("DIALOG".equals(this.bizType)) {
                this.action.parse(ENode.class);
            } else if ("API".equals(this.bizType)) {
                this.action.parse(EAPI.class);
            } else if ("TOAST".equals(this.bizType)) {
                this.action.parse(EToast.class);
            }
        }
    }

    /**
     * Two nulls or the same reference are equal, and one null is not; otherwise bizType and extra
     * must both match.
     */
    public static boolean equals(EItemBaseData o1, EItemBaseData o2) {
        if (o1 == o2) return true;
        if (o1 == null || o2 == null) {
            return false;
        }

        boolean equal = TextUtils.equals(o1.bizType, o2.bizType);
        equal = equal && EExtra.equals(o1.extra, o2.extra);
        return equal;
    }

    @Override
    public boolean isValid() {
        return true;
    }
}
