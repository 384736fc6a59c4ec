/*
 * Fastjson type token that captures ArrayList<ExtraConfig>, so the generic element type survives
 * erasure when extra config lists are deserialized.
 */
package app.compliance;

import com.alibaba.fastjson.TypeReference;
import com.yunos.tv.compliance.TVComplianceManager;

import java.util.ArrayList;

public class ExtraConfigTypeRef extends TypeReference<ArrayList<TVComplianceManager.ExtraConfig>> {

    public final TVComplianceManager manager;

    public ExtraConfigTypeRef(TVComplianceManager manager) {
        this.manager = manager;
    }

}
