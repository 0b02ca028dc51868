/*
 * Displays a list of severity names, each row drawn by one two-part panel: the name centred in a
 * 150-pixel-wide left cell and a fixed delivery text filling the rest, both turning red when the
 * row is selected.
 */
package configurators.monitorgui.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

/**
 * Class for implementing JList, displays select severity level.
 */
class SevList extends  JList {
    SevList(String[] groups) {
        super(groups);
        // The renderer is installed once, and the list draws every row by reconfiguring and
        // painting this single panel.
        super.setCellRenderer(new SevRenderer());
    }

    /**
     * Class for rendering the JList.
     */
    class SevRenderer extends JPanel implements ListCellRenderer {
        JLabel nameLabel;
        JLabel detailLabel;
        SevRenderer() {
            setLayout(new BorderLayout());
            nameLabel = new JLabel();
            detailLabel = new JLabel();
            // Labels are transparent by default, so without opacity the red or white backgrounds
            // set during rendering would not be painted.
            nameLabel.setOpaque(true);
            detailLabel.setOpaque(true);
            nameLabel.setFont(getFont().deriveFont(Font.PLAIN));
            detailLabel.setFont(getFont().deriveFont(Font.PLAIN));
            nameLabel.setPreferredSize(new Dimension(150, 25));
            detailLabel.setPreferredSize(new Dimension(350, 25));
            nameLabel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            detailLabel.setBorder(BorderFactory.createLineBorder(Color.BLACK));
            nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
            detailLabel.setHorizontalAlignment(SwingConstants.CENTER);

            add(nameLabel, BorderLayout.WEST);
            add(detailLabel, BorderLayout.CENTER);
        }

        /**
         * Returns renderer Component
         * @param list
         * @param value   Object
         * @param index   int
         * @param isSelected  boolean
         * @param cellHasFocus  boolean
         * @return Component
         */
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus) {

            // Each value must be a String, as the constructor's array supplies; any other element
            // type fails this cast.
            nameLabel.setText( (String)value );            
            // The detail text is identical for every row and does not depend on the value.
            detailLabel.setText("E-mail,Pop-up,system log");

            if (isSelected) {

                nameLabel.setBackground(Color.RED);
                detailLabel.setBackground(Color.RED);
            } else {

                nameLabel.setBackground(Color.WHITE);
                detailLabel.setBackground(Color.WHITE);
            }
            

            // The same panel is returned for every row, so both texts and both backgrounds are
            // reset on each call; the focus flag has no effect.
            return this;
        }
       

    }

}
