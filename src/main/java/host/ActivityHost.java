package host;

/** Something that holds an activity for the listeners that reach it. */
public interface ActivityHost {
}
