package app.db;

/**
 * 占位对象。用于对需要对象作为参数的函数，提供默认的参数对象占位
 */
public class PlaceholderParam {
}
