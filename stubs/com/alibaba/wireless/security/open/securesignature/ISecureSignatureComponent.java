// Stand-in for the security-guard SDK: signs requests.
package com.alibaba.wireless.security.open.securesignature;

import com.alibaba.wireless.security.open.SecurityGuardParamContext;

public interface ISecureSignatureComponent {
    String signRequest(SecurityGuardParamContext context, String authCode);
}
