/*
 * Provides a configurator for components of minor group 8 that loads their configuration and opens
 * a monitor dialog on it. invoke checks the descriptor of helpers[0], builds a request with
 * MessageFactory, and sends it through a WrappedCommunicator wrapping that helper. It parses the
 * reply into ConfigData, reads alert strings chosen by the default locale, and passes all of it to
 * MainDialog. Every handled failure shows one translated notice via gracefulExit, over the parent
 * that invoke saved, and returns -1.
 */
package configurators;

import Framework.Configurator.ComponentAccessHelper;
import Framework.Configurator.ComponentDescriptor;
import Framework.Configurator.ConfiguratorInfo;
import Framework.Configurator.ConfiguratorInterface;
import Framework.Configurator.LoggedInServerInfo;

import KernelExceptions.VKInvalidOperationException;
import KernelExceptions.VKNotRespondingException;
import KernelExceptions.VKOperationFailedException;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.gui.Internationalization;
import configurators.monitorgui.gui.MainDialog;
import configurators.monitorgui.net.Communicator;
import configurators.monitorgui.net.WrappedCommunicator;
import configurators.monitorgui.xml.AlertStrings;
import configurators.monitorgui.xml.MessageFactory;
import configurators.monitorgui.xml.parser;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.StringBufferInputStream;
import java.util.Locale;

import javax.swing.JOptionPane;

public class MonitorConfigurator implements ConfiguratorInterface{
    /**
     * Group pair matched against helpers[0] in invoke and reported by getComponentList; 0x0008 is
     * minor group 8.
     */
    private static final int MajorNumber = 0;
    private static final int MinorNumber = 0x0008;

    /**
     * Ends of the relative path Common/Languages/<locale>/alertStrings.xml, resolved against the
     * working directory.
     */
    private static final String alertStringsFile = "alertStrings.xml";
    private static final String alertStringsDir = "Common";

    /**
     * Assigned by invoke and used by gracefulExit as the notice's owner; null before any invoke.
     */
    private Component parent = null;

    public MonitorConfigurator() {
    }

    /**
     * Forwards obj to Internationalization; the no-argument constructor does not.
     */
    public MonitorConfigurator(Object obj) {
		Internationalization.loadInternationalizationMethod(obj);
	}

    @Override
	public ComponentDescriptor[] getComponentList()
    {
        ComponentDescriptor[] theMonitor = new ComponentDescriptor[1];

        // The only descriptor uses 1 with the same group pair that invoke verifies.
        theMonitor[0] = new ComponentDescriptor(
                         1, 
                         MajorNumber, 
                         MinorNumber);

        return theMonitor;
    }

    @Override
	public ConfiguratorInfo getConfiguratorInfo()
    {
        return new ConfiguratorInfo(
                Internationalization.translate("MonitorConfigurator"),
                "0.1", 
                Internationalization.translate("MonitorConfigurator"));
    }

    /**
     * Failure notice whose text and title both come from the translated "gracefulExit" key;
     * callers follow it with return -1.
     */
    private void gracefulExit()
    {
        JOptionPane.showMessageDialog(parent,
                          Internationalization.translate("gracefulExit"), 
                          Internationalization.translate("gracefulExit"), 
                          JOptionPane.PLAIN_MESSAGE);
    }

    /**
     * Needs non-null helpers and a Frame parent, which is cast at the end; returns 0 after
     * MainDialog is constructed.
     */
    @Override
	public int invoke(LoggedInServerInfo server, 
                      ComponentAccessHelper[] helpers, 
                      Container parent) 
                      throws 
                              VKNotRespondingException,   
                              VKInvalidOperationException, 
                              VKOperationFailedException  
    {
        System.out.println("Monitor GUI invoked...");

        this.parent = parent;

        ComponentDescriptor candidate;
        // Both comparisons run, so major 0 with minor 11 fails on minor alone; only the first
        // helper is considered.
        boolean good_situation = true;
        
        if(helpers.length == 0)
        {
            good_situation = false;
        }
        else
        {
            candidate = helpers[0].getComponentDescriptor();            
            if(candidate.getMajorGroup() != MajorNumber)
            {
                good_situation = false;
            }
            
            if(candidate.getMinorGroup() != MinorNumber)
            {
                good_situation = false;
            }
        }

        if(good_situation == false)
        {
            gracefulExit();
            return -1;
        }

        System.out.println("Good Situation");


        MessageFactory messageFactory = new MessageFactory();      
        ByteArrayOutputStream  toSend = new ByteArrayOutputStream();
        // The request bytes collect in memory and become a String using the platform default
        // charset.
        messageFactory.sendRequest(toSend);

        System.out.println("toSend -> " + toSend.toString());

        // Handed on to MainDialog as well, so the dialog shares this link to helpers[0].
        Communicator theCommunicator = new WrappedCommunicator(helpers[0]);
        System.out.println("The communicator created");

        ConfigData theConfig;
        // Exceptions from sending or parsing, and a reply that yields no ConfigData, all lead to
        // the notice and -1.
        try
        {
            System.out.println("request send to the communicator");
            String result = theCommunicator.send(toSend.toString());

            parser p = new parser();
            p.parse(new StringBufferInputStream(result));

            theConfig = p.getConfig();
            if(theConfig == null)
            {
                gracefulExit();
                return -1;
            }
        }
        catch(Exception e)
        {
            gracefulExit();
            return -1;
        }

        FileInputStream in = null;
        AlertStrings ts = null;
    	String localPath = "";

    	// For Chinese the country is appended, e.g. zh_CN gives zh-CN; fr_FR gives fr.
    	if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()))
    		localPath = Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry();
    	else
    		localPath = Locale.getDefault().getLanguage();
    		
        String alertStringsPath = alertStringsDir + File.separator + "Languages" + File.separator + localPath + File.separator + alertStringsFile;
        System.out.println(alertStringsPath);
        File alertStrings = new File(alertStringsPath);

        // The English fallback is taken unchecked; if it is missing too, FileInputStream throws
        // and the catch returns -1.
        if(!alertStrings.exists())
    	    alertStringsPath = alertStringsDir + File.separator + "Languages" + File.separator + "en" + File.separator + alertStringsFile;

        System.out.println(localPath);
        System.out.println(alertStringsPath);

        try{
            in = new FileInputStream(alertStringsPath);
            ts = new AlertStrings(in);
        }
        catch(Exception e)
        {
            System.out.println("AlertStrings Path not found...");

            gracefulExit();
            return -1;
        }

    	// The dialog is not kept; invoke returns 0 once it is constructed.
    	new MainDialog(theConfig,
		         ts, 
		         theCommunicator, 
		         (Frame)parent, 
		         server);

        return 0;
    }
	
    /**
     * Releases nothing and always returns 0.
     */
    @Override
	public int shutdown()
    {
        return 0;
    }
}
