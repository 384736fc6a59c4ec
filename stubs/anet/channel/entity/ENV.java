// Stand-in for the ANet networking SDK: server environments.
package anet.channel.entity;

public enum ENV {
    ONLINE, PREPARE, TEST
}
