/*
 * Runs each configurator plug-in through Host.run against a Monitor built from the shipped default
 * configuration and a save file in a temporary folder. The Gui helpers then drive the MainDialog
 * the plug-in opens. The tests expect the severity table of the defaults, Cancel to end with 0 and
 * save nothing, and a wrong group, a missing helper or an empty answer to end with the
 * graceful-exit message and -1. They also expect OK's edits in the monitor's next configuration
 * and Test to show the monitor's reply.
 */
package configurators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import Framework.Configurator.ComponentAccessHelper;
import Framework.Configurator.ComponentDescriptor;
import Framework.Configurator.LoggedInServerInfo;

import Services.NetworkDataPacket;

import configurators.monitorgui.gui.Gui;
import configurators.monitorgui.gui.Internationalization;
import configurators.monitorgui.gui.MainDialog;
import configurators.monitorgui.xml.parser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Host;
import standin.Monitor;

/**
 * The plug-ins as the console's example loads them, talking to the monitor stand-in.
 */
public class PluginTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File saved;
    private Monitor monitor;
    private JFrame frame;

    @Before
    public void setUp() {
        // The file sits in a fresh folder for each test, so it exists afterwards only if a
        // configuration was saved during that test.
        saved = new File(tmp.getRoot(), "config-saved.xml");
        monitor = new Monitor(new File("MegaMonitor/config-default.xml"), saved);
        // This frame owns the plug-in's dialogs and is disposed after every test.
        frame = new JFrame();
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    private FutureTask<Integer> run(String className) {
        // Each call starts one plug-in run; the returned task yields the plug-in's result, which
        // the tests wait for for at most 10 seconds.
        return Gui.start(() -> Host.run(className, monitor, frame));
    }

    @Test
    public void eachPluginOpensTheMainDialogOnTheMonitorsConfiguration() throws Exception {
        for (String name : new String[] {"configurators.CIMOMMonitorConfigurator",
                                         "configurators.Configurator",
                                         "configurators.MonitorConfigurator"}) {
            FutureTask<Integer> run = run(name);
            MainDialog d = Gui.window(MainDialog.class);
            // The first table in the dialog is the severity table, one row for each of the 5
            // severities.
            JTable severities = Gui.all(d, JTable.class).get(0);
            assertEquals(5, severities.getRowCount());
            boolean critical = false;
            for (int i = 0; i < 5; i++) {
                // The table shows capitalised display names, such as "Critical", where Severity
                // itself uses lowercase names.
                if (severities.getValueAt(i, 0).equals("Critical")) {
                    assertEquals("E-mail,Pop-up,System Log", severities.getValueAt(i, 1));
                    critical = true;
                }
            }
            assertTrue(critical);
            // Cancel is clicked on the event thread, and the run must then finish with 0.
            Gui.onEdt(() -> Gui.button(d, "Cancel").doClick());
            assertEquals(Integer.valueOf(0), run.get(10, TimeUnit.SECONDS));
        }
        // This is checked once, after all three plug-ins, so no Cancel in any of them may have
        // saved.
        assertFalse("Cancel sends nothing", saved.exists());
    }

    @Test
    public void anotherGroupNoHelperOrNoConfigurationEndsWithTheMessage() throws Exception {
        final Configurator plugin = new Configurator(null);
        // There are four cases. Groups 0/8 and 1/9 must never be asked. The third has no helper at
        // all. Group 0/9 is asked but answers an empty configuration.
        ComponentAccessHelper[][] cases = {
            {helper(0, 8, null)}, {helper(1, 9, null)}, {}, {helper(0, 9, "")}};
        for (ComponentAccessHelper[] helpers : cases) {
            // The same plug-in instance serves every case, and its shutdown must still return 0 at
            // the end.
            FutureTask<Integer> run = Gui.start(() -> plugin.invoke(new LoggedInServerInfo(), helpers, frame));
            // The message that Gui.answer returns after answering OK must be the translated
            // graceful-exit text.
            assertEquals(Internationalization.translate("gracefulExit"), Gui.answer(JOptionPane.OK_OPTION));
            assertEquals(Integer.valueOf(-1), run.get(10, TimeUnit.SECONDS));
        }
        assertEquals(0, plugin.shutdown());
    }

    /** A helper for group major/minor; answer null means it must not be asked at all. */
    private static ComponentAccessHelper helper(int major, int minor, final String answer) {
        return new ComponentAccessHelper(new ComponentDescriptor(1, major, minor)) {
            public void processCommand(NetworkDataPacket packet) {
                // A question to a helper with no answer fails the test from inside the plug-in's
                // call.
                if (answer == null) throw new AssertionError("asked the monitor");
                // The answer's bytes become the packet's data, as if the monitor had replied with
                // them.
                packet.setDataBuffer(answer.getBytes());
            }
        };
    }

    @Test
    public void okSavesTheEditedConfigurationThatTheMonitorServesNext() throws Exception {
        FutureTask<Integer> run = run("configurators.MonitorConfigurator");
        MainDialog d = Gui.window(MainDialog.class);
        Gui.onEdt(() -> {
            for (JTextField f : Gui.all(d, JTextField.class)) {
                // The sender field is found by the address it holds in the default configuration.
                if (f.getText().equals("monitor@localhost")) f.setText("alerts@localhost");
            }
            // OK is clicked in the same event-thread task, after the field has been changed.
            Gui.button(d, "OK").doClick();
        });
        assertEquals(Integer.valueOf(0), run.get(10, TimeUnit.SECONDS));

        parser p = new parser();
        // The request is the same document that MessageFactory.sendRequest writes; the monitor's
        // reply is parsed as a fresh configuration.
        p.parse(new ByteArrayInputStream(
            monitor.answer("<monitorcontrol><config-request/></monitorcontrol>").getBytes()));
        // The first sender value must be the edited address, which shows that OK saved the change
        // and the monitor serves it next.
        assertEquals("alerts@localhost", p.getConfig().getSection("email", "sender").get(0));
    }

    @Test
    public void testShowsTheMonitorsAnswerNamingTheRecipients() throws Exception {
        FutureTask<Integer> run = run("configurators.CIMOMMonitorConfigurator");
        MainDialog d = Gui.window(MainDialog.class);
        // The Test button opens a modal message, so the click does not wait for it, and Gui.answer
        // closes the message afterwards.
        Gui.click(Gui.button(d, "Test"));
        String answer = (String) Gui.answer(JOptionPane.OK_OPTION);
        // The reply must name the mail server and the recipient from the default configuration.
        assertTrue(answer, answer.contains("smtp.localhost") && answer.contains("admin@localhost"));
        Gui.onEdt(() -> Gui.button(d, "Cancel").doClick());
        run.get(10, TimeUnit.SECONDS);
    }
}
