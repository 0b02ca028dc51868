/*
 * Turns the monitor's XML configuration into a ConfigData. parse builds the DOM, takes the first
 * config element and fills a new ConfigData in three passes: actions, then Globals, then alert
 * events. The later passes can then look up by name the Action objects the first pass stored. The
 * result is stored only at the end, so getConfig returns either a complete configuration or null.
 * children looks at direct children only, so elements nested one level down are never read at the
 * wrong level.
 */
package configurators.monitorgui.xml;

import configurators.monitorgui.data.Action;
import configurators.monitorgui.data.AlertEvent;
import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.data.Global;
import configurators.monitorgui.data.Severity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads the monitor's configuration document:
 * <pre>
 * &lt;monitorcontrol&gt;&lt;config host="..."&gt;
 *   &lt;action name="email"&gt;&lt;param name="port"&gt;&lt;value&gt;25&lt;/value&gt;&lt;/param&gt;&lt;/action&gt;
 *   &lt;global severity="critical"&gt;&lt;action name="email"/&gt;&lt;/global&gt;
 *   &lt;alertevent id="101" severity="critical" useglobals="true"&gt;&lt;action name="email"/&gt;&lt;/alertevent&gt;
 * &lt;/config&gt;&lt;/monitorcontrol&gt;
 * </pre>
 * Globals and events refer to actions by name and share the config's Action objects.
 */
public class parser
{
	private ConfigData theConfig = null;

	/**
	 * A document that is not well formed, or holds no config element, leaves getConfig null.
	 */
	public void parse(InputStream in) throws IOException
	{
		// This is cleared before anything else, so a failed call never leaves the previous call's
		// result behind. An IOException from the stream passes to the caller.
		theConfig = null;
		Document doc;
		try
		{
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}
		catch (ParserConfigurationException | SAXException e)
		{
			System.out.println("Not a configuration: " + e.getMessage());
			return;
		}
		NodeList configs = doc.getElementsByTagName("config");
		// Only the first config element is read; any further ones are ignored.
		if (configs.getLength() == 0) return;
		Element config = (Element)configs.item(0);

		ConfigData c = new ConfigData();
		// DOM getAttribute returns an empty string for a missing attribute, so a config without
		// host gets an empty host rather than null.
		c.setHost(config.getAttribute("host"));

		// Actions first, so that Globals and events find them by name.
		ArrayList list = children(config, "action");
		for (int i=0; i<list.size(); i++)
		{
			Element a = (Element)list.get(i);
			Action theAction = new Action(a.getAttribute("name"));
			ArrayList params = children(a, "param");
			for (int j=0; j<params.size(); j++)
			{
				Element p = (Element)params.get(j);
				ArrayList values = new ArrayList();
				ArrayList v = children(p, "value");
				// Value texts are kept in document order; a param with no value elements gets an
				// empty list.
				for (int k=0; k<v.size(); k++)
					values.add(((Element)v.get(k)).getTextContent());
				theAction.setParam(p.getAttribute("name"), values);
			}
			c.addAction(theAction, theAction.getName());
		}

		list = children(config, "global");
		for (int i=0; i<list.size(); i++)
		{
			Element g = (Element)list.get(i);
			// Severity(String) throws IllegalArgumentException for any name outside its lowercase
			// table, "Critical" included. The exception is not caught here, so it leaves parse
			// with theConfig still null.
			Severity s = new Severity(g.getAttribute("severity"));
			Global theGlobal = new Global(s);
			ArrayList actions = children(g, "action");
			for (int j=0; j<actions.size(); j++)
				theGlobal.addAction(c.getAction(((Element)actions.get(j)).getAttribute("name")));
			c.addGlobal(theGlobal, s);
		}

		list = children(config, "alertevent");
		for (int i=0; i<list.size(); i++)
		{
			Element e = (Element)list.get(i);
			// Integer.parseInt throws NumberFormatException for a missing or non-numeric id; that
			// exception also escapes parse, and theConfig stays null.
			AlertEvent theEvent = new AlertEvent(Integer.parseInt(e.getAttribute("id")),
							     new Severity(e.getAttribute("severity")));
			// Any other text, or a missing attribute, means false.
			theEvent.setUseGlobals("true".equals(e.getAttribute("useglobals")));
			ArrayList actions = children(e, "action");
			for (int j=0; j<actions.size(); j++)
				theEvent.addAction(c.getAction(((Element)actions.get(j)).getAttribute("name")));
			c.addAlertEvent(theEvent);
		}
		theConfig = c;
	}

	public ConfigData getConfig()
	{
		return theConfig;
	}

	private static ArrayList children(Element parent, String tag)
	{
		ArrayList ret = new ArrayList();
		// Only direct children are taken. This keeps the action references inside global and
		// alertevent elements out of the action definitions collected for config.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && n.getNodeName().equals(tag)) ret.add(n);
		}
		return ret;
	}
}
