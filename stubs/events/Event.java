// Stand-in for the analytics library's event.
package events;

public class Event {
}
