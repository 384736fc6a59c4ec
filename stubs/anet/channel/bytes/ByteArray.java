// Stand-in for the ANet networking SDK: a chunk of received bytes.
package anet.channel.bytes;

public class ByteArray {
    private final byte[] buffer;
    private final int dataLength;

    public ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

}
