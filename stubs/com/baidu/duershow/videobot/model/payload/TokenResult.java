// Stand-in for the Baidu VideoBot voice SDK: the answer to a token request.
package com.baidu.duershow.videobot.model.payload;

public class TokenResult {
    public int code;
    public String token;
}
