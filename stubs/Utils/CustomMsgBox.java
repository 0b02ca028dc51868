// Stand-in for the management console's message box: asks yes or no.
package Utils;

import java.awt.Component;

import javax.swing.JOptionPane;

public class CustomMsgBox {
    /**
     * True when the user answers yes; messageType is a JOptionPane message type.
     */
    public static boolean confirm(Component parent, String message, int messageType) {
        return JOptionPane.showConfirmDialog(parent, message, null, JOptionPane.YES_NO_OPTION,
                                             messageType) == JOptionPane.YES_OPTION;
    }
}
