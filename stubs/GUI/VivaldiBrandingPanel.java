// Stand-in for the management console's branding banner: a panel with a plain title, no art.
package GUI;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VivaldiBrandingPanel {
    private static VivaldiBrandingPanel instance = new VivaldiBrandingPanel();

    public static VivaldiBrandingPanel getInstance() {
        return instance;
    }

    /**
     * A new banner each call, its title placed by alignment (a JLabel constant).
     */
    public JPanel getBannerPanel(int alignment) {
        JPanel banner = new JPanel(new BorderLayout());
        banner.add(new JLabel("Management Console", alignment), BorderLayout.CENTER);
        banner.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        return banner;
    }
}
