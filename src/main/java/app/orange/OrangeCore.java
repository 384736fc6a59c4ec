package app.orange;

/**
 * Switches and addresses that the config center's requests share.
 */
public class OrangeCore {
    /**
     * Whether update acks are sent back to the config server.
     */
    public static volatile boolean ackEnabled = false;

    /**
     * Host that acks are sent to.
     */
    public static volatile String ackHost = "orange-dc.service.example";
}
