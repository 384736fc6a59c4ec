package com.youku.business.vip.order.bean;

import java.io.Serializable;

/**
 * The video orders of the order list as the server gives them; the list shows the page node
 * built from them, so no field of its own is read.
 */
public class VideoOrderInfo implements Serializable {
}
