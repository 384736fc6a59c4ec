/*
 * Hooks that let a caller replace LimitMonitor's default limit handling. Returning true from an
 * intercept method suppresses the default action, and isBlocking decides whether
 * ChildDurationManager grants a flexible extension. NoOpLimitListener returns false throughout,
 * which keeps every default and never grants an extension.
 */
package child.limit;

import com.youku.child.tv.info.LimitType;

public interface LimitListener {

    /**
     * LimitMonitor.notifyFlexibleDelay ignores the returned value.
     */
    boolean onFlexibleDelay();

    /**
     * 拦截
     */
    boolean interceptTimeUp(LimitType type);

    boolean interceptLimitPage(LimitType type);

    /**
     * 拦截消息
     */
    boolean interceptRemind();

    boolean isBlocking();

    public static class NoOpLimitListener implements LimitListener {

        @Override
        public boolean onFlexibleDelay() {
            return false;
        }

        @Override
        public boolean interceptTimeUp(LimitType type) {
            return false;
        }

        @Override
        public boolean interceptLimitPage(LimitType type) {
            return false;
        }

        @Override
        public boolean interceptRemind() {
            return false;
        }

        @Override
        public boolean isBlocking() {
            return false;
        }
    }
}
