// Stand-in for the management console's GUI helpers.
package Utils;

import java.awt.Window;

public class GUIUtils {
    /**
     * Centres the dialog on the screen, whatever its owner.
     */
    public static void centerDialogOnScreen(Window dialog, Window owner) {
        dialog.setLocationRelativeTo(null);
    }
}
