/*
 * Keeps one static list of event entities and hands each sent event to them in registration order
 * until one returns true. Changes are synchronized on the class, and sendEvent loops over a copy
 * so handlers may register or unregister during delivery.
 */
package ouzd.event;

import java.util.ArrayList;

import ouzd.ouzd.OUZD;

/**
 * 事件中心类
 */
public class EventCenter {

	private static final ArrayList<EventEntity> entities = new ArrayList<EventEntity>();

	private EventCenter(){
		OUZD.privateInstantiate(this);
	}

	public static void add(Object o){
		if(o == null){
			return;
		}
		if(!(o instanceof EventEntity)){
			return;
		}
		modify((EventEntity)o, true);
	}
	
	public static void remove(Object o){
		if(o == null){
			return;
		}
		if(!(o instanceof EventEntity)){
			return;
		}
		modify((EventEntity)o, false);
	}
	
	public static void clear(){
		modify(null, false);
	}
	
	/**
	 * Null with add=false clears every entity, while null with add=true does nothing. Adding twice
	 * keeps both entries, and remove drops only the first match.
	 */
	private synchronized static void modify(EventEntity entity, boolean add){
		if(entity == null){
			if(add) return;
			entities.clear();
			return;
		}
		if(add){
			entities.add(entity);
		}else{
			entities.remove(entity);
		}
	}
	
	public static void sendEvent(Event event){
		ArrayList<EventEntity> snapshot;
		synchronized(EventCenter.class){
			snapshot = new ArrayList<EventEntity>(entities);
		}
		for(int i = 0; i < snapshot.size(); i++){
			if(snapshot.get(i).onEvent(event)){
				return;
			}
		}
	}
	
}
