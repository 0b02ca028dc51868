package configurators.monitorgui.gui;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.net.RealCommunicator;
import configurators.monitorgui.xml.AlertStrings;

import javax.swing.JFrame;

/**
 * Start of the standalone program and of the demo: the main dialog on a frame of its own, talking
 * to the monitor that listens on port through the framework.
 */
class MainPanel
{
	MainPanel(ConfigData c, AlertStrings ts, int port)
	{
		JFrame frame = new JFrame(Internationalization.translate("Configurator"));
		// The dialog is modal; once it is closed no window is left and the program ends.
		new MainDialog(c, ts, new RealCommunicator(port), frame, null);
		frame.dispose();
	}
}
