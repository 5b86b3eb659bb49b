package lifecycle;

/**
 * A pending task of the search screen; nothing creates one yet.
 */
public class LifecycleHelper {
}
