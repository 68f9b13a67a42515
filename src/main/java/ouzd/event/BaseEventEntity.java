/*
 * Default event entity whose onEvent never intercepts, so events keep passing to later entities.
 */
package ouzd.event;

public class BaseEventEntity implements EventEntity {

	@Override
	public boolean onEvent(Event event) {
		return false;
	}

}
