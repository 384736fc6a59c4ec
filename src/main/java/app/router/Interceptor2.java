package app.router;

/**
 * 路由拦截器
 */
public interface Interceptor2 {
    /**
     * 拦截处理
     * 
     * @param chain  责任链对象
     * @return  处理结果
     */
    boolean intercept(Interceptor2.Chain chain);
    
    /**
     * 责任拦截器链
     */
    public interface Chain {
        /**
         * 获取路由
         * 
         * @return  {@link Route}
         */
        Route getRoute();
        /**
         * 拦截器链继续执行后续拦截器
         * @param route  传入修改过的路由数据
         * @return  处理结果
         */
        boolean proceed(final Route route);
    }
}
