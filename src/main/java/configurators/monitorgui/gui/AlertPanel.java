/*
 * Wraps a single SevPanel in a vertical box layout with a 5-pixel strut above and below, handing
 * it the configuration, alert strings, parent container and MainThing unchanged.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.xml.AlertStrings;

import java.awt.Container;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

class AlertPanel extends JPanel {

    private ConfigData theConfig;
    private AlertStrings theStrings;
    private SevPanel sevPanel;
    private MainThing mainPanel;
    private Container parentFrame;
    
    AlertPanel(ConfigData c, AlertStrings ts, Container p, MainThing m) {
	
	super();
	
	parentFrame = p;

	theConfig = c;
	theStrings = ts;
        mainPanel = m;
	
	setLayout(new BoxLayout(this, BoxLayout.Y_AXIS) );

	sevPanel = new SevPanel(theConfig, theStrings, parentFrame, mainPanel);
	add(Box.createVerticalStrut(5));
	add(sevPanel);
	add(Box.createVerticalStrut(5));
    }

    /**
     * Has an empty body, so calling it leaves the panel as it is.
     */
    void update() { }
}
