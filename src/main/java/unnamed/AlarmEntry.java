package unnamed;

/**
 * A stored match reminder. ScheduleAdapter names only the type; the reminders give it its members.
 */
public class AlarmEntry {
}
