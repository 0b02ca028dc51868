/*
 * Shows the alert events that do not use the global settings as rows of a read-only table model,
 * and lets the user open AddExcepDialog to change individual events. update rebuilds theExcepIds
 * from theConfig and notifies the model. It is called after construction, after each dialog is
 * shown and after restore. ExcepModel reads theExcepIds and theConfig on every cell request, so
 * its rows follow whatever update last built. ExcepRenderer supplies cell alignment and selection
 * colours for such a table.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.AlertEvent;
import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.xml.AlertStrings;
import configurators.monitorgui.xml.parser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
* The panel for configuring exceptions
*/
class ExcepPanel extends JPanel
{
	ConfigData theConfig;
	AlertStrings theStrings;
	/**
	 * Keys, as Integer, of the alert events whose usesGlobal() is false, in the config's
	 * enumeration order; each key is one table row.
	 */
	ArrayList theExcepIds;
	MainThing mainPanel;

	JButton changeIndividualEventButton;

	ExcepModel excepModel;

	Frame parentFrame;

	AddExcepDialog addDialog = null;

	/**
	 * Lets a BoxLayout parent stretch the panel to any width while keeping its height at the
	 * preferred height.
	 */
	public Dimension getMaximumSize()
	{
		return new Dimension(Short.MAX_VALUE, getPreferredSize().height);
	}

	ExcepPanel(ConfigData c, AlertStrings ts, Container p, MainThing m)
	{
		theConfig = c;
		theStrings = ts;
		// The container passed in must be a Frame; any other type makes this cast throw
		// ClassCastException.
		parentFrame = (Frame)p;
		mainPanel = m;

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		theExcepIds = new ArrayList();
		Enumeration e = theConfig.getAlertEvents();
		while(e.hasMoreElements()){
			int key = ((Integer)e.nextElement()).intValue();
			if(!theConfig.getAlertEvent(key).usesGlobal()) {
				theExcepIds.add(new Integer(key));
			}
		}

		excepModel = new ExcepModel();

		add(Box.createRigidArea(new Dimension(500, 10)));
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

		System.out.println("The list of events " + theConfig.getAlertEventsCount());

		changeIndividualEventButton = new JButton(Internationalization.translate("changeIndividualSev") + "...");
		changeIndividualEventButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// A new dialog is built on each click and kept in addDialog so restore can dispose
				// it; update() runs as soon as setVisible returns to refresh the rows.
				addDialog = new AddExcepDialog(parentFrame, theConfig, theStrings, mainPanel, ExcepPanel.this);
				addDialog.setLocationRelativeTo(ExcepPanel.this);
				addDialog.setVisible(true);
				update();

			}
		});
		changeIndividualEventButton.setMnemonic('C');
		buttonPanel.add(changeIndividualEventButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(200, 400)));

		add(buttonPanel);
		update();
   	}

   	/**
   	 * Reloads defaults from a fixed relative path. A parse IOException is only printed, and when no
   	 * config is read, null is returned and the open dialog stays. theConfig stays the one being
   	 * edited. Any open dialog is disposed first, and a new one is opened on the fresh config. The
   	 * new config is returned so the caller can copy its events.
   	 */
   	public ConfigData restore()
    {
		parser p = new parser();

		System.out.println("Load config-default.xml");
		try
		{
			p.parse(new FileInputStream("./MegaMonitor/config-default.xml"));
		}
		catch(IOException ioe)
   		{
   			System.out.println("I/O Exception");
      		ioe.printStackTrace();
   		}

		ConfigData theConfigData = p.getConfig();
		if(theConfigData == null)
		{
			System.out.println("Config is Null can't restore");
			return null;
		}

		if (addDialog != null) {
			addDialog.dispose();
		}

		addDialog = new AddExcepDialog(parentFrame, theConfigData, theStrings, mainPanel, ExcepPanel.this);
		addDialog.setLocationRelativeTo(ExcepPanel.this);
		addDialog.setVisible(true);
		update();

		return theConfigData;
	}

	void update() {
		// A fresh list replaces the old one rather than being appended to, so events that now use
		// global settings drop out; the model is notified only after the list is complete.
		theExcepIds = new ArrayList();
		Enumeration e = theConfig.getAlertEvents();
		while(e.hasMoreElements()){
			int key = ((Integer)e.nextElement()).intValue();
			if(!theConfig.getAlertEvent(key).usesGlobal()) {
				theExcepIds.add(new Integer(key));
			}
		}

		excepModel.fireTableDataChanged();
		updateButtons();
	}

	void updateButtons()
	{
	}

	/**
	* The table model for the exceptions table
	*/
	class ExcepModel extends AbstractTableModel
	{
		String[] columName =
		{
			Internationalization.translate("id"),
			Internationalization.translate("description"),
			Internationalization.translate("sev"),
			Internationalization.translate("deliverAlertsby")
		};

		public String getColumnName(int col)
		{
			return columName[col];
		}

		public int getRowCount()
		{
			return theExcepIds.size();
		}

		public int getColumnCount() { return 4; }

		public Object getValueAt(int row, int col)
		{
			// The row index maps through theExcepIds to an event key; column 0 is the key as text,
			// column 1 its description, and column 2 its translated severity name.
			int key = ((Integer)theExcepIds.get(row)).intValue();

			if(col == 0) return new Integer(key).toString();
			else if(col == 1) return theStrings.getString(key);
			else if(col == 2) return Internationalization.translate(theConfig.getAlertEvent(key).getSeverity().getName());
			else if(col == 3)
			{
				AlertEvent a = theConfig.getAlertEvent(key);
				int count = a.getActionsCount();
				String s = "";
				// Column 3 joins the translated names of all the event's actions with commas and
				// no spaces; two actions give "A,B" and none gives "".
				for(int i=0; i<count; i++)
				{
					if(i>0) s = s + ",";
					s = s + Internationalization.translate(a.getAction(i).getName());
				}
				return s;
			}
			else return "";
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	}

	/**
	* Renders the Exceptions table
	*/
	class ExcepRenderer extends DefaultTableCellRenderer
	{
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			JLabel labelForCell = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// Columns 0 and 2 (id and severity) are centred and the others left-aligned. Off
			// Windows, the background is set explicitly, red when selected and white otherwise; on
			// Windows the colours from super are kept.
			if(column == 0 || column == 2) labelForCell.setHorizontalAlignment(JLabel.CENTER);
			else labelForCell.setHorizontalAlignment(JLabel.LEFT);

			if (!MainDialog.isWindows)
			{
				if(isSelected)
					this.setBackground(Color.RED);
				else
					this.setBackground(Color.WHITE);
			}
			return labelForCell;
		}
	}

}
