/*
 * Registered through ProviderRegistry; getDeviceInfoSpi returns null until then, so callers check
 * first.
 */
package app.fenrenix.spi.provider;

/**
 * Device side info that the player shows: the message centre's title.
 */
public interface DeviceInfoSpi {
    String getMsgCenterTitle();
}
