/*
 * Edits the recipient list of the configuration's "email" action, kept as an ArrayList under its
 * "email-target" parameter. EmailModel shows a snapshot of that list in a one-column, headerless
 * table. The Add and Remove handlers change the live list and then call EmailModel.update() to
 * take a new snapshot, so table rows keep matching list positions. A selection listener enables
 * Remove only while a row is selected, and Test passes the request to MainThing.testMail().
 * getMailDetailsPanel arranges the label, field, buttons and table in one column.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.Action;
import configurators.monitorgui.data.ConfigData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class EmailDetailPanel extends JPanel
{
   private JButton addButton,removeButton;
   /**
    * Public, so the owning component can reach the Test button directly.
    */
   public JButton testButton;
   private JLabel addNewEmailLabel,recptEmailAddLabel;
   private JTextField  newRecpMailAddrField;
   private JScrollPane targetPane;
   private JPanel buttonPanel;
   private String newRecpMailStr;
   /**
    * The "email" action from the configuration; its "email-target" parameter holds the address
    * strings this panel edits.
    */
   private Action emailAction;
   private ConfigData theConfig;
   private JTable eTable;
   /**
    * Receives the Test button's request through testMail().
    */
   private MainThing mainPanel;
   private DefaultListModel dListModel;
   private EmailModel emailModel;

/**
 * Table model over an array copied from the address list; it needs update() after every list
 * change to show it.
 */
class EmailModel extends AbstractTableModel {
        Object[] theAddresses;
         EmailModel() {
                 ArrayList theAddressArrayList =
                         emailAction.getParam("email-target");
                // A missing "email-target" parameter is shown as an empty table rather than
                // failing.
                if(theAddressArrayList == null){
                        theAddresses = new Object[0];
                }else{
                        theAddresses = theAddressArrayList.toArray();
                }
         }
   /**
    * The row count is the snapshot length, so row i is list entry i as of the last update().
    */
   public int getRowCount() {
           return(theAddresses.length);
   }

   public int getColumnCount() {return(1);}

