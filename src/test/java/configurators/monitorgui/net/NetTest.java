/*
 * Checks the wire format the network classes share: a packet with a receiver, a request type and
 * two data chunks is read back from its bytes, ints are written big-endian at any offset, and a
 * client-list record is decoded from the offset it is given.
 */
package configurators.monitorgui.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NetTest {
    @Test
    public void aPacketCarriesItsHeaderAndData() {
        WWn monitor = new WWn();
        monitor.setIp(new IpAddress((short) 127, (short) 0, (short) 0, (short) 1));
        monitor.setPort(3090);
        monitor.setId(7);
        NetworkPacket p = new NetworkPacket();
        p.setReceiver(monitor);
        p.setReqType(2);
        p.addData("abc".getBytes());
        p.addData("de".getBytes());

        // Reading from a copy shows the parsed packet depends only on the bytes; 65 is the 60-byte
        // header plus the 5 bytes of "abc" and "de", added in order.
        NetworkPacket read = new NetworkPacket(p.getBytes().clone());
        assertEquals(65, read.getBytes().length);
        assertEquals(5, read.getReqLen());
        assertEquals("abcde", new String(read.getData()));
        assertEquals(2, read.getReqType());
        WWn w = read.getReceiver();
        assertEquals(3090, w.getPort());
        assertEquals(7, w.getId());
        assertEquals(127, w.getIp().getShort(0));
        assertEquals(1, w.getIp().getShort(3));
        // No sender was set, so its port reads back as 0.
        assertEquals(0, read.getSender().getPort());
    }

    @Test
    public void intsTravelInNetworkByteOrder() {
        byte[] b = new byte[8];
        // 260 is 0x104, so its bytes are 0, 0, 1, 4; -2 in two's complement is three bytes of -1,
        // then -2.
        NetworkToJavaConverter.intToByteArray(260, b, 0);
        NetworkToJavaConverter.intToByteArray(-2, b, 4);
        assertArrayEquals(new byte[] {0, 0, 1, 4, -1, -1, -1, -2}, b);
        assertEquals(260, NetworkToJavaConverter.byteArrayToInt(b, 0));
        assertEquals(-2, NetworkToJavaConverter.byteArrayToInt(b, 4));
        // Offset 2 overlaps both earlier ints, and the value has its top bit set, so sign handling
        // and unaligned writes are both exercised.
        NetworkToJavaConverter.intToByteArray(0x80ff7f01, b, 2);
        assertEquals(0x80ff7f01, NetworkToJavaConverter.byteArrayToInt(b, 2));
    }

    @Test
    public void aClientListRecordIsReadWhereItStands() {
        byte[] list = new byte[64 + 2 * ClientListInfo.getSize()];
        int second = 64 + ClientListInfo.getSize();
        // Offsets from the record start: major at +0 (left 0), minor at +4, listen port at +8,
        // then the WWn, whose IP parts take 4 bytes each from +12 and whose id sits 20 bytes after
        // the IP start.
        NetworkToJavaConverter.intToByteArray(9, list, second + 4);
        NetworkToJavaConverter.intToByteArray(3090, list, second + 8);
        NetworkToJavaConverter.intToByteArray(127, list, second + 12);
        NetworkToJavaConverter.intToByteArray(5, list, second + 12 + 20);
        ClientListInfo cli = new ClientListInfo(list, second);
        assertEquals(0, cli.getMajor());
        assertEquals(9, cli.getMinor());
        assertEquals(3090, cli.getListenPort());
        assertEquals(127, cli.getWWn().getIp().getShort(0));
        assertEquals(5, cli.getWWn().getId());
        // The zero-filled first record reads minor 0, so the reader works from its offset, not
        // from the buffer start.
        assertEquals(0, new ClientListInfo(list, 64).getMinor());
    }
}
