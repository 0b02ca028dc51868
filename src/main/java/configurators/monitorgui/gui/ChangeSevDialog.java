/*
 * Modal dialog that lets the user change the severity of one alert event. A table lists every
 * event key from the configuration with its description and current severity. Selecting a row
 * clones that event into theEvent and syncs the severity combo box to it. Picking a combo entry
 * changes only the clone. OK writes the clone back with addAlertEvent and closes the dialog, Apply
 * writes it back and repaints, and Cancel or Escape close it without writing anything further.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.AlertEvent;
import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.data.Severity;
import configurators.monitorgui.xml.AlertStrings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

class ChangeSevDialog extends JDialog
{
    ConfigData theConfig;
    /**
     * Working copy of the selected event; stays null until a row is selected, and while it is null
     * OK, Apply and the combo listener do nothing.
     */
    AlertEvent theEvent = null;
    AlertStrings theStrings;
    /**
     * Event keys in the order the configuration enumerates them; table row i shows the key at
     * index i.
     */
    ArrayList theExcepIds;
    /**
     * Untranslated severity names, index-aligned with the translated entries shown in sevBox.
     */
    ArrayList theSevs;
    AddExcepModel addExcepModel;
    JTable excepList;
    JButton addButton;
    JButton applyButton;
    JButton cancelButton;
    JComboBox sevBox;
    ArrayList actionBoxes = null;
    
    
    ChangeSevDialog(ConfigData c, AlertStrings ts, Frame p) {
	
	super(p,Internationalization.translate("changeSeverity"),true);
	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		      
	theStrings = ts;
	theConfig = c;
	
	// Built once here, so the table's rows stay fixed for as long as the dialog is open.
	theExcepIds = new ArrayList();
	
	Enumeration e = theConfig.getAlertEvents();
	while (e.hasMoreElements()) {
	    int key = ((Integer) e.nextElement()).intValue();
	    theExcepIds.add(new Integer(key));
	}
	
	excepList = new JTable(new AddExcepModel());
	excepList.setCellSelectionEnabled(false);
	excepList.setRowSelectionAllowed(true);
	excepList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	excepList.setDefaultRenderer(Object.class, new AddExcepRenderer());
	excepList.getTableHeader().setReorderingAllowed(false);
	excepList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
		    int index = excepList.getSelectedRow();
		    // The index is -1 when the selection is cleared; theEvent then keeps the last selected
		    // event.
		    if (index >= 0) {

			int key = ((Integer) theExcepIds.get(index)).intValue();
			// Cloned so that combo changes leave the stored event untouched until OK or Apply
			// writes the copy back.
			theEvent = (AlertEvent) theConfig.getAlertEvent(key).clone();
			
			updateBox();
			
		    }
		}
	    });
	// Columns 0 (id) and 2 (severity) are capped narrow so the description column gets the
	// remaining width.
	excepList.getColumnModel().getColumn(0).setMaxWidth(40);
	excepList.getColumnModel().getColumn(2).setMaxWidth(80);
	
	JScrollPane scrollPane = new JScrollPane(excepList);
        if (!MainDialog.isWindows) {
            scrollPane.setBackground(new Color(124,148,196));
        }
	scrollPane.setFocusable(false);
	BorderWithMnemonic tableBwm = new BorderWithMnemonic(scrollPane, Internationalization.translate("selectEvent"), MainDialog.isWindows);
	tableBwm.setMnemonic('E');
	tableBwm.setLabelFor(excepList);
	getContentPane().add(tableBwm);
	
	addButton = new JButton(Internationalization.translate("ok"));
	// Enter triggers OK.
	getRootPane().setDefaultButton(addButton);
	applyButton = new JButton(Internationalization.translate("apply"));
	cancelButton = new JButton(Internationalization.translate("cancel"));

	addButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		    // With no row selected, OK does nothing and the dialog stays open.
		    if (theEvent != null) {
		    
			theConfig.addAlertEvent(theEvent);
			dispose();
		    }
		    
		}
	    });

	applyButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {

		    if (theEvent != null) {
		    
			theConfig.addAlertEvent(theEvent);
			// Repaints so the severity column, which the model reads live from the configuration,
			// shows the applied value.
			update();
		    }
		    
		}
	    });
	
	applyButton.setMnemonic('A');
	
	cancelButton.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    dispose();
		}
	    });

	Box buttonPanel = new Box(BoxLayout.X_AXIS);
	buttonPanel.add(addButton);
	buttonPanel.add(Box.createRigidArea(new Dimension(20, 20)));
	buttonPanel.add(applyButton);
	buttonPanel.add(Box.createRigidArea(new Dimension(20, 20)));
	buttonPanel.add(cancelButton);
		
	// Both lists are filled in the same loop, so combo index i maps to theSevs.get(i); for
	// example, selecting the second entry yields the raw name at index 1, which the listener turns
	// back into a Severity.
	theSevs = new ArrayList();
	ArrayList theSevsStrings = new ArrayList();
	Enumeration se = theConfig.getGlobals();
	while (se.hasMoreElements()) {
	    int key = ((Integer) se.nextElement()).intValue();
	    String s = new Severity(key).getName();
	    theSevs.add(s);
	    theSevsStrings.add(Internationalization.translate(s));
	}

	Box sevPanel = new Box(BoxLayout.X_AXIS);
        if (!MainDialog.isWindows) {
            sevPanel.setBackground(new Color(124,148,196));
        }
	sevBox = new JComboBox(theSevsStrings.toArray());

	BorderWithMnemonic sevBwm = new BorderWithMnemonic(sevPanel, Internationalization.translate("setSev"), false);
	sevBwm.setMnemonic('S');
	sevBwm.setLabelFor(sevBox);

        if (!MainDialog.isWindows) {
            sevBox.setBackground(new Color(124,148,196));
        }

	sevBox.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {

            if (theEvent != null) {
                String current  = theEvent.getSeverity().getName();
                // Compares untranslated names. When updateBox calls setSelectedItem, this listener
                // fires but finds the names equal, so it makes no change.
                String next = (String) theSevs.get(sevBox.getSelectedIndex());

                if (!current.equals(next)) {
                    theEvent.setSeverity(new Severity(next));
                    update();
   	        }
            }
   	    }});
	
	sevPanel.add(sevBox);

	getContentPane().add(Box.createRigidArea(new Dimension(100, 10)));
	getContentPane().add(sevBwm);
	getContentPane().add(Box.createRigidArea(new Dimension(100, 10)));
	getContentPane().add(buttonPanel);
	getContentPane().add(Box.createRigidArea(new Dimension(100, 10)));

	// Binding Escape on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT closes the dialog
	// wherever focus is inside it.
	String CANCEL_ACTION_KEY = "CANCEL_ACTION_KEY";
	int noModifiers = 0;
	KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, noModifiers, false);
	InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	inputMap.put(escapeKey, CANCEL_ACTION_KEY);
	AbstractAction cancelAction = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
		    dispose();
		};
	    };
		
	getRootPane().getActionMap().put(CANCEL_ACTION_KEY, cancelAction);
	
	// theEvent is still null here, so this disables the combo until a row is chosen.
	updateBox();
	pack();
    }
    
    /**
     * Read-only table model whose rows come from theExcepIds; severity is fetched from the
     * configuration on every call, so it reflects the latest writes.
     */
    class AddExcepModel extends AbstractTableModel {
	
	String[] columName = {Internationalization.translate("id"), Internationalization.translate("description"), Internationalization.translate("sev")};
	
	public String getColumnName(int col) {
	    return columName[col];
	}
	
	public int getRowCount() { return theExcepIds.size(); }
	public int getColumnCount() { return 3; }
	
	public Object getValueAt(int row, int col) {
	    
	    int key = ((Integer) theExcepIds.get(row)).intValue();
	    
	    // Column 0 is the key as text, column 1 the description from theStrings for that key, and
	    // column 2 the translated severity name; any other column gives an empty string.
	    if (col == 0) return (new Integer(key)).toString();
	    if (col == 1) return theStrings.getString(key);
	    if (col == 2) return Internationalization.translate(theConfig.getAlertEvent(key).getSeverity().getName());
		
	    return "";
	}
		
	public boolean isCellEditable(int row, int col) {
	    
	    return false;
	}
	
	/**
	 * Edits are ignored; isCellEditable already rejects every cell.
	 */
	public void setValueAt(Object value, int row, int col) { }
	
    }
    
    /**
     * Centers the id and severity columns and left-aligns the description. On non-Windows
     * platforms it paints selected rows red and all other rows white.
     */
    class AddExcepRenderer extends DefaultTableCellRenderer {
	
	public Component getTableCellRendererComponent(JTable  table, Object  value, boolean  isSelected, boolean  hasFocus, int  row, int  column) {
	    
	    JLabel  labelForCell = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	    
	    if (column != 0 && column != 2) {
		labelForCell.setHorizontalAlignment(SwingConstants.LEFT);
	    }
	    else {
		labelForCell.setHorizontalAlignment(SwingConstants.CENTER);
	    }
            if (!MainDialog.isWindows) {
                if (isSelected) {
                    // setBackground acts on the renderer itself, which is the label the super call
                    // returns.
                    setBackground(Color.RED);
                }
                else {
                    setBackground(Color.WHITE);
                }
            }

	    return labelForCell;
	}
	
    }
    
    /**
     * Only repaints; the model holds no cached values to refresh.
     */
    void update() {
	repaint();
    }
    /**
     * Matches the combo to theEvent by comparing translated names, and only calls setSelectedItem
     * when they differ. Enables the combo when an event is selected and disables it otherwise.
     */
    void updateBox() {
        if (theEvent != null) {
            String current  = (String) sevBox.getSelectedItem();
            String next = Internationalization.translate(theEvent.getSeverity().getName());

            if (!current.equals(next)) {
                sevBox.setSelectedItem(next);
            }
	        sevBox.setEnabled(true);
        }
        else {
            sevBox.setEnabled(false);
        }
    }
}
