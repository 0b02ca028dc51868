package configurators.monitorgui.net;

/**
 * This class wraps a Wwn, like NetworkPacket wraps a packet. 
 * It provides access functions to each field.
 */

public class WWn {
    /**
     * The 24 bytes hold the IP address from offset 0, the port at 16 and the id at 20, each field
     * 4 bytes.
     */
    private byte[] theBytes = new byte[size];
    private static final int size = 24;
    private static final int ipAddressOffset = 0;
    private static final int portOffset = 16; 
    private static final int idOffset = 20;
    
    /**
     * Constructor which initializes an empty WWn.
     */
    public WWn() {
    }
    
    /**
     * Constructor which builds a WWn from a byte array.
     * @param bytes
     */
    public WWn(byte[] bytes) {
        // Only the first 24 bytes are copied. A shorter array throws IndexOutOfBoundsException.
        System.arraycopy(bytes, 0, theBytes, 0, size);
    }

    /**
     * Constructor which builds a WWn from a byte array at the given offset.
     * @param bytes
     * @param offset
     */
    public WWn(byte[] bytes, int offset) {
        System.arraycopy(bytes, offset, theBytes, 0, size);
    }
    
    public Object clone() {
        // The constructor copies the bytes, so the clone is independent.
        return new WWn(theBytes);
    }
    
    /**
     * Returns the port.
     * @return int port
     */
    public int getPort() {
        return NetworkToJavaConverter.byteArrayToInt(theBytes, portOffset);
    }

    /**
     * Sets the port.
     * @param port
     */
    public void setPort(int port) {
        NetworkToJavaConverter.intToByteArray(port, theBytes, portOffset);
    }

    /**
     * Returns the id as an int.
     * @return int id
     */
    public int getId() {
        return NetworkToJavaConverter.byteArrayToInt(theBytes, idOffset);
    }

    /**
     * Sets the id.
     * @param id
     */
    public void setId(int id) {
        NetworkToJavaConverter.intToByteArray(id, theBytes, idOffset);
    }
    
    /**
     * Returns the ip of this wwn.
     * @return IpAddress
     */
    public IpAddress getIp() {
        return new IpAddress(theBytes);
    }

    /**
     * Sets the ipAddress.
     * @param ip
     */
    public void setIp(IpAddress ip) {
        System.arraycopy(ip.getBytes(), 0, theBytes, ipAddressOffset,
                         IpAddress.getSize());
    }
    
    byte[] getBytes() {
        // This returns the internal array. NetworkPacket copies out of it and does not keep it.
        return theBytes;
    }

    public static int getSize() {
        return size;
    }

}
