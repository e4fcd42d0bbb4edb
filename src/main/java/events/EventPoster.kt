package events

import org.greenrobot.eventbus.EventBus

/** Posts app events to the EventBus that screens and views subscribe to. */
object EventPoster {
    @JvmStatic
    fun getInstance(): EventBus = EventBus.getDefault()
}
