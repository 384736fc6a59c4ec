/*
 * Builds the parameter map for a rule-matching remote call: the caller-set rule id list plus the
 * system-info string from ExperimentManager's service provider.
 */
package com.youku.nobelsdk.http;

import app.experiment.ExperimentManager;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopRuleRequest implements IMTOPDataObject {
    public String API_NAME = "mtop.youku.rules.match.json";
    public String VERSION = "1.0";
    public String ruleIdList;

    public Map<String, String> buildRequestParams() {
        Map<String, String> requestParams = new HashMap<>(1);
        // ruleIdList is put as-is, so it must be assigned before this is called.
        requestParams.put("ruleIdList", ruleIdList);
        requestParams.put("propertyStr", ExperimentManager.getInstance().getServiceProvider().getSystemInfo());
        return requestParams;
    }
}
