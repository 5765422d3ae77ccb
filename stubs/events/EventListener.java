// Stand-in for the analytics library's event listener.
package events;

public interface EventListener {
    void onEvent(Event event);
}
