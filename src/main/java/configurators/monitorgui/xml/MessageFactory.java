/*
 * Builds each message for the monitor as a DOM document under a monitorcontrol root, then
 * serializes it into the caller's stream. sendConfig writes the ConfigData's actions with their
 * parameters, then its Globals, then its alert events. Globals and events carry only action names,
 * which actionElement controls with its withParams flag. The element and attribute names match
 * those parser reads back, so a change on one side needs the same change on the other.
 */
package configurators.monitorgui.xml;

import configurators.monitorgui.data.Action;
import configurators.monitorgui.data.AlertEvent;
import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.data.Global;
import configurators.monitorgui.data.Severity;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the messages sent to the monitor, each a monitorcontrol document. A message that cannot
 * be built writes nothing.
 */
public class MessageFactory
{
	/**
	 * &lt;monitorcontrol&gt;&lt;config-request/&gt;&lt;/monitorcontrol&gt;
	 */
	public void sendRequest(OutputStream out)
	{
		Document doc = newDocument();
		// newDocument returns null when no document builder can be made; the stream then stays
		// empty, and MainDialog sends an empty string.
		if (doc == null) return;
		doc.getDocumentElement().appendChild(doc.createElement("config-request"));
		write(doc, out);
	}

	/**
	 * The whole configuration, in the form that parser reads.
	 */
	public void sendConfig(OutputStream out, ConfigData c)
	{
		Document doc = newDocument();
		if (doc == null) return;
		Element config = doc.createElement("config");
		// parser copies this attribute back with setHost, so the host survives a round trip
		// unchanged.
		config.setAttribute("host", c.getHost());
		doc.getDocumentElement().appendChild(config);

		// Each key is an action name; every action definition is written in full, with withParams
		// true.
		Enumeration e = c.getActions();
		while (e.hasMoreElements())
			config.appendChild(actionElement(doc, c.getAction((String)e.nextElement()), true));

		e = c.getGlobals();
		while (e.hasMoreElements())
		{
			// The keys of getGlobals are Integer severity values from 1 to 5, turned back into a
			// Severity for the lookup; key 5, for example, finds the critical Global.
			Global g = c.getGlobal(new Severity(((Integer)e.nextElement()).intValue()));
			Element global = doc.createElement("global");
			// The severity is written by name, "critical" rather than 5, because parser rebuilds
			// it with the Severity(String) constructor, which accepts names only.
			global.setAttribute("severity", g.getSeverity().getName());
			for (int i=0; i<g.getActionsCount(); i++)
				global.appendChild(actionElement(doc, g.getAction(i), false));
			config.appendChild(global);
		}

		e = c.getAlertEvents();
		while (e.hasMoreElements())
		{
			AlertEvent a = c.getAlertEvent(((Integer)e.nextElement()).intValue());
			Element event = doc.createElement("alertevent");
			event.setAttribute("id", Integer.toString(a.getId()));
			event.setAttribute("severity", a.getSeverity().getName());
			// String.valueOf gives "true" or "false"; parser treats only the exact text "true" as
			// true.
			event.setAttribute("useglobals", String.valueOf(a.usesGlobal()));
			for (int i=0; i<a.getActionsCount(); i++)
				event.appendChild(actionElement(doc, a.getAction(i), false));
			config.appendChild(event);
		}
		write(doc, out);
	}

	/**
	 * Asks the monitor to send a test mail with the configuration's current "email" action.
	 */
	public void sendTestMail(OutputStream out, ConfigData c)
	{
		Document doc = newDocument();
		if (doc == null) return;
		Element test = doc.createElement("test-mail");
		test.appendChild(actionElement(doc, c.getAction("email"), true));
		doc.getDocumentElement().appendChild(test);
		write(doc, out);
	}

	/**
	 * Globals and events name their actions only; the parameters go with the definition.
	 */
	private Element actionElement(Document doc, Action a, boolean withParams)
	{
		Element action = doc.createElement("action");
		action.setAttribute("name", a.getName());
		// A Global or event reference stops here with just the name attribute.
		if (!withParams) return action;
		Enumeration e = a.getParams();
		while (e.hasMoreElements())
		{
			String name = (String)e.nextElement();
			Element param = doc.createElement("param");
			param.setAttribute("name", name);
			// One param can hold several values, each written as its own value element in list
			// order; an empty list gives a param element with no children.
			ArrayList values = a.getParam(name);
			for (int i=0; i<values.size(); i++)
			{
				Element value = doc.createElement("value");
				value.setTextContent((String)values.get(i));
				param.appendChild(value);
			}
			action.appendChild(param);
		}
		return action;
	}

	private Document newDocument()
	{
		try
		{
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement("monitorcontrol"));
			return doc;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private void write(Document doc, OutputStream out)
	{
		try
		{
			// This is a default Transformer with no output properties set, so the XML is written
			// as the platform default produces it. A failure is only printed, and write returns
			// normally either way.
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
