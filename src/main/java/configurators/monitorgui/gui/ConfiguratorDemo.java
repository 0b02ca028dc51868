/*
 * Starts the GUI without any network. It sets one blue-grey background for several Swing component
 * kinds and sets the same SSL store properties as the networked starter. It then parses
 * monitor.xml from the working directory into ConfigData, loads alertStrings.xml and opens
 * MainPanel, or stops after printing a message if parsing yields no configuration.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.net.WWn;
import configurators.monitorgui.xml.AlertStrings;
import configurators.monitorgui.xml.parser;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.UIManager;

public class ConfiguratorDemo {
	
	private MainPanel mp;
	private int port;
	private WWn myW;
	private WWn monW;

	public static void main(String[] args) {
        
        // UIManager defaults affect only components created afterwards, so they are set before the
        // GUI is built.
        UIManager.put("TabbedPane.background", new Color(124,148,196));
        UIManager.put("Panel.background", new Color(124,148,196));
        UIManager.put("SplitPane.background", new Color(124,148,196));
        UIManager.put("RadioButton.background", new Color(124,148,196));
        UIManager.put("OptionPane.background", new Color(124,148,196));
        UIManager.put("ScrollBar.thumb", new Color(124,148,196));

		new ConfiguratorDemo();
	}
	
	ConfiguratorDemo()
	{
		System.setProperty("javax.net.ssl.keyStore",System.getProperty("user.dir")+File.separator+"vivaldikeys");
		System.setProperty("javax.net.ssl.keyStorePassword","<KEYSTORE_PASSWORD>");
		System.setProperty("javax.net.ssl.trustStore",System.getProperty("user.dir")+File.separator+"vivaldikeys");
		spawn();		
	}
	
	private void spawn()
	{
			parser p = new parser();
	
			try {
				p.parse(new FileInputStream("monitor.xml"));
			} catch (IOException ioe) {System.out.println("I/O Exception"); ioe.printStackTrace();}
			
			ConfigData c = p.getConfig();
			if (c == null) System.out.println("no work");
			
			FileInputStream in = null;
			if (c == null) return;
			try {
				in = new FileInputStream("alertStrings.xml");
			} catch (IOException ioe) {System.out.println("oops"); ioe.printStackTrace();}
			
			AlertStrings ts = new AlertStrings(in);
			
			// port is never assigned here, so MainPanel receives 0.
			mp = new MainPanel(c, ts, port);
	}
}
