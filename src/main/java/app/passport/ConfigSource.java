/*
 * Supplies configuration values by integer id, as longs or strings. ExtendedConfigSource adds the
 * license and auth code ids read by AccountManager.init. DefaultConfigSource routes those two ids
 * to abstract getters and sends any other id to a fallback.
 */
package app.passport;

public interface ConfigSource {

    int USER_CONFIG_ID = 20001;

    long getConfigLong(int id);

    String getConfigString(int id);

    /**
     * 默认的passport相关的配置项
     */
    public interface ExtendedConfigSource extends ConfigSource {

        /**
         * authcode 配置项
         */
        public static final int CONFIGID_AUTHCODE = 1002;

        /**
         * license 配置项
         */
        public static final int CONFIGID_LICENSE = 1001;

        public abstract static class DefaultConfigSource implements ExtendedConfigSource {
            @Override
            public String getConfigString(int id) {
                // Example: id 1001 returns getLicense(), id 1002 returns getAuthCode(), and id
                // 20001 goes to getFallbackConfig.
                switch (id) {
                    case ExtendedConfigSource.CONFIGID_LICENSE:
                        return getLicense();
                    case ExtendedConfigSource.CONFIGID_AUTHCODE:
                        return getAuthCode();
                    default:
                        return getFallbackConfig(id);
                }
            }

            public String getFallbackConfig(int id) {
                // Returns null unless a subclass overrides it, so unknown ids yield null.
                return null;
            }

            public abstract String getAuthCode();

            public abstract String getLicense();
        }

    }
}
