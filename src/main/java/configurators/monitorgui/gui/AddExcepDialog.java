/*
 * Modal dialog for changing each alert event's severity and actions on a working copy of the
 * config's alert-event table. The table lists events by ascending id; picking a row clones that
 * event into theEvent and refreshes the action check boxes, which follow either the Global of the
 * event's severity or the event's own action list. Edits go into clones that are put back into
 * tmpAlertEventsMap, so the config's map changes only when OK hands the working table over through
 * updateConfig. Cancel and Escape share one path that asks for confirmation when the working table
 * differs from the config's.
 */
package configurators.monitorgui.gui;

import GUI.VivaldiBrandingPanel;

import Utils.CustomMsgBox;
import Utils.GUIUtils;

import configurators.monitorgui.data.AlertEvent;
import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.data.Global;
import configurators.monitorgui.data.Severity;
import configurators.monitorgui.xml.AlertStrings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

class AddExcepDialog extends JDialog
{
	ConfigData theConfig;
	/**
	 * Clone of the selected row's event that the check boxes edit; null until a row is selected,
	 * which keeps every box disabled.
	 */
	AlertEvent theEvent;
	AlertStrings theStrings;
	MainThing mainPanel;
	ArrayList theSevs;
	ArrayList theExcepIds;
	ArrayList theSevsStrings;
	ArrayList actionBoxes;
	/**
	 * Maps each translated severity name shown in the combo back to the English name Severity is
	 * built from; filled from the config's globals.
	 */
	Hashtable sevOtherToEnglishMap;
	JTable excepList;
	JButton addButton;
	JButton cancelButton;
	JButton restoreButton;
	/**
	 * Working table keyed by Integer event id. It starts as a new Hashtable holding the config's
	 * own AlertEvent objects; edits replace entries with clones, so the config's event objects are
	 * not modified and OK swaps the table in instead.
	 */
	Hashtable tmpAlertEventsMap ;
	ExcepPanel parent =null;

	/**
	 * Stores or replaces the entry for the event's id; that object becomes what the table shows
	 * and what OK commits.
	 */
	private void addAlertEvent(AlertEvent theAlertEvent) {

		tmpAlertEventsMap.remove(new Integer(theAlertEvent.getId()));
		tmpAlertEventsMap.put(new Integer(theAlertEvent.getId()),theAlertEvent);	
		
	}

	private Enumeration getAlertEvents() {
		
		return tmpAlertEventsMap.keys();
	}

	private AlertEvent getAlertEvent(int index) {
		
		return (AlertEvent)tmpAlertEventsMap.get(new Integer(index));
		
	}

	private int getAlertEventsCount() {
		
		return tmpAlertEventsMap.size();
	}
	
	private void updateConfig()
	{
		
		theConfig.updateConfig(tmpAlertEventsMap);
	}
	
	/**
	 * Hashtable.equals compares each id's event with equals, which AlertEvent does not override
	 * here, so any entry replaced by a clone counts as a change even if its values match.
	 */
	private boolean isChangesDone(){
		
		if (tmpAlertEventsMap.equals(theConfig.getAlertsEventsMap()))
			return false;		
		return true;
	}


