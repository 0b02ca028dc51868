package configurators.monitorgui.xml;

import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The description of each alert event, read from alertStrings.xml:
 * &lt;alertstrings&gt;&lt;string id="101"&gt;Disk almost full&lt;/string&gt;&lt;/alertstrings&gt;
 */
public class AlertStrings
{
	private Hashtable strings = new Hashtable();

	/**
	 * A stream that cannot be read leaves the table empty, so every description is null.
	 */
	public AlertStrings(InputStream in)
	{
		try
		{
			NodeList l = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getElementsByTagName("string");
			for (int i=0; i<l.getLength(); i++)
			{
				Element s = (Element)l.item(i);
				strings.put(new Integer(s.getAttribute("id")), s.getTextContent());
			}
		}
		catch (Exception e)
		{
			System.out.println("Alert strings not read: " + e);
		}
	}

	public String getString(int id)
	{
		return (String)strings.get(new Integer(id));
	}
}
