// Stand-in for the alert monitor itself. It answers the configuration request with the
// configuration it holds (at first its defaults file; after a save, what it was last sent, kept in
// a file of its own), stores a configuration it is sent, and answers a test-mail request with a
// text naming the SMTP server and the recipients. It sends no mail.
package standin;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Monitor {
    private File defaults;
    private File saved;

    public Monitor(File defaults, File saved) {
        this.defaults = defaults;
        this.saved = saved;
    }

    /**
     * The monitor as the programs find it in their working directory.
     */
    public Monitor() {
        this(new File("MegaMonitor", "config-default.xml"), new File("MegaMonitor", "config-saved.xml"));
    }

    /**
     * Answers one monitorcontrol message; a message it does not know gets "".
     */
    public synchronized String answer(String message) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(message.getBytes())).getDocumentElement();
            Node request = root.getFirstChild();
            while (request != null && !(request instanceof Element)) {
                request = request.getNextSibling();
            }
            String kind = request == null ? "" : request.getNodeName();
            System.out.println("Monitor: " + kind);
            if (kind.equals("config-request")) {
                return Files.readString((saved.exists() ? saved : defaults).toPath());
            }
            if (kind.equals("config")) {
                Files.writeString(saved.toPath(), message);
                return "<monitorcontrol><config-saved/></monitorcontrol>";
            }
            if (kind.equals("test-mail")) {
                return "Test mail through " + values((Element) request, "servername")
                    + " to " + values((Element) request, "email-target") + " (not sent)";
            }
        } catch (Exception e) {
            System.out.println("Monitor: " + e);
        }
        return "";
    }

    private static ArrayList values(Element action, String param) {
        ArrayList ret = new ArrayList();
        NodeList params = action.getElementsByTagName("param");
        for (int i = 0; i < params.getLength(); i++) {
            Element p = (Element) params.item(i);
            if (p.getAttribute("name").equals(param)) {
                NodeList v = p.getElementsByTagName("value");
                for (int j = 0; j < v.getLength(); j++) {
                    ret.add(v.item(j).getTextContent());
                }
            }
        }
        return ret;
    }
}
