/*
 * Holds a host name and three Hashtables: actions keyed by name, Globals keyed by severity value,
 * and alert events keyed by Integer id. The add methods replace any entry with the same key, and
 * the enumerators expose the keys for iteration. getDepthCopy and getAlertsEventsMapClone build
 * new tables around the same stored objects, and updateConfig swaps in a caller's table.
 */
package configurators.monitorgui.data;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class ConfigData 
{
	/**
	 * Copies the host and gives the copy new maps, but each map value is the same object as in
	 * this config, so changing an AlertEvent, Action or Global through the copy changes it here
	 * too; only adding or removing entries stays separate.
	 */
	public ConfigData getDepthCopy() 
	{

		ConfigData cln= new ConfigData();
		cln.theHost=this.theHost;

		cln.AlertEventsMap=new Hashtable();

		cln.ActionsMap=new Hashtable();

		cln.GlobalsMap = new Hashtable();


		Enumeration e = getAlertEvents();
		while (e.hasMoreElements())
		{
			int key = ((Integer)e.nextElement()).intValue();
			AlertEvent theAlertEvent = getAlertEvent(key);
			
			//Beware about permanence!!! 
			cln.AlertEventsMap.put(new Integer(key),theAlertEvent);
		}
	
		
		 e = getActions();
		while (e.hasMoreElements())
		{
			
			String key = e.nextElement().toString();
			Action theAction = getAction(key);
			
			
			cln.ActionsMap.put(key, theAction);
			
		}
		
		 e = getGlobals();
		while (e.hasMoreElements())
		{
			int key = ((Integer)e.nextElement()).intValue();
			// The Global is looked up by rebuilding a Severity from the key, since getGlobal takes
			// a Severity.
			Severity sev = new Severity(key);
			Global theGlobal = getGlobal(sev);

			//Beware about permanence!!!
			cln.GlobalsMap.put(sev.getValue(),theGlobal);			
		}		
		
		return cln;
	}
	
	public void addAction(Action theAction, String key)
	{
		ActionsMap.put(key,theAction);		
	}
	public Action getAction(String index)
	{
		return (Action)ActionsMap.get(index);			
	}
	public int getActionsCount()
	{
		return ActionsMap.size();
	}
	
	public void addGlobal(Global theGlobal,Severity index)
	{
		GlobalsMap.remove(new Integer(index.getValue()));
		GlobalsMap.put(new Integer(index.getValue()),theGlobal);		
	}
	
	public Global getGlobal(Severity index)
	{
		return (Global)GlobalsMap.get(new Integer(index.getValue()));
	}
	public int getGlobalsCount()
	{
		return GlobalsMap.size();
	}
	
	public void addAlertEvent(AlertEvent theAlertEvent)
	{
		AlertEventsMap.remove(new Integer(theAlertEvent.getId()));
		AlertEventsMap.put(new Integer(theAlertEvent.getId()),theAlertEvent);		
	}	
	public AlertEvent getAlertEvent(int index)
	{
		return (AlertEvent)AlertEventsMap.get(new Integer(index));
	}
	public int getAlertEventsCount()
	{
		return AlertEventsMap.size();
	}
	
	public String getHost()
	{
		return theHost;
	}
	public void setHost(String s)
	{
		theHost = s;
	}
	
	/**
	 * Returns null when no action has that name, and otherwise whatever list the action stores
	 * under subsection, which may itself be null.
	 */
	public ArrayList getSection(String section, String subsection)
	{
		Action a = getAction(section);
		if (a==null) return null;
		return a.getParam(subsection);
	}
	
	//Enumerators
	
	public Enumeration getActions()
	{
		return ActionsMap.keys();
	}
	public Enumeration getGlobals()
	{
		return GlobalsMap.keys();
	}
	public Enumeration getAlertEvents()
	{
		return AlertEventsMap.keys();
	}
	
	public Hashtable getAlertsEventsMapClone() {
	    	//beware this is not a copy, it retains references to actions / alertevents
    		//hence must be cloned whenever a change is applied to an alertevent
		Hashtable alertEvtsMapCln= new Hashtable();

		Enumeration e = getAlertEvents();
		while (e.hasMoreElements())
		{
			int key = ((Integer)e.nextElement()).intValue();
			AlertEvent theAlertEvent = getAlertEvent(key);	
			alertEvtsMapCln.put(new Integer(key),theAlertEvent);
		}
		return alertEvtsMapCln;
	}
	
	/**
	 * Returns the live table, not a copy.
	 */
	public Hashtable getAlertsEventsMap()
	{
		return AlertEventsMap;
	}
	
	
	/**
	 * The caller's table becomes this config's table, so later edits to it show up here.
	 */
	public void updateConfig(Hashtable tmpAlertMap) {
		AlertEventsMap=tmpAlertMap;

		
	}
	private String theHost;
	private Hashtable ActionsMap = new Hashtable();
	private Hashtable GlobalsMap = new Hashtable();
	private Hashtable AlertEventsMap = new Hashtable();		
}
