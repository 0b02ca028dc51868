/*
 * Named action whose parameters are lists stored under parameter names in one Hashtable.
 */
package configurators.monitorgui.data;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class Action 
{
	public Enumeration getParams()
	{
		return data.keys();		
	}
	public Action(String s)
	{
		name = s;
	}
	public Action() 
	{
		
	}
	public String getName()
	{
		return name;
	}
	public ArrayList getParam(String paramName)
	{
		return (ArrayList)data.get(paramName);
	}
	public void setParam(String paramName,ArrayList v)
	{
		data.put(paramName,v);
	}

	
	private Hashtable data = new Hashtable();

	/**
	 * Shares the source's parameter table rather than copying it, so setParam on either object is
	 * seen by both.
	 */
	public Action(Action theAction) {
		this.name=theAction.name;
		this.data=theAction.data;
	}
	
	protected String name;
}
