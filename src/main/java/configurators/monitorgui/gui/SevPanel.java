/*
 * Builds a panel listing alert severity levels in a read-only two-column table, with an edit
 * button and the change-individual-event button from its ExcepPanel below it. The table model
 * loads the severity keys from ConfigData's globals into the shared list theSevs, so table row i
 * and theSevs index i always name the same severity. Selecting a row enables the edit button;
 * pressing it opens EditRuleDialog on that severity's Global and then reloads theSevs and redraws
 * the table. The model, table and scroll panel must exist before getSevPanel lays them out.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.data.Global;
import configurators.monitorgui.data.Severity;
import configurators.monitorgui.xml.AlertStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Class creates one panel for table with Alert Severity Levels.
 */
class SevPanel extends JPanel{
    private ConfigData theConfig;
    private AlertStrings theStrings;

    private JTable sevTable;
    private SevModel sevModel;
    private JButton editButton;
    private JButton changeButton;
    private Frame parentFrame;
    /**
     * Integer severity keys in the order ConfigData.getGlobals yields them; SevModel.update
     * replaces the whole list, and the edit action indexes it by table row.
     */
    private ArrayList theSevs;
    private JPanel editButtonPanel;
    private JPanel tPanel;
    private MainThing mainPanel;
    private ExcepPanel excepPanel;

    Component getTable() {
        return sevTable;
    }