   /**
    * The column argument is ignored because there is only one column; the cast assumes every entry
    * is a String, which holds for entries added from the text field.
    */
   public Object getValueAt(int row, int col) {
           return( (String)theAddresses[row]);
   }
   /**
    * Cells are read-only; addresses change only through Add and Remove.
    */
   public boolean isCellEditable(int row, int col) {
           return(false);
   }
   /**
    * Does nothing, matching isCellEditable, which always returns false.
    */
   public void setValueAt(Object value, int row, int col) {
   }
   /**
    * Takes a new snapshot of the live list and tells the table that all data changed; JTable then
    * clears its selection, which makes the selection listener disable Remove.
    */
   public void update(){
           theAddresses = emailAction.getParam("email-target").toArray();
                 fireTableDataChanged();
         }
  }


 /**
  * Off Windows, colours selected rows red and others white; on Windows the default look is kept.
  */
 class EmailRenderer extends DefaultTableCellRenderer {
   public EmailRenderer() {super();}

   public Component getTableCellRendererComponent(JTable table,
                                                  Object value,
                                                  boolean isSelected,
                                                  boolean hasFocus,
                                                  int row,
                                                  int column) {
     // The superclass sets the text and colours and returns this renderer itself, so the later
     // setBackground calls act on the returned label.
     JLabel labelForCell = (JLabel)super.getTableCellRendererComponent
       (table, value, isSelected, hasFocus, row, column);
     if (!MainDialog.isWindows) {
       if (isSelected) {
         setBackground(Color.RED);
       } else {
         setBackground(Color.WHITE);
       }
     }
     return(labelForCell);
   }
 }
   
   /**
    * Builds every component first and only then adds the spacers and the details panel, since
    * getMailDetailsPanel needs the fields already set.
    */
   public EmailDetailPanel(ConfigData c, MainThing m)
          {
           mainPanel=m;
           theConfig=c;
           // Taken once here; the model and button handlers all work on this same Action.
           emailAction = c.getAction("email");
           // Stacks the spacers and the details panel vertically.
           setLayout(new BoxLayout(this,BoxLayout.Y_AXIS)) ;
           addNewEmailLabel = new JLabel(Internationalization.translate("newemailaddress")+":");
           addNewEmailLabel.setDisplayedMnemonic('N');
           newRecpMailStr="";
           newRecpMailAddrField = new JTextField(newRecpMailStr,32);
           // Alt+N moves focus to the address field through this label.
           addNewEmailLabel.setLabelFor(newRecpMailAddrField);
           
           	emailModel = new EmailModel();		
	      eTable= new JTable(emailModel);
	      eTable.setCellSelectionEnabled(false);
	      eTable.setRowSelectionAllowed(true);
	      eTable.setDragEnabled(false);
	      eTable.setDefaultRenderer(Object.class,
				     new EmailRenderer());
	      eTable.setPreferredScrollableViewportSize(new Dimension(300,100));
	      // Single selection: Remove acts on one address at a time.
	      eTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	      eTable.getTableHeader().setReorderingAllowed(false);
	      eTable.setShowGrid(false);
	      eTable.setBorder( BorderFactory.createLineBorder( Color.WHITE,1 ) );
	      // No header row for the single address column.
	      eTable.setTableHeader(null);
	      eTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
		      public void valueChanged(ListSelectionEvent e) {
			      // Intermediate events while a selection is still being dragged are skipped.
			      // getSelectedRow() returns -1 when nothing is selected, which disables Remove.
			      if(!(e.getValueIsAdjusting())) {
				      int selected = eTable.getSelectedRow();
				      if (selected >= 0) {
					      removeButton.setEnabled(true);
				      } else {
					      removeButton.setEnabled(false);
				      }
			      }
		      }
	      });

	      targetPane = new JScrollPane(eTable, ScrollPaneConstants.
					   VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.
					   HORIZONTAL_SCROLLBAR_AS_NEEDED);
	      // Makes the empty area below a short list white, to match the renderer's row colours.
	      if (!MainDialog.isWindows) {
		      targetPane.getViewport().setBackground(Color.WHITE);
	      }			          
		    
           
           
	    addButton= new JButton(Internationalization.translate("add")+"...");
           addButton.setMnemonic('A');
            removeButton= new JButton(Internationalization.translate("remove"));
           removeButton.setEnabled(false);
           removeButton.setMnemonic('R');
           addButton.addActionListener(new ActionListener(){
                                          public void actionPerformed(ActionEvent e)
                                                 {
                                                  // Empty input is ignored. If no list exists yet, a
                                                  // new one holding the address is created and stored
                                                  // under "email-target"; otherwise the address is
                                                  // appended to the end, even if it is already listed.
                                                  // The field keeps its text afterwards.
                                                  String newValue=newRecpMailAddrField.getText();
                                                  if(newValue !=null && newValue.length()>0){
							  if (emailAction.getParam("email-target") == null) {
								  ArrayList newParam = new ArrayList();
								  newParam.add(newValue);
								  emailAction.setParam("email-target", newParam);
							  } else {
								  emailAction.getParam("email-target").add(newValue);
         								}
								  emailModel.update();
                                                  }
						  }
                                             });     
           // Removes the list entry at the selected row's index, which is correct because the
           // snapshot keeps list order. Remove is enabled only while a row is selected, so the
           // index is never -1.
           removeButton.addActionListener(new ActionListener(){
                   public void actionPerformed(ActionEvent e)
                   {          System.out.println("Removing..");
			   emailAction.
			    getParam("email-target").remove(
							      eTable.getSelectedRow());
			   emailModel.update();
                      
                   }
           });
           
           
           recptEmailAddLabel = new JLabel(Internationalization.translate("EmailAddresses")+":");
	   recptEmailAddLabel.setDisplayedMnemonic('e');
	   // Alt+E focuses the address table.
	   recptEmailAddLabel.setLabelFor(eTable);
           
	   // for the Remove and Test buttons

           buttonPanel = new JPanel() ;
           buttonPanel.add(removeButton);
           testButton = new JButton(Internationalization.translate("test"));
		testButton.addActionListener(new ActionListener(){
						  public void actionPerformed(ActionEvent e)
							  {
								  // Delegates the test send to the owning MainThing.
								  mainPanel.testMail();
							  }
					  });
		testButton.setMnemonic('T');
           testButton.setAlignmentX(0.5f);
		buttonPanel.add(testButton);
           
           // Fixed-height spacers above and below the details; their 400-pixel width also sets a
           // minimum preferred width.
           add(Box.createRigidArea( new Dimension(400,10) ));
           add(getMailDetailsPanel());
           add(Box.createRigidArea( new Dimension(400,15) ));
           
          
     }
     
     /**
      * One column: gridx stays 0 and gridy moves down one row per component, all anchored west. A
      * 15-pixel top inset above the first label and a 15-pixel bottom inset under Add set the
      * entry group apart from the list group.
      */
     private JPanel getMailDetailsPanel(){
        
        JPanel panel = new JPanel(new GridBagLayout());
          GridBagConstraints gbc=new GridBagConstraints();
          gbc.gridx=0;
          gbc.gridy=0;
          gbc.anchor=GridBagConstraints.WEST;
          gbc.insets = new Insets(15,0,5,0);
          panel.add(addNewEmailLabel,gbc);
          gbc.insets = new Insets(0,0,5,0);
          gbc.gridy++;
          panel.add(newRecpMailAddrField,gbc);
          gbc.insets = new Insets(0,0,15,0);
          gbc.gridy++;
          panel.add(addButton,gbc);
          gbc.insets = new Insets(0,0,5,0);
          gbc.gridy++;
          panel.add(recptEmailAddLabel,gbc);
          gbc.insets = new Insets(0,0,5,0);
          gbc.gridy++;
          panel.add(targetPane,gbc);
          gbc.insets = new Insets(0,0,5,0);
          gbc.gridy++;
          panel.add(buttonPanel,gbc);
          return(panel);
     }
     
}
