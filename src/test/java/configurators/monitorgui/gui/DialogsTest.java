/*
 * Opens MainDialog on the shipped default configuration, or on an edited copy of it, and drives
 * its tabs and the dialogs they open. A lambda Communicator records each message in sent and
 * answers each one with reply. Each test checks the ConfigData the dialogs change, or what was
 * sent. tearDown disposes every window and then waits on the task that showed the dialog; that
 * task ends only once the modal dialog closes. The box and row helpers find a check box by its
 * component name and a table row by a cell's text, and fail the test when nothing matches.
 */
package configurators.monitorgui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import configurators.monitorgui.data.Action;
import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.data.Severity;
import configurators.monitorgui.xml.AlertStrings;
import configurators.monitorgui.xml.parser;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

/**
 * The main dialog and the dialogs it opens, on the shipped default configuration.
 */
public class DialogsTest {
    private ConfigData config;
    /**
     * Messages are recorded in the order they are sent, so sent.get(0) is the first one the dialog
     * sent.
     */
    private ArrayList<String> sent = new ArrayList<String>();
    /**
     * Every message gets this answer; the failed-test case sets it to an empty string and to null.
     */
    private String reply = "";
    private JFrame frame = new JFrame();
    private FutureTask<Object> shown;

    private static String defaults() throws Exception {
        return new String(Files.readAllBytes(Paths.get("MegaMonitor/config-default.xml")));
    }

    private MainDialog open() throws Exception {
        return open(defaults());
    }

    private MainDialog open(String configXml) throws Exception {
        parser p = new parser();
        p.parse(new ByteArrayInputStream(configXml.getBytes()));
        config = p.getConfig();
        AlertStrings ts = new AlertStrings(new FileInputStream("Common/Languages/en/alertStrings.xml"));
        // The MainDialog constructor runs inside this task and does not return until the modal
        // dialog closes, so Gui.window below fetches the dialog while the task is still running.
        shown = Gui.start(() -> new MainDialog(config, ts, m -> { sent.add(m); return reply; }, frame, null));
        return Gui.window(MainDialog.class);
    }

    @After
    public void tearDown() throws Exception {
        if (shown != null) {
            Gui.onEdt(() -> {
                // Without this dispose the modal constructor would never return, and the get below
                // would time out after 10 seconds.
                for (java.awt.Window w : java.awt.Window.getWindows()) w.dispose();
            });
            shown.get(10, TimeUnit.SECONDS);
        }
        frame.dispose();
    }

    private static JCheckBox box(java.awt.Container root, String action) {
        for (JCheckBox b : Gui.all(root, JCheckBox.class)) {
            // The check boxes carry action names such as "email" and "popup" as their component
            // names.
            if (action.equals(b.getName())) return b;
        }
        throw new AssertionError("no box " + action);
    }

    private static int row(JTable t, int col, String value) {
        for (int i = 0; i < t.getRowCount(); i++) {
            if (value.equals(t.getValueAt(i, col))) return i;
        }
        throw new AssertionError("no row " + value);
    }

    @Test
    public void editStoresTheSeveritysNewActionsOnOkOnly() throws Exception {
        MainDialog d = open();
        // The first table on the main dialog is the severity table.
        JTable table = Gui.all(d, JTable.class).get(0);
        Severity minor = new Severity("minor");
        // The same two clicks are made twice, first ending with Cancel and then with OK, so only
        // the OK pass may reach the configuration.
        for (String button : new String[] {"Cancel", "OK"}) {
            Gui.onEdt(() -> table.setRowSelectionInterval(row(table, 0, "Minor"), row(table, 0, "Minor")));
            Gui.click(Gui.button(d, "Edit..."));
            EditRuleDialog edit = Gui.window(EditRuleDialog.class);
            Gui.onEdt(() -> {
                // Each doClick toggles its box. The asserts below show that Minor starts with
                // pop-up and no e-mail, so these clicks turn e-mail on and pop-up off.
                box(edit, "email").doClick();
                box(edit, "popup").doClick();
                Gui.button(edit, button).doClick();
            });
            // Either button must close the edit dialog.
            assertFalse(edit.isShowing());
        }
        assertTrue(config.getGlobal(minor).hasAction("email"));
        assertFalse(config.getGlobal(minor).hasAction("popup"));
        // The row lists display names in the Global's action order, with System Log kept first and
        // E-mail added after it.
        assertEquals("System Log,E-mail", table.getValueAt(row(table, 0, "Minor"), 1));
    }

