/*
 * Alert event with an id, a severity, a flag for following the global settings, and an ordered
 * list of Action objects that can be added, looked up by name or removed.
 */
package configurators.monitorgui.data;

import java.util.ArrayList;

public  class AlertEvent
{
	/**
	 * The copy gets a new list but the same Action objects, so it can gain or lose actions without
	 * touching this event.
	 */
	public Object clone()
	{
		AlertEvent a = new AlertEvent(this.id,this.theSeverity);
		a.useGlobals = this.useGlobals;
		int count= theActions.size();
		for (int i=0;  i<count; i++)
		{
			a.addAction((Action)theActions.get(i));
		}
		return a;
	}
	public AlertEvent(int i,Severity s)
	{
		id =i;
		theSeverity = s;
	}
	public void setId(int i)
	{
		id=i;
	}
	public int getId()
	{
		return id;
	}
	public void setSeverity(Severity s)
	{
		theSeverity = s;
	}
	public Severity getSeverity()
	{
		return theSeverity;
	}
	public void addAction(Action a)
	{
		theActions.add(a);	
	}
	public void emptyChangedActions() {
		if(theActions !=null){
			theActions.clear();
		}	
	}
	/**
	 * Removes only the first action with that name; no match leaves the list unchanged.
	 */
	public void removeAction(String name)
	{
		int count = theActions.size();
		for (int i=0;  i<count; i++)
		{
			if (((Action)theActions.get(i)).getName().equals(name))
			{
				theActions.remove(i);
				return;
			}
		}
	}
	public boolean hasAction(String name)
	{
		boolean ret = false;
		int count = theActions.size();
		for (int i=0;  i<count; i++)
		{
			String actionName = ((Action)theActions.get(i)).getName();
			if (actionName.equals(name)) ret=true;
		}
		return ret;		
	}
	public Action getAction(int index)
	{
		return (Action)theActions.get(index);
	}
	public int getActionsCount()
	{
		return theActions.size();
	}
	public void setUseGlobals(boolean val)
	{
		useGlobals = val;
	}
	public boolean usesGlobal()
	{
		return useGlobals;
	}
	private boolean useGlobals;
	private ArrayList theActions = new ArrayList();
	private Severity theSeverity;
	private int id;	
}
