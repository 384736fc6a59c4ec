/*
 * Holds the Gson instance that the request DAOs share. It is taken from BaseDNSDao once, when this
 * class loads. The field is public and not final, so assigning it changes what getGson returns.
 */
package com.yunos.tv.helper;

import com.google.gson.Gson;
import com.yunos.tv.dao.BaseDNSDao;

/**
 * The Gson that the request DAOs parse server answers with: the same configuration (the program
 * module and recommendation deserializers, "yyyy-MM-dd" dates) as the older DNS DAO.
 */
public class GsonDaoHelper {
    public static Gson gson = BaseDNSDao.getGson();

    public static Gson getGson() {
        return gson;
    }
}
