package ouzd.event;

/**
 * 事件实体接口
 */
public interface EventEntity {
	
	/**
	 * 执行事件
	 * @param event
	 * @return 是否截获事件，否则继续向后传递
	 */
	public boolean onEvent(Event event);
	
}
