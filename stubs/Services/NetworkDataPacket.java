// Stand-in for the management console's data packet: the bytes sent to a component, replaced by
// its answer.
package Services;

public class NetworkDataPacket {
    private byte[] data;

    public NetworkDataPacket(byte[] data) {
        this.data = data;
    }

    public byte[] getDataBuffer() {
        return data;
    }

    public void setDataBuffer(byte[] data) {
        this.data = data;
    }
}