    private AddExcepDialog events(MainDialog d) throws Exception {
        Gui.click(Gui.button(d, "Change Individual Events..."));
        return Gui.window(AddExcepDialog.class);
    }

    @Test
    public void anEventTakesItsOwnActionsOrAnotherSeverityOnOk() throws Exception {
        MainDialog d = open();
        AddExcepDialog dialog = events(d);
        JTable table = Gui.all(dialog, JTable.class).get(0);
        Gui.onEdt(() -> {
            // Selecting event 103 and ticking e-mail gives that event actions of its own.
            table.setRowSelectionInterval(row(table, 0, "103"), row(table, 0, "103"));
            box(dialog, "email").doClick();
            // Column 2 holds the severity; event 101 only changes severity here.
            table.setValueAt("Major", row(table, 0, "101"), 2);
            Gui.button(dialog, "OK").doClick();
        });
        // Ticking a box for 103 turns off its use of the Globals, while 101, with only a new
        // severity, keeps using them.
        assertFalse(config.getAlertEvent(103).usesGlobal());
        assertTrue(config.getAlertEvent(103).hasAction("email"));
        assertTrue("it keeps what its severity gave it", config.getAlertEvent(103).hasAction("syslog"));
        assertEquals("major", config.getAlertEvent(101).getSeverity().getName());
        assertTrue(config.getAlertEvent(101).usesGlobal());
    }

    @Test
    public void cancelAsksFirstWhenSomethingChanged() throws Exception {
        MainDialog d = open();
        AddExcepDialog dialog = events(d);
        JTable table = Gui.all(dialog, JTable.class).get(0);
        // This unsaved edit to event 106 is what makes Cancel ask before closing.
        Gui.onEdt(() -> table.setValueAt("Warning", row(table, 0, "106"), 2));
        Gui.click(Gui.button(dialog, "Cancel"));
        // The short sleep gives the event thread time to act on the answer before the dialog is
        // checked.
        Gui.answer(JOptionPane.NO_OPTION);
        Thread.sleep(200);
        assertTrue("No keeps the dialog", dialog.isShowing());
        Gui.click(Gui.button(dialog, "Cancel"));
        Gui.answer(JOptionPane.YES_OPTION);
        Thread.sleep(200);
        assertFalse(dialog.isShowing());
        // After YES the edit is discarded, and event 106 keeps its default severity of critical.
        assertEquals("critical", config.getAlertEvent(106).getSeverity().getName());
    }

    /** Gives the event another severity in the dialog's table, then clicks the dialog's OK. */
    private static void severityThenOk(AddExcepDialog dialog, String id, String severity) throws Exception {
        JTable table = Gui.all(dialog, JTable.class).get(0);
        Gui.onEdt(() -> {
            // The severity goes into column 2 of the row whose column 0 holds the event id.
            table.setValueAt(severity, row(table, 0, id), 2);
            Gui.button(dialog, "OK").doClick();
        });
    }

