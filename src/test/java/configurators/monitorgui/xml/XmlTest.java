/*
 * Checks the XML side of the configuration exchange. The parser reads the default configuration,
 * MessageFactory writes it out, and the parser reads that back to the same content. Requests and
 * test mails come out as monitorcontrol documents, and input with no configuration parses to null.
 * Severities accept only a fixed set of names and values, and AlertStrings maps event ids to
 * descriptions.
 */
package configurators.monitorgui.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import configurators.monitorgui.data.Action;
import configurators.monitorgui.data.AlertEvent;
import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.data.Global;
import configurators.monitorgui.data.Severity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.TreeSet;

import org.junit.Test;

public class XmlTest {
    /**
     * Returns null when the text holds no complete config element, as noConfigurationGivesNull
     * shows.
     */
    private static ConfigData parse(String text) throws Exception {
        parser p = new parser();
        p.parse(new ByteArrayInputStream(text.getBytes()));
        return p.getConfig();
    }

    /** Everything a configuration holds, in an order of its own. */
    private static TreeSet<String> dump(ConfigData c) {
        // A TreeSet sorts the lines, so two configurations compare equal whatever order their
        // Enumerations yield; identical lines collapse into one.
        TreeSet<String> s = new TreeSet<String>();
        s.add("host " + c.getHost());
        for (Enumeration e = c.getActions(); e.hasMoreElements();) {
            Action a = c.getAction((String) e.nextElement());
            for (Enumeration p = a.getParams(); p.hasMoreElements();) {
                String name = (String) p.nextElement();
                s.add(a.getName() + "." + name + "=" + a.getParam(name));
            }
            s.add("action " + a.getName());
        }
        for (Enumeration e = c.getGlobals(); e.hasMoreElements();) {
            // Global keys are Integer severity values, turned back into a Severity for the lookup.
            Global g = c.getGlobal(new Severity((Integer) e.nextElement()));
            for (int i = 0; i < g.getActionsCount(); i++)
                s.add("global " + g.getSeverity().getName() + " " + i + " " + g.getAction(i).getName());
        }
        for (Enumeration e = c.getAlertEvents(); e.hasMoreElements();) {
            AlertEvent a = c.getAlertEvent((Integer) e.nextElement());
            // Each event adds its id, its severity name and whether it uses the global actions,
            // then one line per action index.
            s.add("event " + a.getId() + " " + a.getSeverity().getName() + " " + a.usesGlobal());
            for (int i = 0; i < a.getActionsCount(); i++)
                s.add("event " + a.getId() + " " + i + " " + a.getAction(i).getName());
        }
        return s;
    }

    @Test
    public void whatTheFactoryWritesTheParserReadsBackEqual() throws Exception {
        parser p = new parser();
        p.parse(new FileInputStream("MegaMonitor/config-default.xml"));
        ConfigData c = p.getConfig();
        // The default file's email username is empty, and the parser must keep it as one empty
        // string rather than drop it.
        assertEquals("an empty value is kept", 1, c.getSection("email", "username").size());
        assertEquals("", c.getSection("email", "username").get(0));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new MessageFactory().sendConfig(out, c);
        ConfigData back = parse(out.toString());
        assertEquals(dump(c), dump(back));
        // This compares identity, not equality: an action named by a global must resolve to the
        // very object in the config's action table.
        assertTrue("Globals and events share the config's actions",
                   back.getGlobal(new Severity("critical")).getAction(0) == back.getAction("email"));
    }

    @Test
    public void requestsAreMonitorcontrolDocuments() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new MessageFactory().sendRequest(out);
        assertTrue(out.toString(), out.toString().endsWith("<monitorcontrol><config-request/></monitorcontrol>"));

        // An email action with two target values and a bare popup action; the test mail must carry
        // the email action with both values in their order.
        ConfigData c = parse("<monitorcontrol><config host='h'><action name='email'>"
            + "<param name='email-target'><value>a@h</value><value>b@h</value></param></action>"
            + "<action name='popup'/></config></monitorcontrol>");
        out = new ByteArrayOutputStream();
        new MessageFactory().sendTestMail(out, c);
        assertTrue(out.toString(), out.toString().contains("<test-mail><action name=\"email\"><param name=\"email-target\">"
                                                         + "<value>a@h</value><value>b@h</value></param></action></test-mail>"));
    }

    @Test
    public void noConfigurationGivesNull() throws Exception {
        // A config-saved reply, empty input and an unclosed document each give null rather than an
        // exception.
        assertNull(parse("<monitorcontrol><config-saved/></monitorcontrol>"));
        assertNull(parse(""));
        assertNull(parse("<monitorcontrol><config>"));
    }

    @Test
    public void severitiesAreAFixedTable() {
        assertEquals(5, new Severity("critical").getValue());
        assertEquals("informational", new Severity(1).getName());
        for (Object bad : new Object[] {0, 6, "fatal", null}) {
            try {
                if (bad instanceof Integer) new Severity((Integer) bad);
                else new Severity((String) bad);
                // Reached only when the constructor accepted the value; the
                // IllegalArgumentException handler does not catch this AssertionError, so the test
                // fails.
                throw new AssertionError("took " + bad);
            } catch (IllegalArgumentException expected) {
            }
        }
    }

    @Test
    public void alertStringsDescribeEventsById() throws Exception {
        AlertStrings ts = new AlertStrings(new FileInputStream("Common/Languages/en/alertStrings.xml"));
        assertEquals("Disk failed", ts.getString(101));
        assertNull(ts.getString(999));
        // A null stream is tolerated and yields an empty table.
        assertNull("an unreadable file leaves no descriptions", new AlertStrings(null).getString(101));
    }
}
