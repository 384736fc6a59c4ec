/*
 * Lists the loading modes; it is Serializable, so values can be written with Java serialization.
 */
package com.youku.gaiax

import java.io.Serializable

enum class LoadType : Serializable {
    SYNC_NORMAL,

    ASYNC_NORMAL,

    ASYNC_NORMAL_SUPER_MERGE
}
