/*
 * Checks where Internationalization takes its strings. Each case resets the loaded table first.
 * One load uses a helper that names a folder holding monitorgui.ini. The other runs under a German
 * default locale with a helper that names no folder, and expects the English "OK" for the key ok.
 */
package configurators.monitorgui.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class InternationalizationTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    public interface HostInternationalizationInterface {
        String getPath(String pathType);
    }

    /** Forgets the strings loaded so far, as a new start of the program does. */
    private static void restart(Object helper) throws Exception {
        // Clearing the static prop table makes the next load read files again instead of keeping
        // the strings of the case before.
        Field prop = Internationalization.class.getDeclaredField("prop");
        prop.setAccessible(true);
        prop.set(null, null);
        Internationalization.loadInternationalizationMethod(helper);
    }

    @Test
    public void stringsComeFromTheHostsFolderElseFromTheLanguageElseInEnglish() throws Exception {
        File dir = tmp.newFolder();
        try (FileWriter w = new FileWriter(new File(dir, "monitorgui.ini"))) {
            w.write("ok=Weiter\n");
        }
        // Only the "Resource" path type gets the temporary folder; any other type gets null.
        HostInternationalizationInterface host = type -> type.equals("Resource") ? dir.getPath() : null;
        restart(host);
        assertEquals("Weiter", Internationalization.translate("ok"));

        Locale before = Locale.getDefault();
        try {
            Locale.setDefault(Locale.GERMAN);
            restart((HostInternationalizationInterface) type -> null);
            assertEquals("the English fallback", "OK", Internationalization.translate("ok"));
        } finally {
            // Restoring the locale keeps German out of later tests.
            Locale.setDefault(before);
        }
    }
}
