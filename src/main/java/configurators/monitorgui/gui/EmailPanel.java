/*
 * Builds a Swing form for the "email" action's mail settings: sender address, sender network
 * address, SMTP server, port, and optional username and password. The constructor reads the first
 * value of each action parameter into a string and builds the widgets from those strings. It then
 * attaches listeners so that every later edit is written back into the same Action through
 * setFirst or setParam. The port and authentication checkboxes switch their fields between
 * editable and read-only; the authentication checkbox also rewrites the username, password and
 * authentication-type parameters. getMailSettingsPanel lays the widgets out and needs all of them
 * to exist, so the constructor calls it last.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.Action;
import configurators.monitorgui.data.ConfigData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class EmailPanel extends JPanel
{
	/**
	 * Initial values taken from element 0 of each parameter list, or "" when the list is missing
	 * or empty; they only seed the widgets and are not updated by later edits.
	 */
	private String senderAddressString, senderNICString, senderPORTString, serverNameString, userNameString, portNumberString = "", passwordString;
	private Component parent = null;
	
	/**
	 * All listeners read and write this action's parameter lists.
	 */
	private Action emailAction;
	private ConfigData theConfig;
	
	private JTextField serverNameField, senderAddressField, userNameField, portNumberField;
	private JComboBox senderNICField;
	private JPasswordField passwordField;
	private JCheckBox authenticationBox, defaultPort;
	private MainThing mainPanel;
	
	public EmailPanel(ConfigData c, MainThing m)
	{
		mainPanel = m;
		
		theConfig = c;
		// emailAction is used below without a null check, so the config must contain an "email"
		// action.
		emailAction = c.getAction("email");

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
				
		// Each parameter below follows the same rule: the first list element cast to String, or ""
		// when the list is null or empty; for a list [a, b], serverNameString becomes a.
		ArrayList serverNameList = emailAction.getParam("servername");
		if(serverNameList==null || serverNameList.isEmpty())
			serverNameString = "";
		else
		{
			serverNameString = (String)serverNameList.get(0);
		}
		ArrayList senderAddressList = emailAction.getParam("sender");
		if(senderAddressList==null || senderAddressList.isEmpty())
			senderAddressString = "";
		else
			senderAddressString = (String)senderAddressList.get(0);
		ArrayList senderNICList = emailAction.getParam("nic");
		if(senderNICList==null || senderNICList.isEmpty())
			senderNICString = "";
		else
			senderNICString = (String)senderNICList.get(0);
		ArrayList senderPORTList = emailAction.getParam("port");
		if(senderPORTList==null || senderPORTList.isEmpty())
			senderPORTString = "";
		else
			senderPORTString = (String)senderPORTList.get(0);
		ArrayList userNameList = emailAction.getParam("username");
		if(userNameList==null || userNameList.isEmpty())
			userNameString = "";
		else
			userNameString = (String)userNameList.get(0);

		ArrayList passwordList = emailAction.getParam("password");
		if(passwordList==null || passwordList.isEmpty())
			passwordString = "";
		else
			passwordString = (String)passwordList.get(0);
			
		serverNameField = new JTextField(serverNameString, 32);
		
		senderAddressField = new JTextField(senderAddressString, 32);
		
		// collect the addresses of all local network interfaces
		 ArrayList nicList = new ArrayList();
		// Any exception while enumerating stops the scan; addresses gathered before it are kept,
		// so the combo box may list fewer entries.
		try
		{
		     Enumeration e = NetworkInterface.getNetworkInterfaces();
		     while(e.hasMoreElements())
		     {
	             NetworkInterface ni = (NetworkInterface) e.nextElement();
                    Enumeration inet = ni.getInetAddresses (); 
		          while (inet.hasMoreElements())
		          {  
		              InetAddress netAdr = (InetAddress) inet.nextElement();
				    nicList.add(netAdr.getHostAddress());
		          }
		     }                 
		}
		catch (Exception ex) 
		{
		
		}	
		
 		// Copies to an array with surrounding whitespace trimmed; the combo box is built from this
 		// array and the match below compares against these trimmed strings.
 		String nicArray[] = new String[nicList.size()];

		for(int i=0; i<nicList.size(); i++)
		     nicArray[i] = ((String)nicList.get(i)).trim();
		
		// Selects the first interface address equal, ignoring case, to the stored "nic" value;
		// with no match index stays 0, so the first listed address is shown. If the stored value
		// equals the second array entry, index becomes 1.
		int index = 0;
		String nicAddress = "";
		for(int i=0;i<nicArray.length;i++)
		{
			nicAddress = nicArray[i];
			if(nicAddress.equalsIgnoreCase(senderNICString))
			{
				index = i;
				break;
			}
		}
		senderNICField = new JComboBox(nicArray);
		senderNICField.setSelectedIndex(index);
		
		portNumberField = new JTextField(portNumberString, 4);
		System.out.println("portNumberString ==" +  portNumberString);
		
		userNameField = new JTextField(userNameString, 30);
		passwordField = new JPasswordField(passwordString, 30);
		
		String authType;
		ArrayList authMechanismList = emailAction.getParam("authentication-type");
		if(authMechanismList==null || authMechanismList.isEmpty())
			authType ="";	
		else
		{
			authType = (String)authMechanismList.get(0);
			System.out.println("Auth type:" + authType);
		}

		// Only the exact value "none" starts with authentication off; a missing, empty or other
		// value such as "basic" starts the box checked with the credential fields editable. In the
		// "none" case the fields are made read-only but stay enabled, unlike the unchecked state
		// set by the listener below.
		if(authType.equals("none"))
		{
			authenticationBox = new JCheckBox(Internationalization.translate("checkboxMessage"));
			userNameField.setEditable(false);	
			passwordField.setEditable(false);
		}
		else
		{
			authenticationBox = new JCheckBox(Internationalization.translate("checkboxMessage"), true);
		
		}
	
		// Choosing an address stores it as the "nic" parameter; the selection made at construction
		// does not reach this, because the listener is added after setSelectedIndex.
		senderNICField.addItemListener(new java.awt.event.ItemListener() 
		{
              public void  itemStateChanged(java.awt.event.ItemEvent ie) 
              {
 				String str = (String)senderNICField.getSelectedItem();
 				System.out.println("Sender NIC Address = " + str);
				// Writes the selected address into element 0 of the "nic" list.
				setFirst("nic", senderNICField.getSelectedItem());
              }        
            }); 		
            
		// All three DocumentListener callbacks write the whole current text, so each keystroke,
		// deletion or paste replaces element 0 of "sender" with the field's full contents; the
		// same pattern follows for port, servername, username and password.
		senderAddressField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() 
		{
              public void changedUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("sender", senderAddressField.getText());
              }
              public void insertUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("sender", senderAddressField.getText());
              } 
              public void removeUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("sender", senderAddressField.getText());
              }
            });
            
            portNumberField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() 
		{
              public void changedUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("port", portNumberField.getText());
              }
              public void insertUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("port", portNumberField.getText());
              } 
              public void removeUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("port", portNumberField.getText());
              }
            });
		
		serverNameField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() 
		{
              public void changedUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("servername", serverNameField.getText());
              }
              public void insertUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("servername", serverNameField.getText());
              } 
              public void removeUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("servername", serverNameField.getText());
              }
            });
            
		userNameField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() 
		{
              public void changedUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("username", userNameField.getText());
              }
              public void insertUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("username", userNameField.getText());
              } 
              public void removeUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("username", userNameField.getText());
              }
            });
		
		// The password is stored as a String built from the char array returned by getPassword.
		passwordField.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() 
		{
              public void changedUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("password", new String(passwordField.getPassword()));
              }
              public void insertUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("password", new String(passwordField.getPassword()));
              } 
              public void removeUpdate(final javax.swing.event.DocumentEvent e) 
              {
				setFirst("password", new String(passwordField.getPassword()));
              }
            });

		// The port listener is already attached, so these setText calls also write the "port"
		// parameter. A stored "25" checks Use Default and locks the field at "25"; any other
		// value, including "", leaves the box unchecked and the field editable with that value.
		if(senderPORTString.equals("25"))
		{
			defaultPort = new JCheckBox(Internationalization.translate("defaultPort"), true);
			portNumberField.setEditable(false);
			portNumberField.setText("25");
		}
		else
		{
			defaultPort = new JCheckBox(Internationalization.translate("defaultPort"), false);
			portNumberField.setEditable(true);
			portNumberField.setText(senderPORTString);
		}
		
		
		
		// Checking forces the field to "25", which the document listener then stores, and locks
		// it; unchecking only unlocks it, leaving "25" in place until the user edits it.
		defaultPort.addItemListener( new ItemListener()
            	{
        		public void itemStateChanged(ItemEvent event)
     	   		{
     	   			if(defaultPort.isSelected())
     	   			{
     	   				portNumberField.setEditable(false);
     	   				portNumberField.setText("25");
     	   			}
     	   			else
				{
     	   				portNumberField.setEditable(true);
     	   			}
			}
		} );
		
		System.out.println("ADDING LABEl");
           // Toggling authentication rewrites three parameters at once. When checked, it copies
           // the current field text into username and password and sets authentication-type to
           // "basic". When unchecked, it stores "" for both and "none", but leaves the text in the
           // fields, so checking again writes the visible values back. Each parameter gets a new
           // single-element list, dropping any extra elements.
           authenticationBox.addItemListener( new java.awt.event.ItemListener(){
           public void itemStateChanged(java.awt.event.ItemEvent e){
              if(authenticationBox.isSelected())
              {
                 userNameField.setEditable(true);
		    userNameField.setEnabled(true);
                 passwordField.setEditable(true);
		    passwordField.setEnabled(true);
                 
                 ArrayList newParamU = new ArrayList();
                 newParamU.add(userNameField.getText());
                 emailAction.setParam("username",newParamU);
                 
                 ArrayList newParamP = new ArrayList();
                 newParamP.add(new String(passwordField.getPassword()));
                 emailAction.setParam("password",newParamP); 
                 
                 ArrayList newParamAuth = new ArrayList();
                 newParamAuth.add("basic");
                 emailAction.setParam("authentication-type",newParamAuth);               
              }
              else{
                 // Disabling as well as making the fields read-only greys them out and keeps the
                 // user from typing, so their document listeners do not overwrite the blanked
                 // parameters.
                 userNameField.setEditable(false);
		    userNameField.setEnabled(false);
                 passwordField.setEditable(false);
		    passwordField.setEnabled(false);
                 
                 ArrayList newParamU = new ArrayList();
                 newParamU.add("");
                 emailAction.setParam("username",newParamU);
                 
                 ArrayList newParamP = new ArrayList();
                 newParamP.add("");
                 emailAction.setParam("password",newParamP);
                 
                 ArrayList newParamAuth = new ArrayList();
                 newParamAuth.add("none");
                 emailAction.setParam("authentication-type",newParamAuth); 
              
              }// end if-else
            }
           }
         );

		// The rigid areas add fixed vertical spacing above and below the settings panel in the
		// Y-axis BoxLayout.
		add(Box.createRigidArea(new Dimension(100, 10)));	
		add(getMailSettingsPanel());	
		add(Box.createRigidArea(new Dimension(100, 15)));
	}
	/**
	 * Writes value into element 0 of the named parameter, creating the list when the config has
	 * none or an empty one.
	 */
	private void setFirst(String paramName, Object value)
	{
		ArrayList param = emailAction.getParam(paramName);
		if(param == null)
		{
			param = new ArrayList();
			emailAction.setParam(paramName, param);
		}
		// Only element 0 is replaced; any further elements of a longer list are left as they were.
		if(param.isEmpty())
			param.add(value);
		else
			param.set(0, value);
	}

	/**
	 * Performs no checks: it prints the authentication state and three field values and returns
	 * true in every case.
	 */
	public boolean validatePanel()
	{
		System.out.println(authenticationBox.isSelected());
		System.out.println(serverNameField.getText());
		System.out.println(senderAddressField.getText());
		System.out.println(userNameField.getText());
		return true;
	}// end validatePanel()
	
	public boolean getCheckboxStatus()
	{
		return authenticationBox.isSelected();
	}// end getCheckboxStatus()
	
	/**
	 * Lays all widgets out in one GridBagLayout column at gridx 0, moving down by incrementing
	 * gridy; insets set the spacing, and a left inset of 19 indents the username and password rows
	 * under the authentication checkbox.
	 */
	private JPanel getMailSettingsPanel()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		JLabel senderLabel, serverLabel, userLabel, passwordLabel, senderPORTLabel; 

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(15, 0, 5, 0);

		senderLabel = new JLabel(Internationalization.translate("senderaddress") + ":");
		senderLabel.setDisplayedMnemonic('e');
		senderLabel.setLabelFor(senderAddressField);		
		panel.add(senderLabel, gbc);
		gbc.insets = new Insets(0, 0, 10, 0);
		gbc.gridy++;
		panel.add(senderAddressField, gbc);
		gbc.insets = new Insets(0, 0, 5, 0);
		
		gbc.gridy++;
		
		serverLabel = new JLabel(Internationalization.translate("SMTPserver") + ":");
		serverLabel.setDisplayedMnemonic('M');
		serverLabel.setLabelFor(serverNameField);		
		panel.add(serverLabel, gbc);
		gbc.insets = new Insets(0, 0, 10, 0);
		gbc.gridy++;
		panel.add(serverNameField, gbc);
		
		gbc.gridy++;
		
		// The port label, field, Use Default checkbox and its label are added to the same grid
		// cell in one row; only their left insets of 0, 50, 130 and 160 spread them horizontally,
		// so their placement depends on those numbers.
		gbc.insets = new Insets(0, 0, 10, 0);
		senderPORTLabel = new JLabel("Port");
		senderPORTLabel.setDisplayedMnemonic('P');
		senderPORTLabel.setLabelFor(portNumberField);
		System.out.println("ADDING senderPORTLabel");
		panel.add(senderPORTLabel, gbc);
		gbc.insets = new Insets(0, 50, 10, 0);
		System.out.println("ADDING portNumberField");
		panel.add(portNumberField, gbc);
		System.out.println(" portNumberField is added");
		gbc.insets = new Insets(0, 130, 10, 0);
		defaultPort.setMnemonic('d');
		System.out.println("ADDING DEF PORT LABEL");
		panel.add(defaultPort, gbc);
		gbc.insets = new Insets(0, 160, 10, 0);
		JLabel useDefaultLabel = new JLabel("Use Default");
		useDefaultLabel.setDisplayedMnemonic('D');
		System.out.println("ADDING DEFALT CHECK BOX");
		panel.add(useDefaultLabel, gbc );
		gbc.insets = new Insets(0, 0, 5, 0);
		
		gbc.gridy++;
		authenticationBox.setMnemonic('q');	
		panel.add(authenticationBox, gbc);	
	
		gbc.gridy++;		
		gbc.insets = new Insets(0, 19, 5, 0);
		userLabel = new JLabel(Internationalization.translate("Username"));
		userLabel.setDisplayedMnemonic('U');
		userLabel.setLabelFor(userNameField);		
		panel.add(userLabel, gbc);
 		gbc.insets = new Insets(0, 19, 10, 0);
		gbc.gridy++;
		panel.add(userNameField, gbc);
		gbc.insets = new Insets(0, 19, 5, 0);

		gbc.gridy++;
		passwordLabel = new JLabel(Internationalization.translate("Password"));
		passwordLabel.setDisplayedMnemonic('P');
		passwordLabel.setLabelFor(passwordField);		
		panel.add(passwordLabel, gbc);
		gbc.insets = new Insets(0, 19, 15, 0);
		gbc.gridy++;
		panel.add(passwordField, gbc);

		// A titled border with an empty title draws a frame around the panel without a caption.
		panel.setBorder(BorderFactory.createTitledBorder(""));
		return panel;
	}
	
}
