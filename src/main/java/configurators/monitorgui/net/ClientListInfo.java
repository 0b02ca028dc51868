package configurators.monitorgui.net;

/**
 * Reads one record of the framework's client list: major group, minor group and listen port,
 * 4 bytes each in network byte order, then the client's WWn.
 */
public class ClientListInfo {
    private static final int majorOffset = 0;
    private static final int minorOffset = 4;
    private static final int listenPortOffset = 8;
    private static final int wwnOffset = 12;
    private static final int size = wwnOffset + WWn.getSize();

    private byte[] theBytes;
    private int offset;

    /**
     * The record starts at offset in bytes, which is kept, not copied.
     */
    public ClientListInfo(byte[] bytes, int offset) {
        theBytes = bytes;
        this.offset = offset;
    }

    public static int getSize() {
        return size;
    }

    public int getMajor() {
        return NetworkToJavaConverter.byteArrayToInt(theBytes, offset + majorOffset);
    }

    public int getMinor() {
        return NetworkToJavaConverter.byteArrayToInt(theBytes, offset + minorOffset);
    }

    public int getListenPort() {
        return NetworkToJavaConverter.byteArrayToInt(theBytes, offset + listenPortOffset);
    }

    public WWn getWWn() {
        return new WWn(theBytes, offset + wwnOffset);
    }
}
