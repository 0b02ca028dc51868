package configurators.monitorgui.net;

/**
 * This class wraps the IP address at the start of a WWn. Each of the four parts takes 4 bytes in
 * network byte order, so the address fills the 16 bytes before the WWn's port.
 */
public class IpAddress {
    private static final int size = 16;
    private byte[] theBytes = new byte[size];

    /**
     * Builds the address a.b.c.d.
     */
    public IpAddress(short a, short b, short c, short d) {
        short[] parts = {a, b, c, d};
        for (int i = 0; i < parts.length; i++) {
            NetworkToJavaConverter.intToByteArray(parts[i], theBytes, 4 * i);
        }
    }

    /**
     * Copies the first 16 bytes of the array, where a WWn holds its address.
     * @param bytes
     */
    public IpAddress(byte[] bytes) {
        System.arraycopy(bytes, 0, theBytes, 0, size);
    }

    /**
     * Returns part i, 0 to 3, of the address; for 127.0.0.1, getShort(0) is 127.
     */
    public short getShort(int i) {
        return (short) NetworkToJavaConverter.byteArrayToInt(theBytes, 4 * i);
    }

    byte[] getBytes() {
        return theBytes;
    }

    public static int getSize() {
        return size;
    }
}
