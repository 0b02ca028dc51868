package configurators.monitorgui.gui;

import Framework.Configurator.LoggedInServerInfo;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.net.Communicator;
import configurators.monitorgui.xml.AlertStrings;
import configurators.monitorgui.xml.MessageFactory;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * The main window: severity levels and individual events, e-mail settings and e-mail recipients,
 * each on a tab. OK sends the edited configuration to the monitor; Cancel and ESC close without
 * sending.
 */
public class MainDialog extends JDialog implements MainThing
{
	static boolean isWindows = System.getProperty("os.name").startsWith("Windows");

	private ConfigData theConfig;
	private Communicator theCommunicator;
	private EmailPanel emailPanel;

	/**
	 * Modal, and shown from here, so the constructor returns once the dialog is closed.
	 */
	public MainDialog(ConfigData c, AlertStrings ts, Communicator comm, Frame parent,
			  LoggedInServerInfo server)
	{
		super(parent, Internationalization.translate("Configurator"), true);
		theConfig = c;
		theCommunicator = comm;
		setIcon(this);

		emailPanel = new EmailPanel(c, this);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab(Internationalization.translate("alertSettings"), new AlertPanel(c, ts, parent, this));
		tabs.addTab(Internationalization.translate("emailSettings"), emailPanel);
		tabs.addTab(Internationalization.translate("emailRecipients"), new EmailDetailPanel(c, this));
		getContentPane().add(tabs, BorderLayout.CENTER);

		JButton okButton = new JButton(Internationalization.translate("ok"));
		JButton cancelButton = new JButton(Internationalization.translate("cancel"));
		okButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				save();
			}
		});
		AbstractAction cancelAction = new AbstractAction()
		{
			public void actionPerformed(ActionEvent e)
			{
				dispose();
			}
		};
		cancelButton.addActionListener(cancelAction);
		KeyStroke escapeKey = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
		InputMap inputMap = getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		inputMap.put(escapeKey, "CANCEL_ACTION_KEY");
		getRootPane().getActionMap().put("CANCEL_ACTION_KEY", cancelAction);

		Box buttonBox = new Box(BoxLayout.X_AXIS);
		buttonBox.add(Box.createHorizontalGlue());
		buttonBox.add(okButton);
		buttonBox.add(Box.createRigidArea(new Dimension(10, 10)));
		buttonBox.add(cancelButton);
		buttonBox.add(Box.createRigidArea(new Dimension(10, 40)));
		getContentPane().add(buttonBox, BorderLayout.SOUTH);

		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(parent);
		setVisible(true);
	}

	/**
	 * Sends the whole configuration as MessageFactory writes it, then closes.
	 */
	private void save()
	{
		if (!emailPanel.validatePanel()) return;
		ByteArrayOutputStream toSend = new ByteArrayOutputStream();
		new MessageFactory().sendConfig(toSend, theConfig);
		System.out.println("Save answer: " + theCommunicator.send(toSend.toString()));
		dispose();
	}

	/**
	 * Shows what the monitor answers to the test-mail request, or that the request failed when
	 * it answers nothing.
	 */
	public void testMail()
	{
		ByteArrayOutputStream toSend = new ByteArrayOutputStream();
		new MessageFactory().sendTestMail(toSend, theConfig);
		String answer = theCommunicator.send(toSend.toString());
		if (answer == null || answer.length() == 0)
			JOptionPane.showMessageDialog(this, Internationalization.translate("testFailed"),
						      Internationalization.translate("test"), JOptionPane.ERROR_MESSAGE);
		else
			JOptionPane.showMessageDialog(this, answer,
						      Internationalization.translate("test"), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * There is no icon of its own: the dialog takes its owner's.
	 */
	static void setIcon(JDialog dialog)
	{
		if (dialog.getOwner() != null)
			dialog.setIconImages(dialog.getOwner().getIconImages());
	}
}
