package com.youku.android.mws.provider.request.async;

import java.io.Serializable;

/**
 * The business result of an async request, as the answer's JSON maps onto it.
 */
public class BizOutDo implements Serializable {
}
