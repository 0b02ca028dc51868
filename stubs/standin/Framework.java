// Stand-in for the management console's framework, which the standalone program reaches over TLS
// on 127.0.0.1:3071 with the key store vivaldikeys of the working directory. Request type 260 gets
// the client list, which holds the monitor stand-in alone; request type 2 to the monitor's listen
// port gets the monitor's answer; a request to any other port gets an answer with no data.
//   java standin.Framework
package standin;

import configurators.monitorgui.net.ClientListInfo;
import configurators.monitorgui.net.NetworkPacket;
import configurators.monitorgui.net.NetworkToJavaConverter;
import configurators.monitorgui.net.WWn;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLServerSocketFactory;

public class Framework {
    public static final int MONITOR_PORT = 3090;
    private static final int headersize = 60;

    private Monitor monitor;
    private ServerSocket server;

    /**
     * Listens at once; serve() answers.
     */
    public Framework(Monitor monitor) throws Exception {
        this.monitor = monitor;
        System.setProperty("javax.net.ssl.keyStore", System.getProperty("user.dir") + File.separator + "vivaldikeys");
        System.setProperty("javax.net.ssl.keyStorePassword", "<KEYSTORE_PASSWORD>");
        System.setProperty("javax.net.ssl.trustStore", System.getProperty("user.dir") + File.separator + "vivaldikeys");
        server = SSLServerSocketFactory.getDefault().createServerSocket(3071, 50, InetAddress.getLoopbackAddress());
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Framework stand-in on 127.0.0.1:3071");
        new Framework(new Monitor()).serve();
    }

    /**
     * One request a connection, one connection at a time, until the socket is closed.
     */
    public void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                byte[] header = new byte[headersize];
                in.readFully(header);
                NetworkPacket request = new NetworkPacket(header);
                byte[] data = new byte[request.getReqLen()];
                in.readFully(data);

                NetworkPacket answer = new NetworkPacket();
                answer.setSender(request.getReceiver());
                answer.setReceiver(request.getSender());
                answer.setReqType(request.getReqType());
                if (request.getReqType() == 260) {
                    answer.addData(clientList());
                } else if (request.getReqType() == 2 && request.getReceiver().getPort() == MONITOR_PORT) {
                    answer.addData(monitor.answer(new String(data)).getBytes());
                }
                send(s.getOutputStream(), answer.getBytes());
                s.getOutputStream().flush();
            } catch (Exception e) {
                if (!server.isClosed()) System.out.println("Framework: " + e);
            }
        }
    }

    /**
     * Writes the answer in one piece; a test may hand it on in several.
     */
    protected void send(OutputStream out, byte[] answer) throws IOException {
        out.write(answer);
    }

    public void close() throws Exception {
        server.close();
    }

    /**
     * The client count, then one record as ClientListInfo reads it: major 0, minor 9, the
     * listen port, then the monitor's WWn (127.0.0.1, 4 bytes a part; port; id 1).
     */
    private static byte[] clientList() {
        byte[] list = new byte[4 + ClientListInfo.getSize()];
        NetworkToJavaConverter.intToByteArray(1, list, 0);
        NetworkToJavaConverter.intToByteArray(0, list, 4);
        NetworkToJavaConverter.intToByteArray(9, list, 8);
        NetworkToJavaConverter.intToByteArray(MONITOR_PORT, list, 12);
        NetworkToJavaConverter.intToByteArray(127, list, 16);
        NetworkToJavaConverter.intToByteArray(1, list, 28);
        NetworkToJavaConverter.intToByteArray(MONITOR_PORT, list, 32);
        NetworkToJavaConverter.intToByteArray(1, list, 36);
        return list;
    }
}
