/*
 * An immutable pair of a compliance return code and the domain it refers to, with accessors and a
 * readable toString; the constructor does not check either value for null.
 */
package app.tv.compliance.result;

import com.yunos.alitvcompliance.types.RetCode;

/**
 * A domain answered by the compliance control: the code tells whether it came from the compliance
 * data (Success) or is the one asked for, unchanged (Default).
 */
public class ComplianceDomainResult {
    private final RetCode code;
    private final String domain;

    public ComplianceDomainResult(RetCode code, String domain) {
        this.code = code;
        this.domain = domain;
    }

    public RetCode getCode() {
        return code;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "ComplianceDomainResult{code=" + code + ", domain=" + domain + "}";
    }
}
