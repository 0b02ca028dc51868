package configurators.monitorgui.net;

/**
 * Given a byte array representing the last received packet, this object
 * provides manipulation functions for this byte array.
 * This is done so that the low level details of byte array manipulation 
 * are well encapsulated, and higher levels can more easily deal with each
 * field.
 */


public class NetworkPacket {
    
    private byte[] theBytes; 
    /**
     * The header is always 60 bytes, and the data begins right after it.
     */
    private static final int headersize = 60;

    /**
     * Layout: reqType takes bytes 0 to 3, sender starts at 4, receiver at 4+24=28, error at 52,
     * and reqLen at 56. That ends exactly at 60, the header size.
     */
    private static final int senderOffset = 4;
    private static final int receiverOffset = senderOffset + WWn.getSize();
    private static final int errorOffset = receiverOffset + WWn.getSize();
    private static final int reqLenOffset = errorOffset + 4;
    private static final int reqTypeOffset = 0;

    /**
     * Constructor, initializes an empty packet.
     */
    public NetworkPacket () {
        // An empty packet is a bare header with every field zero, including reqLen.
        theBytes = new byte[headersize];
    }

    /**
     * Constructor which builds a NetworkPacket from a byte array.
     * @param bytes the byte array
     */
    public NetworkPacket(byte[] bytes) {
        // The array is kept as given, not copied, so the caller and this packet share changes.
        theBytes= bytes;
    }

    public Object clone() {
        // The byte array is copied, so the clone does not share changes with this packet.
        byte[] newBytes = theBytes.clone();
        return new NetworkPacket(newBytes);
    }
    
    /**
     * Sets the sender.
     * @param sender
     */
    public void setSender(WWn sender) {
        System.arraycopy(sender.getBytes(), 0, theBytes, senderOffset,
                         WWn.getSize());
    }

    /**
     * Sets the receiver.
     * @param receiver
     */
    public void setReceiver(WWn receiver) {
        System.arraycopy(receiver.getBytes(), 0, theBytes, receiverOffset,
                         WWn.getSize());
    }

    /**
     * Returns the sender of the packet.
     * @return WWn the sender
    */ 
    public WWn getSender() {
        // The getters copy the bytes out, so changing the returned WWn leaves the packet
        // untouched.
        byte[] newBytes = new byte[WWn.getSize()]; 
        System.arraycopy(theBytes, senderOffset, newBytes, 0, WWn.getSize());
        return new WWn(newBytes);
    }

    /**
     * Returns the receiver of the packet.
     * @return WWn the receiver
      */
    public WWn getReceiver() {
        byte[] newBytes = new byte[WWn.getSize()];
        System.arraycopy(theBytes, receiverOffset, newBytes, 0, WWn.getSize());
        return new WWn(newBytes);
    }

    /**
     * Returns the error status of the Packet, as an int.
     * @return int error status.
     */
    public int getError() {
        return NetworkToJavaConverter.byteArrayToInt(theBytes, errorOffset);
    }

    /**
     * Sets the error in the packet.
     * @param error int the error int
     */
    public void setError(int error) {
        NetworkToJavaConverter.intToByteArray(error, theBytes, errorOffset);
    }

    /**
     * Returns the reqLen for this packet.
     * @return int The length of the data in the packet
     */
    public int getReqLen() {
        return NetworkToJavaConverter.byteArrayToInt(theBytes, reqLenOffset);
    }

    /**
     * Sets the reqLen for this packet.
     * @param reqLen int
     */
    public void setReqLen(int reqLen) {
        NetworkToJavaConverter.intToByteArray(reqLen, theBytes, reqLenOffset);
    }

    /**
     * Returns the reqType of this packet.
     * @return int reqType
     */
    public int getReqType() {
        return NetworkToJavaConverter.byteArrayToInt(theBytes, reqTypeOffset);
    }

    /**
     * Sets the reqType of this packet.
     * @param reqType
     */
    public void setReqType(int reqType) {
        NetworkToJavaConverter.intToByteArray(reqType, theBytes, reqTypeOffset);
    }

    /**
     * Adds data to this packet, this method will append the data to the packet.
     * @param data
     */
    public void addData(byte[] data) {
        // The new array is headersize + old reqLen + data length; for example, adding 10 bytes to
        // an empty packet gives 70 bytes and reqLen 10. The data goes after the current array, so
        // the array length must equal 60 + reqLen.
        int newreqLen = getReqLen() + data.length; 
        System.out.println("newreqLen");
        System.out.println(newreqLen);
        byte[] newBytes = new byte[headersize + newreqLen];
        System.arraycopy(theBytes, 0, newBytes, 0, theBytes.length);
        System.arraycopy(data, 0, newBytes, theBytes.length, data.length);
        System.out.println(getReqLen());
        theBytes = newBytes;
        // reqLen is written only after theBytes is replaced, so it lands in the new array.
        setReqLen(newreqLen);   
    }

    /**
     * Returns the data stored in this packet as a byte array.
     * @return byte[]
     */
    public byte[] getData () {
        // This copies reqLen bytes from offset 60 and throws if the array is shorter than that.
        byte[] dataBytes = new byte[getReqLen()];
        System.arraycopy(theBytes, headersize, dataBytes, 0, getReqLen());
        return dataBytes;
    }

    /**
     * Returns the byte array representing this NetworkPacket.
     * @return byte[]
     */
    public byte[] getBytes() {
        // This returns the internal array itself, not a copy.
        return theBytes;
    }

}