    SevPanel(ConfigData config, AlertStrings strings, Container parent, MainThing
             mainThing) {
        theConfig = config;
        theStrings = strings;
        // The container passed in must be a Frame, since it becomes the dialog owner; anything
        // else fails this cast.
        parentFrame = (Frame)parent;
        mainPanel = mainThing;
        // Created here so its change-individual-event button can be placed in this panel's layout.
        excepPanel = new ExcepPanel(theConfig, theStrings,
                                    parentFrame, mainPanel);
        /* Button for editing select severity level**/
        editButton = new JButton(Internationalization.translate("edit")
                                 + "...");
        editButton.addActionListener(
            new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                int index = sevTable.getSelectedRow();
                // -1 means no row is selected, and then the action does nothing.
                if (index == -1) {
                    return;
                }
                // The row index is mapped through theSevs to a severity key, e.g. row 1 with
                // theSevs [3, 5] gives Severity(5).
                Severity sev = new
                                     Severity( ( (Integer) theSevs.get(index)).
                                              intValue());
                Global global = theConfig.getGlobal(sev);
                // A severity with no Global in the configuration opens no dialog.
                if (global != null) {
                    EditRuleDialog addDialog = new EditRuleDialog(parentFrame,
                        theConfig, theStrings, global);
                    addDialog.setLocationRelativeTo(SevPanel.this);
                    addDialog.setVisible(true);
                    // Runs once setVisible returns, reloading the rows so changes made in the
                    // dialog appear in the table.
                    update();
                }
            }
        }
        );
        editButton.setMnemonic('E');

        /**
         * This model displays severity.
         */
        sevModel = new SevModel();

        // The model must already exist here, because its constructor fills theSevs, which supplies
        // the table's row count.
        sevTable = new JTable(sevModel);
        sevTable.setDefaultRenderer(Object.class, new SevRenderer());
        sevTable.getTableHeader().setReorderingAllowed(false);
        sevTable.setDragEnabled(false);
        sevTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sevTable.setRowSelectionAllowed(true);
        sevTable.setShowGrid(true);
        sevTable.setRequestFocusEnabled(true);
        // Selects the first row before the selection listener below is attached, which is why the
        // constructor ends by calling updateButtons directly.
        sevTable.changeSelection(0, 0, false, false);
        sevTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateButtons();
            }
        }
        );
        tPanel = new JPanel();
        tPanel.setLayout(new BorderLayout());
        sevTable.setPreferredScrollableViewportSize(new Dimension(400, 100));
        tPanel.add(new JScrollPane(sevTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                    BorderLayout.CENTER);

        // getSevPanel places sevTable, tPanel and editButton, so it must run after they are
        // created.
        add(getSevPanel());
        updateButtons();
    }


    /**
     * Create panels for select severity level.
     * @return JPanel select severity level panel
     */
    private JPanel getSevPanel() {
        // Stacks the controls in a single GridBag column, raising gridy for each row and varying
        // only the bottom inset for spacing.
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc. gridy = 0;        
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(2, 2, 8, 0);
        String infoStr = Internationalization.translate("alertSettingsInfo");
        JLabel infoLabel = new JLabel(infoStr);
        
        panel.add(infoLabel, gbc);
        
        gbc.insets = new Insets(2, 2, 5, 0);
        gbc.gridy++;

        JLabel tableHeader = new JLabel(Internationalization.translate(
            "setDel") + ":");
        // Pressing the mnemonic A on this label moves focus to the table.
        tableHeader.setDisplayedMnemonic('A');
        tableHeader.setLabelFor(sevTable);

        panel.add(tableHeader, gbc);
        gbc.insets = new Insets(0, 2, 10, 0);
        gbc.gridy++;
        panel.add(tPanel, gbc);
        gbc.insets = new Insets(0, 2, 10, 0);
        gbc.gridy++;
        panel.add(editButton, gbc);
        gbc.insets = new Insets(0, 2, 15, 0);
        gbc.gridy++;
        panel.add(excepPanel.changeIndividualEventButton, gbc);

        return panel;
    }

    /**
     * Method for updating the sevModel's table.
     */
    void update() {
        sevModel.update();

    }

    /**
     * Checks if a severity is selected in the table and enables edit button.
     */
    void updateButtons() {
        // Enabled only while a row is selected, because the edit action needs a row index.
        if (sevTable.getSelectedRow() >= 0) {
            editButton.setEnabled(true);
        }
        else {
            editButton.setEnabled(false);
        }
    }

    /**
     * Model class for table with Alert Severity Levels, inherits from AbstractTableModel.
     */
    class SevModel extends AbstractTableModel {

        String[] columName = new String[] {
                             Internationalization.translate("sevLevel"),
                             Internationalization.translate("deliverAlertsby")};

        SevModel() {
            // Fills the outer panel's theSevs rather than a model field, so the model and the edit
            // action share one list.
            theSevs = new ArrayList();

            Enumeration e = theConfig.getGlobals();
            while (e.hasMoreElements()) {
                theSevs.add((Integer) e.nextElement());
            }
        }

        public String getColumnName(int col) {
            return columName[col];
        }

        public int getRowCount() {
            return theSevs.size();
        }

        public int getColumnCount() {

            return 2;
        }

        public Object getValueAt(int row, int col) {
            Integer key = (Integer) theSevs.get(row);
            if (col == 0) {
                String ret = new Severity(key.intValue()).getName();
                ret = Internationalization.translate(ret);
                return ret;
            }
            else if (col == 1) {
                // Column 1 joins the translated names of the severity's actions with commas, e.g.
                // two actions give "A,B" and none gives an empty string.
                Global global = theConfig.getGlobal(new Severity(key.
                    intValue()));
                int count = global.getActionsCount();
                String s = "";
                for (int i = 0; i < count; ++i) {
                    if (i > 0) {
                        s += ",";
                    }
                    s += Internationalization.translate(
                        global.getAction(i).getName());
                }
                return s;
            }
            return new Integer(1);
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Method for updating the SevModel's table.
         */
        void update() {
            // A new list replaces the old one instead of clearing it; the model and the edit
            // action both read the field, so both see the new list.
            theSevs = new ArrayList();

            Enumeration e = theConfig.getGlobals();
            while (e.hasMoreElements()) {
                theSevs.add((Integer) e.nextElement());
            }

            // Tells the table every row may have changed, then re-checks whether the edit button
            // should stay enabled.
            fireTableDataChanged();
            updateButtons();
        }
    }

    /**
     * Class for rendering the table.
     */

    class SevRenderer
        extends DefaultTableCellRenderer {

        /**
         * Method calls by the table when about to draw a cell.
         * Sets alignment type.
         * @param table JTable
         * @param value Object
         * @param isSelected boolean
         * @param hasFocus boolean
         * @param row int
         * @param column int
         * @return Component
         */
        public Component getTableCellRendererComponent(JTable table,
            Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
            // DefaultTableCellRenderer returns itself as one component for all cells, so alignment
            // and background are set on every call, or values from the previous cell would carry
            // over.
            JLabel labelForCell = (JLabel) super.getTableCellRendererComponent(
                table, value, isSelected,
                hasFocus, row, column);
            // Column 0, the severity name, is centred; the action list is left-aligned.
            if ( (column == 0) || (column == 2)) {
                labelForCell.setHorizontalAlignment(JLabel.CENTER);
            }
            else {
                labelForCell.setHorizontalAlignment(JLabel.LEFT);
            }

            // Outside Windows the selection colours are forced to red and white; on Windows the
            // colours the superclass takes from the table are kept.
            if (!MainDialog.isWindows) {
                if (isSelected) {
                    setBackground(Color.RED);
                }
                else {
                    setBackground(Color.WHITE);
                }

            }
            return labelForCell;
        }
    }

}
