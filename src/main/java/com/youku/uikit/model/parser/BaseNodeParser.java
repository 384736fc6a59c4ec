/*
 * Base for node parsers that lets each module declare what extra data it needs in a special
 * refresh. It declares which personal data kind it needs, which is HISTORY unless overridden. It
 * also declares which refresh sources it needs, as an int built from the constants below, which is
 * 0 unless overridden.
 */
package com.youku.uikit.model.parser;

import com.youku.raptor.framework.model.interfaces.INodeParser;
import com.youku.uikit.data.personal.PersonalPublic;

public abstract class BaseNodeParser implements INodeParser {
    // 特殊刷新类型-个人域数据-本地
    public static final int SPECIAL_REFRESH_TYPE_PERSONAL_LOCAL = 1;
    // 特殊刷新类型-个人域数据-服务器
    public static final int SPECIAL_REFRESH_TYPE_PERSONAL_SERVER = 2;
    // 账户服务器
    public static final int SPECIAL_REFRESH_TYPE_ACCOUNT_SERVER = 4;
    //家庭成员相关
    public static final int SPECIAL_REFRESH_TYPE_FAMILY_MEMBER_SERVER = 8;


    /**
     * 如果模块在处理特殊刷新的时候，需要处理个人数据，此方法用来标记模块需要哪种个人数据,具体可以参考{@link PersonalPublic.PersonalDataType}
     * 需要处理个人数据的模块需要重写
     *
     * @return 默认是非个性化的“历史”
     */
    public PersonalPublic.PersonalDataType getPersonalDataType() {
        return PersonalPublic.PersonalDataType.HISTORY;
    }

    /**
     * 特殊刷新 request的时候，可能需要分别单独刷新，所以不能请求接口的全集，需要有一种标记达到分别请求的目的
     * 使用方法：比如模块A需要账户服务数据，那么当模块A处理特殊刷新时，自己的{@code BaseNodeParser#getSpecialRefreshType}
     * 需要返回{@code BaseNodeParser#SPECIAL_REFRESH_TYPE_ACCOUNT_SERVER}，此时外面request数据的时候就需要知道，
     * 要去请求账户服务的数据
     *
     * @return 特殊刷新类型，默认为 0
     */
    public int getSpecialRefreshType() {
        return 0;
    }
}
