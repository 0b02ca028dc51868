package configurators.monitorgui.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.Framework;
import standin.Monitor;

/**
 * The standalone program against the framework stand-in on 127.0.0.1:3071 (needs the key store
 * that keys.sh makes).
 */
public class StandaloneTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void findsTheMonitorThroughTheFrameworkAndTalksToItThroughRealCommunicator() throws Exception {
        // With no framework the program prints its error and ends without a window.
        new Configurator();
        for (Window w : Window.getWindows()) assertTrue(!w.isShowing());

        File saved = new File(tmp.getRoot(), "config-saved.xml");
        // Every answer reaches the program a byte at a time, as a network may hand it on.
        Framework framework = new Framework(new Monitor(new File("MegaMonitor/config-default.xml"), saved)) {
            protected void send(OutputStream out, byte[] answer) throws IOException {
                for (byte b : answer) out.write(b);
            }
        };
        Thread serving = new Thread(framework::serve);
        serving.start();
        try {
            FutureTask<Configurator> run = Gui.start(() -> new Configurator());
            MainDialog d = Gui.window(MainDialog.class);
            assertEquals(5, Gui.all(d, JTable.class).get(0).getRowCount());

            Gui.click(Gui.button(d, "Test"));
            String answer = (String) Gui.answer(JOptionPane.OK_OPTION);
            assertTrue(answer, answer.contains("admin@localhost"));

            Gui.onEdt(() -> Gui.button(d, "OK").doClick());
            run.get(10, TimeUnit.SECONDS);
            assertTrue("the save reached the monitor", saved.exists());
        } finally {
            framework.close();
            serving.join(5000);
        }
    }
}