    @Test
    public void restoreReloadsTheDefaultsAfterConfirmation() throws Exception {
        MainDialog d = open();
        // The first round commits Warning for event 101.
        severityThenOk(events(d), "101", "Warning");
        assertEquals("warning", config.getAlertEvent(101).getSeverity().getName());

        AddExcepDialog again = events(d);
        // After YES, Restore Defaults replaces the dialog with a new AddExcepDialog; the loop
        // waits up to 100 times 50 ms for a window other than the old one.
        Gui.click(Gui.button(again, "Restore Defaults"));
        Gui.answer(JOptionPane.YES_OPTION);
        AddExcepDialog restored = Gui.window(AddExcepDialog.class);
        for (int i = 0; restored == again && i < 100; i++) {
            Thread.sleep(50);
            restored = Gui.window(AddExcepDialog.class);
        }
        assertNotSame(again, restored);
        // OK on the restored dialog keeps 102 as Warning, while 101 is back at critical, severity
        // value 5, from the defaults.
        severityThenOk(restored, "102", "Warning");
        // The restored table reaches the config once the Restore click has run to its end.
        for (int i = 0; config.getAlertEvent(101).getSeverity().getValue() != 5 && i < 100; i++) Thread.sleep(50);
        assertEquals("critical", config.getAlertEvent(101).getSeverity().getName());

        // Event 101 becomes Minor, and then the main OK sends the whole configuration as the first
        // message in sent.
        severityThenOk(events(d), "101", "Minor");
        Gui.onEdt(() -> Gui.button(d, "OK").doClick());
        // Both events must appear in the sent text with the id attribute directly before severity.
        assertTrue(sent.get(0).contains("<alertevent id=\"101\" severity=\"minor\""));
        assertTrue(sent.get(0).contains("<alertevent id=\"102\" severity=\"warning\""));
    }

    @Test
    public void restoreWithoutDefaultsKeepsTheDialogAndItsEdits() throws Exception {
        MainDialog d = open();
        AddExcepDialog dialog = events(d);
        JTable table = Gui.all(dialog, JTable.class).get(0);
        Gui.onEdt(() -> table.setValueAt("Warning", row(table, 0, "101"), 2));
        // Renaming the defaults file away makes Restore Defaults find no defaults.
        File defaults = new File("MegaMonitor/config-default.xml");
        File aside = new File("MegaMonitor/config-default.xml.aside");
        assertTrue(defaults.renameTo(aside));
        try {
            Gui.click(Gui.button(dialog, "Restore Defaults"));
            Gui.answer(JOptionPane.YES_OPTION);
            // This empty task runs after the events that the answer queued, so the restore attempt
            // has finished before the checks below.
            Gui.onEdt(() -> { });
        } finally {
            // The file is renamed back even when a click fails, so the other tests still find
            // their defaults.
            aside.renameTo(defaults);
        }
        // A failed restore must keep the same dialog open, together with its unsaved edit.
        assertTrue(dialog.isShowing());
        Gui.onEdt(() -> Gui.button(dialog, "OK").doClick());
        assertEquals("warning", config.getAlertEvent(101).getSeverity().getName());
    }

    @Test
    public void emailSettingsLandWhenTheConfigLacksTheirParameters() throws Exception {
        // The sender has no value; server, port, authentication, user name and password are absent.
        MainDialog d = open(defaults().replace("<value>monitor@localhost</value>", "")
            .replaceAll("<param name=\"(servername|port|authentication-type|username|password)\">.*</param>", ""));
        // The text fields of the e-mail panel come in the order sender, server, port, user name,
        // password, the same order as names and typed.
        java.util.List<JTextField> fields = Gui.all(Gui.all(d, EmailPanel.class).get(0), JTextField.class);
        String[] names = {"sender", "servername", "port", "username", "password"};
        String[] typed = {"alerts@localhost", "mail.localhost", "2525", "alice", "secret"};
        Gui.onEdt(() -> {
            for (int i = 0; i < typed.length; i++) fields.get(i).setText(typed[i]);
        });
        for (int i = 0; i < names.length; i++) {
            // Each parameter, even one that was missing before, becomes a one-element list holding
            // the typed text.
            assertEquals(Arrays.asList(typed[i]), config.getAction("email").getParam(names[i]));
        }
    }

