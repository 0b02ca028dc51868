package configurators.monitorgui.net;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

/**
 * <p>
 * This class explains how to communicate with the monitor and send the right
 * kind of packets to the appropriate monitor port.
 * </p>
 */
public class RealCommunicator implements Communicator{
    private int port;
    private SSLSocketFactory factory;

    
    /**
     * <p>
     * Constructor for this class needs to be initialized with the exact port
     * number to be reached.
     * </p>
     * @param portNumber
     */
     public RealCommunicator(int portNumber) {
         port = portNumber;
         // These JVM-wide properties must be set before the first SSLSocketFactory.getDefault
         // call, because the default context reads them only when it is first created. The key
         // store and the trust store are the same file in the working directory.
         System.setProperty("javax.net.ssl.keyStore", 
            System.getProperty("user.dir") + File.separator + "vivaldikeys");
         System.setProperty("javax.net.ssl.keyStorePassword",
                            "KEYSTORE_PASSWORD");
         System.setProperty("javax.net.ssl.trustStore", 
            System.getProperty("user.dir") + File.separator + "vivaldikeys");
          factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
          System.out.println("Creating Communicator");
     }
    
    /**
     * <p>
     * Sends a given message as a "string" to the monitor and returns a
     * string as the received reply message in the same format.
     * </p>
     * @param message the message to send, as a String.
     * @return a String representing the answer.
     */
    public String send(String message) {    
        Socket socket = null;

        try {
            socket = factory.createSocket("127.0.0.1", 3071);
            BufferedOutputStream socketOut =
                new BufferedOutputStream(socket.getOutputStream(), 1024);
            
            //build a network packet
            NetworkPacket packet = new NetworkPacket();

            //build the receiver. In this case, the localhost's port of
            //interest. We assume the ip of the monitor is 127.0.0.1
            IpAddress monitorAddress = new IpAddress((short) 127, (short)0,
                                                     (short)0, (short)1);
            WWn receiverWWn = new WWn();
            receiverWWn.setIp(monitorAddress);
            receiverWWn.setPort(port);
            packet.setReceiver(receiverWWn);
            packet.setReqType(2);
            
            //we put the data in the packet.
            byte[] messageBytes = message.getBytes();
            // addData copies the header fields set above and writes reqLen, so the receiver and
            // reqType must be set first.
            packet.addData(messageBytes);

            //we send it.
            socketOut.write(packet.getBytes());
            socketOut.flush();

            //waiting for the answer.
            BufferedInputStream socketIn =
                new BufferedInputStream(socket.getInputStream(), 1024);
            byte[] bytestoread = new byte[1024];
            // The reply header is read into the first 60 bytes, however many pieces it comes in,
            // and the reply length is taken from its offset 56.
            new DataInputStream(socketIn).readFully(bytestoread, 0, 60);
            NetworkPacket answerPacket = new NetworkPacket(bytestoread);
            int answerLen = answerPacket.getReqLen();
            // A negative length counts as an error and is caught below, so send returns null.
            if (answerLen < 0) {
                throw new IOException("Invalid reply length: " + answerLen);
            }
            ByteArrayOutputStream answerBuffer =
                new ByteArrayOutputStream(Math.min(answerLen, 1024));
            byte[] chunk = new byte[1024];
            int remaining = answerLen;
            // Reading stops after answerLen bytes or at end of stream. If the stream ends early,
            // the shorter reply is returned.
            while (remaining > 0) {
                int n = socketIn.read(chunk, 0,
                                      Math.min(chunk.length, remaining));
                if (n < 0) {
                    break;
                }
                answerBuffer.write(chunk, 0, n);
                remaining -= n;
            }

            //the answer is in answerBuffer
            String res = new String(answerBuffer.toByteArray());
            /*
             * We return the actual received message,
             * as a string this time.
             * This covers all the cases and leaves everything open to the
             * gui.
             */
            return res;
        } catch (Exception e) {
        	e.printStackTrace();
            System.out.println
                ("An error Occured in the communication with the monitor");
        } finally {
            if (socket != null ) {
                try {
                    socket.close();
                }catch (Exception e) {
                    System.out.println("could not close socket");
                }
            }
        }
        // Any failure returns null, so callers must check for null.
        return null;
    }
}
