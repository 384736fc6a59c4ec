// Stand-in for the Baidu VideoBot voice SDK: the signed-in user, as told to the voice service.
package com.baidu.duershow.videobot.model.entity;

public class UserEntity {
    public String userId;
    public String userName;
}
