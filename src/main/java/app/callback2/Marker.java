package app.callback2;

/**
 * 标记接口。
 */
public interface Marker {

}
