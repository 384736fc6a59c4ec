package com.youku.android.mws.provider.request.async;

import java.io.Serializable;

/**
 * The business parameters of an async request; their fields are sent as the request's JSON data.
 */
public class BizBaseInParams implements Serializable {
}