    @Test
    public void emailSettingsLandInTheEmailAction() throws Exception {
        MainDialog d = open();
        EmailPanel panel = Gui.all(d, EmailPanel.class).get(0);
        // sender, server, port, user name, password
        java.util.List<JTextField> fields = Gui.all(panel, JTextField.class);
        java.util.List<JCheckBox> boxes = Gui.all(panel, JCheckBox.class);
        Action email = config.getAction("email");
        Gui.onEdt(() -> {
            fields.get(0).setText("alerts@localhost");
            fields.get(1).setText("mail.localhost");
            // Ticking the first box makes the typed port count. Unticking it later puts back port
            // 25.
            boxes.get(0).doClick();
            fields.get(2).setText("2525");
            // Ticking the second box sets authentication to "basic". Unticking it sets "none" and
            // empties the user name and password.
            boxes.get(1).doClick();
            fields.get(3).setText("alice");
            fields.get(4).setText("secret");
        });
        assertEquals("alerts@localhost", email.getParam("sender").get(0));
        assertEquals("mail.localhost", email.getParam("servername").get(0));
        assertEquals("2525", email.getParam("port").get(0));
        assertEquals("basic", email.getParam("authentication-type").get(0));
        assertEquals("alice", email.getParam("username").get(0));
        assertEquals("secret", email.getParam("password").get(0));

        Gui.onEdt(() -> {
            boxes.get(0).doClick();
            boxes.get(1).doClick();
        });
        // Unticking both boxes brings back the defaults.
        assertEquals("default port", "25", email.getParam("port").get(0));
        assertEquals("none", email.getParam("authentication-type").get(0));
        assertEquals("", email.getParam("username").get(0));
        assertEquals("", email.getParam("password").get(0));
    }

    @Test
    public void recipientsAreAddedAndRemoved() throws Exception {
        MainDialog d = open();
        EmailDetailPanel panel = Gui.all(d, EmailDetailPanel.class).get(0);
        JTextField field = Gui.all(panel, JTextField.class).get(0);
        JTable table = Gui.all(panel, JTable.class).get(0);
        Gui.onEdt(() -> {
            // The first Add is clicked before any text is typed and adds no recipient, as the
            // expected list shows. The second adds the typed address.
            Gui.button(panel, "Add...").doClick();
            field.setText("ops@localhost");
            Gui.button(panel, "Add...").doClick();
        });
        // The default recipient stays first, and the new one is added after it.
        assertEquals(Arrays.asList("admin@localhost", "ops@localhost"), config.getSection("email", "email-target"));
        assertEquals(2, table.getRowCount());
        Gui.onEdt(() -> {
            // Row 0 is the default recipient; Remove takes it out of both the table and the
            // configuration.
            table.setRowSelectionInterval(0, 0);
            Gui.button(panel, "Remove").doClick();
        });
        assertEquals(Arrays.asList("ops@localhost"), config.getSection("email", "email-target"));
        assertEquals(1, table.getRowCount());
    }

    @Test
    public void testSaysItFailedWhenTheMonitorAnswersNothing() throws Exception {
        MainDialog d = open();
        // An empty answer and a null answer both show the translated testFailed message.
        for (String answer : new String[] {"", null}) {
            reply = answer;
            Gui.click(Gui.button(d, "Test"));
            assertEquals(Internationalization.translate("testFailed"), Gui.answer(JOptionPane.OK_OPTION));
        }
        // The first message sent is the test-mail request, not a configuration.
        assertTrue(sent.get(0).contains("<test-mail>"));
    }

    @Test
    public void theDemoOpensTheMainDialogFromMonitorXml() throws Exception {
        // The demo opens its MainDialog the same way, and the test expects the same five severity
        // rows.
        shown = Gui.start(() -> new ConfiguratorDemo());
        MainDialog d = Gui.window(MainDialog.class);
        assertEquals(5, Gui.all(d, JTable.class).get(0).getRowCount());
    }
}
