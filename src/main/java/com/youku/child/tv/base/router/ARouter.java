package com.youku.child.tv.base.router;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 　路由注解
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ARouter {

	
	/**
	 * 路由的路径
	 */
	String path();
	
	/**
	 * 别名
	 * 如果需要兼容之前的路由，添加别名
	 */
	String[] alis() default {};
}