	AddExcepDialog(Frame p, ConfigData c, AlertStrings ts, MainThing m,ExcepPanel parentPanel)
	{
		super(p,Internationalization.translate("changeIndividualSev"),true);
		theStrings = ts;
		theConfig = c;
		mainPanel= m;
		
		theExcepIds = new ArrayList();
		sevOtherToEnglishMap = new Hashtable();

		// Must come before the id list is read, since rows are built from the working table's
		// keys.
		tmpAlertEventsMap=theConfig.getAlertsEventsMapClone();
		getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		Enumeration e = getAlertEvents();
		while (e.hasMoreElements())
		{
			int key = ((Integer)e.nextElement()).intValue();
			
			theExcepIds.add(new Integer(key));	
		}
		parent=parentPanel;
		// Sorting makes row i the i-th smallest id; the model and the selection listener both
		// index this same list.
		Collections.sort(theExcepIds);
		theSevs = new ArrayList();
		theSevsStrings = new ArrayList();
		// Only severities that have a Global in the config become combo choices, so an event can
		// be moved only to a severity whose Global exists.
		Enumeration se = theConfig.getGlobals();		
		while (se.hasMoreElements())
		{
			int key = ((Integer)se.nextElement()).intValue();
			String engStr=new Severity(key).getName();
			theSevs.add(engStr);
			String tranStr = Internationalization.translate(engStr);
			theSevsStrings.add(tranStr);
			sevOtherToEnglishMap.put(tranStr,engStr);
		}
		actionBoxes  = new ArrayList();
		e = theConfig.getActions();
		Vector<String> strVector = new Vector();
		while (e.hasMoreElements())
		{
			String a =(String)e.nextElement();
			strVector.add(a);
		}
		// run backwards to maintain same ordering 
		for(int i=strVector.size()-1; i>=0; i--)
		{
			ActionBox aBox = new ActionBox(strVector.get(i));
			actionBoxes.add(aBox);
		}
		excepList = new JTable(new AddExcepModel());
		excepList.setDefaultRenderer(Object.class, new AddExcepRenderer());

		excepList.setRowSelectionAllowed(true);
		excepList.setColumnSelectionAllowed(false);
		excepList.setRequestFocusEnabled(true);
		int vColIndex = 2;
		// This selection happens before the listener is added, so it does not set theEvent; the
		// boxes stay disabled until the user picks a row.
		excepList.changeSelection(0, vColIndex, false, false);
		excepList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		excepList.getTableHeader().setReorderingAllowed(false);
		excepList.getSelectionModel().addListSelectionListener(
				new ListSelectionListener() {
                			public void valueChanged(ListSelectionEvent e) {
						int index = excepList.getSelectedRow();
						// A cleared selection gives -1 and leaves theEvent as it was.
						if (index >= 0) {
							int key = ((Integer)theExcepIds.get(index)).intValue();

							theEvent = (AlertEvent)getAlertEvent(key).clone();
							//for simplifying the update,we work with a copy of data
							update();
						}
                			}
        			}
		);
		// The editor offers translated names; setValueAt maps the chosen one back to English.
		excepList.getColumnModel().getColumn(vColIndex).setCellEditor(new ComboBoxEditor(theSevsStrings.toArray()));
		
		excepList.getColumnModel().getColumn(0).setMaxWidth(40);
		excepList.getColumnModel().getColumn(vColIndex).setMaxWidth(80);
		JPanel upperPanel = new JPanel(new BorderLayout());
		upperPanel.add(VivaldiBrandingPanel.getInstance().getBannerPanel(JLabel.CENTER), BorderLayout.NORTH);
		getContentPane().add(upperPanel, BorderLayout.NORTH);

	
		getContentPane().add(Box.createVerticalStrut(10));

		setResizable(false);
		MainDialog.setIcon(this);
		
		JScrollPane scrollPane = new JScrollPane(excepList);
		if (!MainDialog.isWindows) {
        		scrollPane.setBackground(new Color(124, 148, 196));
        	}
		BorderWithMnemonic excepBwm = new BorderWithMnemonic(scrollPane, Internationalization.translate("events")+":",
					  MainDialog.isWindows);
		excepBwm.setMnemonic('v');
		excepBwm.setLabelFor(excepList);
		getContentPane().add(excepBwm);

		addButton=new JButton(Internationalization.translate("ok"));
		this.getRootPane().setDefaultButton(addButton);
		cancelButton =new JButton(Internationalization.translate("cancel"));
		restoreButton =new JButton(Internationalization.translate("restore"));
		restoreButton.setMnemonic('R');

		JPanel boxPanel = new JPanel();

		boxPanel.setLayout(new GridLayout(1, actionBoxes.size()));
		for (int i=0; i<actionBoxes.size(); i++)
			boxPanel.add((ActionBox)actionBoxes.get(i));

		TitledBorder titleBorder2 = BorderFactory.createTitledBorder(
						BorderFactory.createEtchedBorder(),
						Internationalization.translate("setDel"));
		boxPanel.setBorder(
			BorderFactory.createCompoundBorder(
				(BorderFactory.createEmptyBorder(5,20,20,20)),titleBorder2));

		getContentPane().add(boxPanel);
		addButton.addActionListener(new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) 
					{
					// Hands the working table itself to the config, replacing its alert-event map,
					// and closes without further checks.
					updateConfig();
						dispose();
					}
				}
				);
				
		cancelButton.addActionListener(new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) 
					{
						cancel();
					}
				}
		);	
		
		restoreButton.addActionListener(new ActionListener() 
				{
					public void actionPerformed(ActionEvent e) 
					{    						
					   restore();
						
						
					}
				}
		);	
		
		Box buttonBox = new Box(BoxLayout.X_AXIS);

		this.getRootPane().setDefaultButton(addButton);
		getContentPane().add(Box.createRigidArea(new Dimension(100, 10)));	
		buttonBox.add(addButton);
		buttonBox.add(Box.createRigidArea(new Dimension(10, 10)));
		buttonBox.add(cancelButton);
		buttonBox.add(Box.createRigidArea(new Dimension(10, 10)));
		buttonBox.add(restoreButton);
		
        getContentPane().add(buttonBox);
		getContentPane().add(Box.createRigidArea(new Dimension(100, 10)));
       
		// update() runs here with theEvent still null, so every box starts disabled with the
		// select-event tooltip.
		mapEscapeKey();
		update();
		pack();
		setSize(500,500);
        GUIUtils.centerDialogOnScreen(this, (MainDialog) mainPanel);

	}

	


	/**
	 * Only a YES answer to the warning reaches restoreDefaults; NO or closing the prompt leaves
	 * everything as it is.
	 */
	private void restore() {
		String str = Internationalization.translate("restoreDefaultsWarning");
	            
	    String title = Internationalization.translate("confirmRestoreDefaults");
	            
		if(JOptionPane.showConfirmDialog(this, str, title,JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE)==JOptionPane.YES_OPTION) {
		   	  
			restoreDefaults();	
		}
	}



	private void cancel() {
		// When the working table matches the config the dialog closes at once; otherwise a
		// declined confirmation keeps it open with the edits intact.
		if(isChangesDone()){
			   String str = Internationalization.translate(
				"confirmCancelConfigureAerts");
			if(!CustomMsgBox.confirm(getContentPane(), str,
				2)) {
				return;
			}
					
			dispose();

		}else
			dispose();	
		
	}
	
	/**
	 * Binds Escape anywhere inside the dialog to the same cancel() path as the Cancel button,
	 * including its confirmation.
	 */
	private void mapEscapeKey()
	{
		final String CANCEL_ACTION_KEY = "CANCEL_ACTION_KEY";
		int noModifiers = 0;
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, noModifiers, false);
		InputMap inputMap = this.getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(escapeKey, CANCEL_ACTION_KEY);
		AbstractAction cancelAction = new AbstractAction() 
									  {
											public void actionPerformed(ActionEvent e) 
											{
												cancel();											}
									  };
		this.getRootPane().getActionMap().put(CANCEL_ACTION_KEY, cancelAction);												   
   }

	/**
	 * Replaces the working table with one built from parent.restore() and pushes it to the config
	 * at once, without waiting for OK. Afterwards the dialog's table and the config's are the same
	 * object, so later edits land in the config directly and isChangesDone returns false. Without
	 * defaults to restore, nothing changes.
	 */
	public void restoreDefaults()
	{
		System.out.println("Restoring defaults...");
		
		ConfigData tmpConfig = parent.restore();
		if (tmpConfig == null) return;
		
		// clear() empties the old working table object before it is replaced; after an earlier
		// restore that object is also the config's map.
		tmpAlertEventsMap.clear();
		tmpAlertEventsMap=tmpConfig.getAlertsEventsMapClone();
		
		updateConfig();

	}

	public class ComboBoxEditor extends DefaultCellEditor {
		public ComboBoxEditor(Object[] items) {
			super(new JComboBox(items));
		}
		/**
		 * Returns the translated string picked in the combo, which setValueAt receives as value.
		 */
		public Object getCellEditorValue() {
			JComboBox comp = (JComboBox)super.getComponent();
			return comp.getSelectedItem();
		}
	}

	class AddExcepModel extends AbstractTableModel
	{
		String[] columName = {Internationalization.translate("id"),
					  Internationalization.translate("description"),
					  Internationalization.translate("sev")};
		public String getColumnName(int col)
		{
			return columName[col];
		}
		public int getRowCount() 
		{
			return theExcepIds.size();
		}
		public int getColumnCount() 
		{
			return 3;
		}
		/**
		 * Column 0 shows the id, column 1 the description AlertStrings holds for it, and column 2
		 * the translated severity name; any other column yields an empty string.
		 */
		public Object getValueAt(int row, int col)
		{
			int key = ((Integer)theExcepIds.get(row)).intValue();

			if (col==0) return new Integer(key).toString();
			if (col==1) return theStrings.getString(key);
			if (col==2) 
			{
				String sev = getAlertEvent(key).getSeverity().getName();

				return Internationalization.translate(sev);
			}
			return "";
		}
		public boolean isCellEditable(int row, int col)
		{
			if (col == 2) return true;
			else return false;
		}			
		public void setValueAt(Object value, int row, int col)
		{
			int key = ((Integer)theExcepIds.get(row)).intValue();
			if (col==2)
			{
				// Cloning first keeps the stored event unchanged until addAlertEvent replaces its
				// entry.
				theEvent = (AlertEvent)getAlertEvent(key).clone();
				
				String sev = translateBackToEnglish((String)value);
				
				System.out.println("setvalue sev " + sev);
				theEvent.setSeverity(new Severity(sev));
				
				// Changing severity puts the event back on its Global, so update() brings its
				// actions in line with that severity's Global: if the Global holds A and the event
				// held B, the event ends with A and without B.
				if(!theEvent.usesGlobal()){
					theEvent.setUseGlobals(true);
				}
				
				// store theEvent to local hashTable
				addAlertEvent(theEvent);
				
				update();
			}
		}
	}
	/**
	 * Returns null for a string the combo did not offer.
	 */
	String translateBackToEnglish(String tranStr)
	{
		return (String)sevOtherToEnglishMap.get(tranStr);
	}
	class AddExcepRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, 
								   Object value, 
								   boolean isSelected, 
								   boolean hasFocus, 
								   int row, 
								   int column) 
		{
			JLabel labelForCell = (JLabel)super.getTableCellRendererComponent(table, 
									value, 
			 						isSelected, 
			 						hasFocus, 
			 						row, 
			 						column); 
			// Outside Windows the selected row is painted red and the others white; on Windows the
			// default renderer colours remain.
			if (!MainDialog.isWindows) {
				if (isSelected)
					setBackground(Color.RED);
				else
					setBackground(Color.WHITE);
			}
			
			// Column 2 keeps the default alignment.
			if (column == 0)
				labelForCell.setHorizontalAlignment(SwingConstants.CENTER);
			else if (column == 1)
				labelForCell.setHorizontalAlignment(SwingConstants.LEFT);
			
			return labelForCell;
		}
	}

	class ActionBox extends JCheckBox
	{
		/**
		 * Untranslated action key used for lookups in the config and the event; only the label is
		 * translated.
		 */
		private String name;
		ActionBox(String n)
		{
			super(Internationalization.translate(n));
			name = n;

			addActionListener(new CheckBoxListener(name, this));
			setFont(getContentPane().getFont().deriveFont(Font.PLAIN));
			String actionName = Internationalization.translate(name);
			// actions whose name contains "System" use 'o' as mnemonic
			if (actionName.contains("System")) {
				setMnemonic('o');
			} else {
				setMnemonic(actionName.charAt(0));
			}
		}
		
		/**
		 * Overrides Component.getName to return the action key instead of the component name.
		 */
		public String getName() { return name; }
		
		public void update()
		{
			if (theEvent == null)
			{
				setEnabled(false);
				setToolTipText(Internationalization.translate("selectEvent"));
				repaint();
				return;
			}

			setEnabled(true);
			boolean isSelected = true;
			// While the event uses globals the box follows the Global of its severity, otherwise
			// the event's own list.
			if (theEvent.usesGlobal())
			{
				Global g = theConfig.getGlobal(theEvent.getSeverity());
				isSelected = g.hasAction(name);
			} 
			else 
			{
				isSelected = theEvent.hasAction(name);
				
			}
            setSelected(isSelected);

            // Brings the event's list in line with the box: an action ticked by the Global but
            // missing from the event is added, and one the event has but the Global lacks is
            // removed, each change storing the clone in the working table. Merely selecting a row
            // can therefore make isChangesDone report a change.
            if(!theEvent.hasAction(name)) {
            	if( isSelected ) {
            	  theEvent.addAction(theConfig.getAction(name));
				  addAlertEvent(theEvent);
            	  setToolTipText(Internationalization.translate("unselectAction"));
			    } else setToolTipText(Internationalization.translate("selectAction"));
            } else { 
				
				// it already has the action; remove it only if unselected
            	if( !isSelected ) {
            	  theEvent.removeAction(name);
				  addAlertEvent(theEvent);
            	  setToolTipText(Internationalization.translate("selectAction"));
				  
			    } else setToolTipText(Internationalization.translate("unselectAction"));
            }
			repaint();
		}


	}
	
	class CheckBoxListener implements ActionListener
	{
		private String name;
		private ActionBox box;
		
		public CheckBoxListener(String s,ActionBox b)
		{
			name = s;
			box = b;
		}
		public void actionPerformed(ActionEvent e)
		{
			// Without a selected event a click changes no data.
			if (theEvent != null) 
			{
				if (box.isSelected()) 
				{
					theEvent.addAction(theConfig.getAction(name));
					// Once the user ticks or unticks a box the event stops following its Global,
					// so later refreshes read the event's own list.
					theEvent.setUseGlobals(false);
					addAlertEvent(theEvent);

					box.setToolTipText(Internationalization.translate("unselectAction"));
				} 
				else 
				{
					theEvent.removeAction(name);
					theEvent.setUseGlobals(false);
					addAlertEvent(theEvent);
                    
					box.setToolTipText(Internationalization.translate("selectAction"));
				}
			}
			repaint();
			
		}
	} 

	void update()
	{
		// Skips the refresh while the boxes are not yet built.
		if (actionBoxes != null) {
			for (int i=0; i < actionBoxes.size(); i++)
				((ActionBox)actionBoxes.get(i)).update();
		}
		repaint();
	}
}
