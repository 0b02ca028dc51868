package configurators.monitorgui.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from a test: modal windows are opened on a thread of their own,
 * and the test waits for them to show.
 */
public class Gui {
    /** Runs call on a new thread; get() waits for its result. */
    public static <T> FutureTask<T> start(Callable<T> call) {
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        return task;
    }

    /** The first showing window of this type, waited for up to 10 seconds. */
    public static <T extends Window> T window(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && type.isInstance(w)) return type.cast(w);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** The option pane that shows now, waited for. */
    public static JOptionPane optionPane() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                List<JOptionPane> panes = all((Container) w, JOptionPane.class);
                if (w.isShowing() && !panes.isEmpty()) return panes.get(0);
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message showed");
    }

    /** Answers the option pane that shows now with value, as a click on its button does. */
    public static Object answer(Object value) throws Exception {
        JOptionPane pane = optionPane();
        Object message = pane.getMessage();
        onEdt(() -> {
            pane.setValue(value);
            SwingUtilities.getWindowAncestor(pane).dispose();
        });
        return message;
    }

    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container) c, type));
        }
        return found;
    }

    /** The button that shows this text. */
    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : all(root, AbstractButton.class)) {
            if (text.equals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    /** Clicks without waiting, for a click that opens a modal window. */
    public static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }

    public static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }
}
